/*
 * Reads the keyword and category from the intent and fetches up to 25 matching videos from the
 * YouTube Data API on a background thread. The list goes back to the main thread, where showList
 * builds a CustomAdapter for the ListView. Any exception from the request, the HTTP status or the
 * JSON parsing becomes a "Search failed" toast, and the list is left without an adapter. The
 * activity is also the thumbnail listener that showList hands to the adapter, so each row's
 * thumbnail view returns through onInitializationSuccess.
 */
package com.welbelio.myyoutubelist.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.welbelio.myyoutubelist.MyUtil;
import com.welbelio.myyoutubelist.R;
import com.welbelio.myyoutubelist.adapter.CustomAdapter;
import com.welbelio.myyoutubelist.model.MyVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches YouTube for the extra "keyword" and lists the found videos. A video added from here is
 * stored under the extra "category", the category the search was started from.
 */
public class SearchActivity extends AppCompatActivity implements YouTubeThumbnailView.OnInitializedListener {

    ListView lv;
    CustomAdapter adapter;
    /**
     * Only handed to the adapter in showList. It is null if the intent has no "category" extra.
     */
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        final String keyword = getIntent().getStringExtra("keyword");
        category = getIntent().getStringExtra("category");
        setTitle(keyword);
        lv = findViewById(R.id.list);

        // The network may not be used on the main thread; the list is filled back on it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final List<MyVideo> listData = search(keyword);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            showList(listData);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Search failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks the YouTube Data API v3 search at MyUtil.API_URL for videos matching the keyword.
     */
    List<MyVideo> search(String keyword) throws Exception {
        // The keyword is URL-encoded so spaces and symbols survive; "Beginner chords" becomes
        // "Beginner+chords". type=video keeps only videos, so each item has an id.videoId, and
        // maxResults caps the list at 25.
        URL url = new URL(MyUtil.API_URL + "search?part=snippet&type=video&maxResults=25&q="
                + URLEncoder.encode(keyword, "UTF-8") + "&key=" + MyUtil.API_KEY);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            // A status other than 200 is thrown with its code, so a 403 reaches the user as
            // "Search failed: HTTP 403".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop. Bytes are collected
            // first and decoded only once the whole body is read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // Decoding the whole body at once keeps a multi-byte UTF-8 character intact when it is
            // split across two 8192-byte reads. A body without "items" throws and ends in the
            // failure toast.
            JSONArray items = new JSONObject(body.toString("UTF-8")).getJSONArray("items");
            List<MyVideo> listData = new ArrayList<MyVideo>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
                MyVideo mv = new MyVideo();
                // videoId and title are required and throw if absent, failing the whole search. A
                // missing description becomes "" through optString.
                mv.setVIDEO_ID(items.getJSONObject(i).getJSONObject("id").getString("videoId"));
                mv.setTITLE(snippet.getString("title"));
                mv.setDESCRIPTION(snippet.optString("description"));
                listData.add(mv);
            }
            return listData;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Must run on the main thread because it touches the ListView. Each call builds a fresh
     * adapter, and context, listener and category are set before setAdapter, so the adapter has
     * them before the list asks it for rows.
     */
    void showList(List<MyVideo> listData) {
        adapter = new CustomAdapter(this, R.layout.custom_list_view_item_search, listData);
        adapter.setContext(this);
        adapter.setListener(this);
        adapter.setCategory(category);
        lv.setAdapter(adapter);
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
        // The loader is handed to the adapter together with its view before a video is set on it.
        adapter.putIt(view, loader);
        // Clears the view first, so it shows nothing rather than an older picture while the new
        // thumbnail loads.
        view.setImageResource(android.R.color.transparent);
        // The view's tag must hold the video id as a String, or the cast throws.
        loader.setVideo((String) view.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error) {
    }
}
