/*
 * Starts a local SearchServer before each test and points MyUtil.API_URL at it, so
 * SearchActivity's request goes there; the server is stopped afterwards. Helpers type a keyword on
 * MainActivity and capture the started intent, then run SearchActivity and poll until its list has
 * an adapter or a toast appears. The tests check result lists, adding a result to the open
 * category, and the failure toast when the server is down.
 */
package com.welbelio.myyoutubelist;

import static com.welbelio.myyoutubelist.MainActivityTest.*;
import static com.welbelio.myyoutubelist.User.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welbelio.myyoutubelist.activity.SearchActivity;
import com.welbelio.myyoutubelist.model.MyVideo;
import com.welbelio.myyoutubelist.stub.SearchServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Searching YouTube (the stand-in server) from the main screen and adding a found video. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    SearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new SearchServer();
        // API_URL is a static field, and it is set before any activity starts, so search() builds
        // its URL from the server's address.
        MyUtil.API_URL = server.url();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the next test's server starts on its own.
        server.stop();
    }

    /** Types the keyword on the main screen and taps the search button. */
    static Intent search(MainActivity main, String keyword) {
        EditText field = main.findViewById(R.id.searchKeyword);
        field.setText(keyword);
        tap(main.findViewById(R.id.searchBtn));
        // The blank-keyword test expects null here, meaning no screen was started.
        return nextStarted();
    }

    /** Runs the search screen and waits until its answer is shown. */
    static SearchActivity results(Intent intent) throws InterruptedException {
        SearchActivity activity = User.<SearchActivity>run(intent).get();
        // Polls up to 200 times at 25 ms each, about 5 seconds. idle() lets the posts from the
        // search thread run on the main looper. Toasts shown earlier in the same test also end the
        // wait.
        for (int i = 0; i < 200 && list(activity).getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        return activity;
    }

    static ListView list(SearchActivity activity) {
        return activity.findViewById(R.id.list);
    }

    static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items must be MyVideo objects.
            titles.add(((MyVideo) adapter.getItem(i)).getTITLE());
        }
        return titles;
    }

    @Test
    public void searchListsMatchingVideosAndIgnoresBlankKeyword() throws Exception {
        MainActivity main = launch().get();
        // A keyword of only spaces starts nothing and leaves the field as typed.
        assertNull(search(main, "   "));
        assertEquals("   ", ((EditText) main.findViewById(R.id.searchKeyword)).getText().toString());

        Intent intent = search(main, "java");
        assertEquals("java", intent.getStringExtra("keyword"));
        assertEquals("MyTube", intent.getStringExtra("category"));
        // A real search clears the field and passes the open category along with the keyword.
        assertEquals("", ((EditText) main.findViewById(R.id.searchKeyword)).getText().toString());
        SearchActivity activity = results(intent);
        assertEquals("java", activity.getTitle().toString());
        assertEquals(Arrays.asList("Learn Java in One Hour", "Java Streams Explained"), titles(list(activity).getAdapter()));
        assertNotNull(find(list(activity), "ADD TO MY LIST"));

        assertEquals(Arrays.asList("Piano Lesson for Beginners", "Guitar Chords Basics"),
                titles(list(results(search(main, "Beginner chords"))).getAdapter()));
        // A keyword with no matches gives an adapter with zero rows, not a failure toast.
        assertEquals(0, list(results(search(main, "violin"))).getAdapter().getCount());
    }

    @Test
    public void addStoresFoundVideoUnderSearchCategory() throws Exception {
        db().addCategory("Music");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        tapDrawer(main, "* Music");
        SearchActivity activity = results(search(main, "piano"));

        View add = find(list(activity), "ADD TO MY LIST");
        tap(add);
        // The add button is disabled right after the tap.
        assertFalse(add.isEnabled());

        // The video is stored under "Music", the category that was open when the search started.
        assertEquals(Arrays.asList("pn4Relax001"), ids("Music"));
        // A later search that finds the same video shows "Already Added" instead of the add label.
        assertNotNull(find(list(results(search(main, "relaxing"))), "Already Added"));
        controller.pause().resume();
        idle();
        assertNotNull(row(main, "Relaxing Piano Music"));
    }

    @Test
    public void unreachableServerIsToldAndScreenStays() throws Exception {
        // The server is stopped before the search, so the connection fails; the toast appears, the
        // list gets no adapter and the screen stays open.
        server.stop();
        SearchActivity activity = results(search(launch().get(), "java"));

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Search failed"));
        assertNull(list(activity).getAdapter());
        assertFalse(activity.isFinishing());
    }
}
