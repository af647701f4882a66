/*
 * Covers both player screens starting from MainActivity. A row tap opens VideoWatchActivity with
 * that video's extras, and the note is edited and saved, then checked in the main list after a
 * pause and resume. A drawer choice opens CategoryPlayActivity, whose title and loaded ids are
 * checked. playing() reads the first child of the player view, where the tests expect a marker
 * followed by the ids joined with ", ".
 */
package com.welbelio.myyoutubelist;

import static com.welbelio.myyoutubelist.MainActivityTest.*;
import static com.welbelio.myyoutubelist.User.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welbelio.myyoutubelist.activity.CategoryPlayActivity;
import com.welbelio.myyoutubelist.activity.VideoWatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Watching a saved video with its note, and playing a whole category. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** What the player stand-in shows it is playing. */
    static String playing(Activity activity) {
        // Throws if the player view's first child is not a TextView.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.player)).getChildAt(0)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTapPlaysVideoAndSavesEditedNote() {
        save("jv8Lrn1Hour", "Learn Java", "watch twice", "MyTube");
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();

        tap(row(main, "Learn Java"));
        Intent intent = nextStarted();
        assertEquals(VideoWatchActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the current category and the note as stored, not just the id.
        assertEquals("MyTube", intent.getStringExtra("category"));
        assertEquals("watch twice", intent.getStringExtra("myDesc"));
        VideoWatchActivity watch = User.<VideoWatchActivity>run(intent).get();
        assertEquals("Learn Java", text(watch, R.id.textView1));
        assertEquals("watch twice", text(watch, R.id.editText));
        // Only this one id is loaded.
        assertEquals("\u25B6 jv8Lrn1Hour", playing(watch));

        ((EditText) watch.findViewById(R.id.editText)).setText("best intro");
        tap(watch.findViewById(R.id.button));
        // Pausing and resuming the main screen is expected to reload its rows from the database,
        // which is how the saved note reaches the list.
        controller.pause().resume();
        idle();

        assertEquals("best intro", ((TextView) row(main, "Learn Java").findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void playCategoryPlaysItsVideosInOrder() {
        // Saves alternate between categories, so each category's expected order is its own save
        // order: MyTube gets jv8Lrn1Hour and then jv8Streams1.
        db().addCategory("Music");
        db().addCategory("Cooking");
        save("jv8Lrn1Hour", "Learn Java", null, "MyTube");
        save("pn4Relax001", "Relaxing Piano", null, "Music");
        save("jv8Streams1", "Java Streams", null, "MyTube");
        save("gt7Chords01", "Guitar Chords", null, "Music");
        MainActivity main = launch().get();

        for (String[] expected : new String[][] {{"MyTube", "\u25B6 jv8Lrn1Hour, jv8Streams1"},
                {"Music", "\u25B6 pn4Relax001, gt7Chords01"}}) {
            tapDrawer(main, "Play Category!");
            tapDialogRow(expected[0]);
            CategoryPlayActivity play = User.<CategoryPlayActivity>run(nextStarted()).get();
            assertEquals(expected[0], text(play, R.id.textView1));
            assertEquals(expected[1], playing(play));
        }

        tapDrawer(main, "Play Category!");
        tapDialogRow("Cooking");
        // "Cooking" has no videos, so only a toast appears and no player screen starts.
        assertEquals("No Video Saved", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
