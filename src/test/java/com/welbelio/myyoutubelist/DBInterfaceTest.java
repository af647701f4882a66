/*
 * Runs DBInterface against the Robolectric application's database and asserts the storage rules
 * the screens depend on. It checks how ids, notes and deletion behave across categories, how
 * category names compare and are ordered, and that a database left at version 1 opens with a
 * usable playlist table. It borrows db, save and ids from MainActivityTest.
 */
package com.welbelio.myyoutubelist;

import static com.welbelio.myyoutubelist.MainActivityTest.*;
import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbelio.myyoutubelist.db.DBInterface;
import com.welbelio.myyoutubelist.db.MyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The storage rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBInterfaceTest {

    @Test
    public void videoIdRulesHoldAcrossCategories() {
        DBInterface db = db();
        // Before anything is saved, an unknown id has the note "" rather than null, and it does
        // not exist.
        assertEquals("", db.getMyDesc("jv8Lrn1Hour"));
        assertFalse(db.isExistVideoId("jv8Lrn1Hour"));

        save("jv8Lrn1Hour", "Learn Java", null, "Music");
        save("ck2Pasta001", "Cooking Pasta", null, "MyTube");
        assertTrue(db.isExistVideoId("jv8Lrn1Hour"));
        db.updateMyDesc("jv8Lrn1Hour", "note");
        assertEquals("note", db.getMyDesc("jv8Lrn1Hour"));
        // The MyTube video was saved with a null note and keeps it after another id's note
        // changes, so updateMyDesc touches only the given id.
        assertNull(db.getMyList("MyTube").get(0).getMY_DESC());

        // The video is removed through the MyVideo object that getMyList returned. Afterwards its
        // id is gone and the MyTube list is unchanged.
        db.removeVideo(db.getMyList("Music").get(0));
        assertFalse(db.isExistVideoId("jv8Lrn1Hour"));
        assertEquals(Arrays.asList("ck2Pasta001"), ids("MyTube"));
    }

    @Test
    public void categoryNamesMatchExactlyAndDefaultComesFirst() {
        DBInterface db = db();
        db.addCategory("Music");
        db.addCategory("Cooking");

        assertTrue(db.isExistCategoryName("Music"));
        // Names compare case-sensitively, so "music" does not match "Music".
        assertFalse(db.isExistCategoryName("music"));
        // "MyTube" is present without being added and comes first. Added names follow in the order
        // they were inserted.
        assertEquals(Arrays.asList("MyTube", "Music", "Cooking"), db.getCategoryList());
    }

    @Test
    public void versionOneDatabaseUpgradesToTablesThatHoldAPlayList() {
        // Builds a file with only video_list and user_version 1, so opening it through DBInterface
        // has to upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("reap2.youtube4"), null);
        old.execSQL("CREATE TABLE video_list (id INTEGER PRIMARY KEY AUTOINCREMENT, video_id TEXT)");
        old.setVersion(1);
        old.close();

        SQLiteDatabase sqdb = db().getSqdb();
        ContentValues values = new ContentValues();
        values.put(MyDB.COL_PLAYLIST_NAME, "Evening");
        values.put(MyDB.COL_PLAYLIST, "jv8Lrn1Hour,ck2Pasta001");
        // insertOrThrow fails the test if the upgrade did not create TABLE_PLAY_LIST with both
        // columns. Reading the comma-joined ids back confirms the value is stored whole.
        sqdb.insertOrThrow(MyDB.TABLE_PLAY_LIST, null, values);
        Cursor cursor = sqdb.query(MyDB.TABLE_PLAY_LIST, new String[]{MyDB.COL_PLAYLIST}, null, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("jv8Lrn1Hour,ck2Pasta001", cursor.getString(0));
        cursor.close();
    }
}
