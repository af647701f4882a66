/*
 * Drives MainActivity under Robolectric through User's launch, tap and drawer helpers, seeding the
 * database directly beforehand. It asserts on the action bar title, list rows, dialogs, toasts,
 * started intents and the ad space. The static helpers db, save, ids, row and menuTitles are
 * imported by the other test classes, so a change to them reaches those tests too. Data is saved
 * before launch so the first screen already shows it.
 */
package com.welbelio.myyoutubelist;

import static com.welbelio.myyoutubelist.User.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welbelio.myyoutubelist.db.DBInterface;
import com.welbelio.myyoutubelist.model.MyVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The main screen's jobs, each started from the launcher and reached by a user's taps. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call makes a new DBInterface over the application context. Helpers therefore never
     * share an instance with the activity.
     */
    static DBInterface db() {
        return new DBInterface(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets only the id, title, note and category, so description and ID stay unset. A null note is
     * allowed and is stored as null.
     */
    static void save(String videoId, String title, String note, String category) {
        MyVideo mv = new MyVideo();
        mv.setVIDEO_ID(videoId);
        mv.setTITLE(title);
        mv.setMY_DESC(note);
        mv.setCATEGORY(category);
        db().addVideo(mv);
    }

    /**
     * Returns the ids in the order getMyList gives, which the tests compare against the order in
     * which videos were saved.
     */
    static List<String> ids(String category) {
        List<String> ids = new ArrayList<String>();
        for (MyVideo mv : db().getMyList(category)) {
            ids.add(mv.getVIDEO_ID());
        }
        return ids;
    }

    /** The list row that shows this title. */
    static View row(MainActivity activity, String title) {
        // The view holding the title may sit deep inside the row. The loop climbs until it reaches
        // the ancestor whose parent is activity.lv.
        View view = find(activity.lv, title);
        while (view.getParent() != activity.lv) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Flattens depth first, putting each item's title and then its submenu's titles right after
     * it. "Category" is therefore followed by "* MyTube", "+ Add Category" and "- Del Category"
     * before "PlayList".
     */
    static List<String> menuTitles(Menu menu) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
            if (menu.getItem(i).hasSubMenu()) {
                titles.addAll(menuTitles(menu.getItem(i).getSubMenu()));
            }
        }
        return titles;
    }

    @Test
    public void startShowsDefaultCategoryItsVideosDrawerMenuAndAd() {
        // "Cooking" was never added as a category; only its video row exists. The count of 1 shows
        // that the list holds only the current category's videos.
        save("jv8Lrn1Hour", "Learn Java", "watch twice", "MyTube");
        save("ck2Pasta001", "Cooking Pasta", null, "Cooking");
        MainActivity activity = launch().get();

        assertEquals("MyTube", activity.getSupportActionBar().getTitle());
        assertEquals(1, activity.lv.getAdapter().getCount());
        assertEquals("watch twice", ((TextView) row(activity, "Learn Java").findViewById(R.id.textView2)).getText().toString());
        assertNotNull(activity.findViewById(R.id.searchBtn));
        // There is no "* Cooking" entry, so a video's category alone does not create a drawer
        // entry. Each category appears as "* " followed by its name.
        assertEquals(Arrays.asList("Category", "* MyTube", "+ Add Category", "- Del Category", "PlayList",
                "Play Category!", "Share", "Share Category!", "Share App!"), menuTitles(activity.navigationView.getMenu()));
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adSpace)).getChildCount());
    }

    @Test
    public void drawerCategorySwitchesTitleAndList() {
        // The name contains '*' to show that the drawer label is just "* " plus the stored name,
        // matched as written.
        db().addCategory("Live *Music*");
        save("pn4Relax001", "Relaxing Piano", null, "Live *Music*");
        save("jv8Lrn1Hour", "Learn Java", null, "MyTube");
        MainActivity activity = launch().get();

        tapDrawer(activity, "* Live *Music*");

        assertEquals("Live *Music*", activity.getSupportActionBar().getTitle());
        assertNotNull(row(activity, "Relaxing Piano"));
        assertNull(findOrNull(activity.lv, "Learn Java"));
    }

    @Test
    public void addCategoryStoresNewNameAndRejectsSameName() {
        MainActivity activity = launch().get();
        // The same name is entered twice. The second attempt is refused with a toast while its
        // dialog stays open, and only one "Music" is stored.
        for (int i = 0; i < 2; i++) {
            tapDrawer(activity, "+ Add Category");
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText)).setText("Music");
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.button));
        }

        assertEquals("Same Name Exists", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("MyTube", "Music"), db().getCategoryList());
        assertNotNull(find(activity.navigationView, "* Music"));
    }

    @Test
    public void deleteCategoryRemovesItAndItsVideosAndFallsBackToDefault() {
        db().addCategory("Music");
        db().addCategory("Cooking");
        save("pn4Relax001", "Relaxing Piano", null, "Music");
        MainActivity activity = launch().get();
        tapDrawer(activity, "* Music");

        tapDrawer(activity, "- Del Category");
        // The delete dialog never offers the default category.
        assertNull(findOrNull(ShadowDialog.getLatestDialog().findViewById(R.id.listView), "MyTube"));
        tapDialogRow("Music");

        // Deleting the open category takes the screen back to "MyTube". The deleted category's
        // videos go with it.
        assertEquals("MyTube", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("MyTube", "Cooking"), db().getCategoryList());
        assertTrue(ids("Music").isEmpty());
        assertNull(findOrNull(activity.navigationView, "* Music"));
    }

    @Test
    public void deleteCategoryWithOnlyDefaultHasNothingToDelete() {
        // With only the default category, a toast appears and nothing is removed.
        tapDrawer(launch().get(), "- Del Category");

        assertEquals("Nothing to Delete", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("MyTube"), db().getCategoryList());
    }

    @Test
    public void deleteButtonRemovesVideoFromDatabaseAndList() {
        save("jv8Lrn1Hour", "Learn Java", null, "MyTube");
        save("ck2Pasta001", "Cooking Pasta", null, "MyTube");
        MainActivity activity = launch().get();

        // The row's delete button updates both the database and the visible list without a
        // relaunch.
        tap(row(activity, "Learn Java").findViewById(R.id.delBtn));

        assertEquals(Arrays.asList("ck2Pasta001"), ids("MyTube"));
        assertNull(findOrNull(activity.lv, "Learn Java"));
        assertNotNull(row(activity, "Cooking Pasta"));
    }

    @Test
    public void moveButtonMovesVideoToChosenOtherCategory() {
        save("jv8Lrn1Hour", "Learn Java", null, "MyTube");
        MainActivity activity = launch().get();
        // While "MyTube" is the only category, the move is refused with a toast.
        tap(row(activity, "Learn Java").findViewById(R.id.changeBtn));
        assertEquals("Add more category first (:", ShadowToast.getTextOfLatestToast());

        // Categories added after launch appear on the next tap, so the move dialog reads them at
        // tap time.
        db().addCategory("Music");
        db().addCategory("Cooking");
        tap(row(activity, "Learn Java").findViewById(R.id.changeBtn));
        assertNull(findOrNull(ShadowDialog.getLatestDialog().findViewById(R.id.listView), "MyTube"));
        tapDialogRow("Cooking");

        assertEquals(Arrays.asList("jv8Lrn1Hour"), ids("Cooking"));
        // The moved video leaves the current list at once.
        assertEquals(0, activity.lv.getAdapter().getCount());
    }

    @Test
    public void shareCategorySendsItsVideosAndAppLink() {
        db().addCategory("Music");
        save("pn4Relax001", "Relaxing Piano", "for sleep", "MyTube");
        save("gt7Chords01", "Guitar Chords", "", "MyTube");
        MainActivity activity = launch().get();

        tapDrawer(activity, "Share Category!");
        tapDialogRow("Music");
        // An empty category shows a toast and starts no chooser.
        assertEquals("No Video Saved", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        tapDrawer(activity, "Share Category!");
        tapDialogRow("MyTube");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Each video adds its title, watch link and note on separate lines, then a blank line.
        // Guitar Chords' empty note still leaves an empty line, which gives three newlines after
        // its link.
        assertEquals("\nMyTube\n\n"
                + "Relaxing Piano\nhttps://www.youtube.com/watch?v=pn4Relax001\nfor sleep\n\n"
                + "Guitar Chords\nhttps://www.youtube.com/watch?v=gt7Chords01\n\n\n"
                + "\n\nDownload Youtube Manage App\n"
                + "https://play.google.com/store/apps/details?id=com.welbelio.myyoutubelist",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppSendsStoreLinkOfPackage() {
        tapDrawer(launch().get(), "Share App!");

        // The chooser wraps an ACTION_SEND whose text is only the store link built from the
        // package name.
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.welbelio.myyoutubelist",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesOpenDrawerFirstThenLeaves() {
        MainActivity activity = launch().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so one idle settles it.
        drawer.openDrawer(GravityCompat.START, false);
        idle();

        activity.onBackPressed();
        // Closing is animated, so the loop steps the main looper in 16 ms slices and calls
        // computeScroll. It makes at most 60 steps, about 960 ms, and stops as soon as the drawer
        // is closed.
        for (int i = 0; i < 60 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer and leaves the activity running.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adBannerShowsOnFirstRunAndAfterTenMinutesOnly() {
        assertEquals(1, ((LinearLayout) launch().get().findViewById(R.id.adSpace)).getChildCount());

        // A second launch right after the first shows no ad, because the stored first-run time is
        // recent.
        assertEquals(0, ((LinearLayout) launch().get().findViewById(R.id.adSpace)).getChildCount());

        // Ten minutes pass: the first run's time is stored ten minutes earlier.
        Context context = RuntimeEnvironment.getApplication();
        long firstRun = MyUtil.getPreferenceLong(context, MyUtil.KEY_LAST_CHECK_TIME, 0L);
        // The time is moved back 600,000 ms, which is 10 × 60 × 1000.
        MyUtil.savePreferenceLong(context, MyUtil.KEY_LAST_CHECK_TIME, firstRun - 10 * 60 * 1000);
        assertEquals(1, ((LinearLayout) launch().get().findViewById(R.id.adSpace)).getChildCount());
    }

    @Test
    public void thumbnailsLoadTaggedVideoAndRecycledRowSwitchesThroughLoader() {
        save("jv8Lrn1Hour", "Learn Java", null, "MyTube");
        save("ck2Pasta001", "Cooking Pasta", null, "MyTube");
        MainActivity activity = launch().get();
        View first = row(activity, "Learn Java");
        // The thumbnail's content description carries the row's video id.
        assertEquals("jv8Lrn1Hour", first.findViewById(R.id.thumbnail).getContentDescription());

        // Row 0's view is passed as convertView for position 1. The adapter must reuse it and
        // switch the description to the second id, so a recycled row never keeps the old id.
        View recycled = activity.adapter.getView(1, first, activity.lv);

        assertSame(first, recycled);
        assertEquals("ck2Pasta001", recycled.findViewById(R.id.thumbnail).getContentDescription());
    }
}
