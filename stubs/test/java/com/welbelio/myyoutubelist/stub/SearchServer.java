// Stand-in for the YouTube Data API v3 search (it can't be had here): a loopback HTTP server, used by
// the tests and the start, that answers GET <url()>search?q=... from the videos of
// youtube-catalogue.tsv (video id, title, description), in the API's JSON shape. A video matches
// when its title or description holds every word of q, case-insensitive.
package com.welbelio.myyoutubelist.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchServer {

    private final List<String[]> catalogue = new ArrayList<>();
    private final HttpServer server;

    public SearchServer() throws IOException {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                SearchServer.class.getResourceAsStream("/youtube-catalogue.tsv"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                catalogue.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/search", this::search);
        server.start();
    }

    /** The address to put in MyUtil.API_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        String query = "";
        for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
            if (param.startsWith("q=")) {
                query = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            }
        }
        JSONArray items = new JSONArray();
        try {
            for (String[] video : catalogue) {
                String text = (video[1] + " " + video[2]).toLowerCase(Locale.ROOT);
                boolean match = !query.isBlank();
                for (String word : query.trim().split("\\s+")) {
                    match &= text.contains(word);
                }
                if (match) {
                    items.put(new JSONObject()
                            .put("id", new JSONObject().put("kind", "youtube#video").put("videoId", video[0]))
                            .put("snippet", new JSONObject().put("title", video[1]).put("description", video[2])));
                }
            }
            byte[] body = new JSONObject().put("kind", "youtube#searchListResponse").put("items", items)
                    .toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
