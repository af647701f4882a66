package com.welbelio.myyoutubelist;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a user does with the app: start it from the launcher, run the screens it starts, tap views,
 * drawer items and dialog rows.
 */
final class User {

    /** Starts the manifest's launcher activity with the launcher's intent, as Android does. */
    static ActivityController<MainActivity> launch() {
        return run(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welbelio.myyoutubelist"));
    }

    /** Starts the activity that the intent names and shows it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> run(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer and taps the item with this title. */
    static void tapDrawer(MainActivity activity, String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
        ((View) find(activity.findViewById(R.id.nav_view), title).getParent()).performClick();
        idle();
    }

    /** Taps the row of the latest dialog's list that shows this text. */
    static void tapDialogRow(String text) {
        tap(find(ShadowDialog.getLatestDialog().findViewById(R.id.listView), text));
    }

    static void tap(View view) {
        if (!view.isClickable() && view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        idle();
    }

    /** The shown text view under root with exactly this text. */
    static TextView find(View root, String text) {
        TextView found = findOrNull(root, text);
        assertNotNull("no view shows \"" + text + "\"", found);
        return found;
    }

    static TextView findOrNull(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
