/*
 * Opens and creates the app's SQLite database: a table of saved videos, a table of category names
 * and a table of named play lists, with column names exposed as constants that DBInterface uses to
 * build queries. onCreate builds all three tables on first open; onUpgrade drops all three and
 * rebuilds them, so any version change discards stored data.
 */
package com.welbelio.myyoutubelist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

	public class MyDB extends SQLiteOpenHelper
	{
		//db
		private static final String DATABASE_NAME = "reap2.youtube4";
		/**
		 * Raising this runs onUpgrade on the next open, which wipes every table.
		 */
		private static final int DATABASE_VERSION = 2;

		//My List Table
		public static final String TABLE_VIDEO_LIST = "video_list";
		public static final String COL_ID = "id";
		public static final String COL_VIDEO_ID = "video_id";
		public static final String COL_TITLE = "title";
		public static final String COL_DESCRIPTION = "description";
		public static final String COL_MY_DESC = "my_desc";
		/**
		 * COL_ID and COL_CATEGORY are shared by the video and category tables.
		 */
		public static final String COL_CATEGORY = "category";
		
		public static final String TABLE_CATEGORY_LIST = "category_list";
		
		//Play List Table
		public static final String TABLE_PLAY_LIST = "play_list";
		public static final String COL_PLAYLIST_NAME = "play_list_name";
		public static final String COL_PLAYLIST = "play_list_str";

		
		public MyDB(Context context)
		{
			// The null CursorFactory makes queries return the default cursor type.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			String sql = "CREATE TABLE " + TABLE_VIDEO_LIST + " (" +
					COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
					
					
					COL_VIDEO_ID + " TEXT, " + 
					COL_TITLE +" TEXT, "+
					
					
					COL_DESCRIPTION + " INTEGER, " + 
					
					COL_MY_DESC + " TEXT," + 
					
					COL_CATEGORY + " TEXT" + 
					
					
					");";
			db.execSQL(sql);


			//category list table
			sql = "CREATE TABLE " + TABLE_CATEGORY_LIST + " (" +
					COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
					COL_CATEGORY + " TEXT " + 
				
					");";
			db.execSQL(sql);
			
			//playlist table
			sql = "CREATE TABLE " + TABLE_PLAY_LIST + " (" +
					COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
					
					COL_PLAYLIST_NAME + " TEXT, " + 
					COL_PLAYLIST + " TEXT " + 
				
					");";
			db.execSQL(sql);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			// Dropped and recreated regardless of oldVersion and newVersion, so existing rows are
			// lost rather than migrated.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VIDEO_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORY_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLAY_LIST);
			onCreate(db);
		}
		
	}
