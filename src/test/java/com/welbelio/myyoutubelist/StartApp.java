package com.welbelio.myyoutubelist;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welbelio.myyoutubelist.model.MyVideo;
import com.welbelio.myyoutubelist.stub.SearchServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here (mvn -q test -Dtest=StartApp): the search
 * stand-in server runs and MyUtil.API_URL points at it, the manifest's launcher activity is
 * started, the screen is written to target/screen.png and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SearchServer server = new SearchServer();
        MyUtil.API_URL = server.url();
        MainActivity main = User.launch().get();

        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        System.out.println("Drawer: " + MainActivityTest.menuTitles(main.navigationView.getMenu()));
        System.out.println("Rows: " + main.adapter.getCount());
        for (int i = 0; i < main.adapter.getCount(); i++) {
            MyVideo mv = main.adapter.getItem(i);
            System.out.println("  " + mv.getTITLE() + " | " + mv.getMY_DESC());
        }
        server.stop();
    }
}
