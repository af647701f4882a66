/*
 * Wraps the app's SQLite tables behind simple calls: videos are stored, looked up and moved
 * between categories by their video id, and categories are kept as names in a separate table. The
 * constructor opens a writable database through MyDB and every method works on that one handle,
 * which setSqdb can replace. Values reach SQL only as bound =? arguments; because they pass
 * through String.valueOf, a null argument is bound as the text null and matches only rows holding
 * that literal word.
 */
package com.welbelio.myyoutubelist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welbelio.myyoutubelist.MyUtil;
import com.welbelio.myyoutubelist.model.MyVideo;

import java.util.ArrayList;
import java.util.List;

	public class DBInterface
	{
		MyDB myDB;
		SQLiteDatabase sqdb;
		Context context;
		
		public DBInterface(Context context)
		{
			myDB = new MyDB(context);
			// Opened once here and reused by every method of this instance.
			sqdb =  myDB.getWritableDatabase();
			
			this.context = context;
		}
		
		public SQLiteDatabase getSqdb()
		{
			return sqdb;
		}

		public void setSqdb(SQLiteDatabase sqdb)
		{
			this.sqdb = sqdb;
		}
		
		/**
		 * Returns all rows of one category in query order, each mapped into a MyVideo with every
		 * column; an unknown category gives an empty list.
		 */
		public List<MyVideo> getMyList(String category)
		{
			List<MyVideo>resultList = new ArrayList<MyVideo>();
			
			String[] cols = new String[]{MyDB.COL_ID, MyDB.COL_VIDEO_ID, MyDB.COL_TITLE ,MyDB.COL_DESCRIPTION, MyDB.COL_MY_DESC , MyDB.COL_CATEGORY };
			String selection = MyDB.COL_CATEGORY +"=?";
			String[] selectionArgs = {String.valueOf(category)};
			Cursor cursor = sqdb.query(MyDB.TABLE_VIDEO_LIST, cols, selection, selectionArgs , null, null, null);
			MyVideo item;
			
					
			while(cursor.moveToNext())
			{
				
					item = new MyVideo();
				
					int id = cursor.getInt(cursor.getColumnIndex(MyDB.COL_ID));
					String mVideoId   = cursor.getString(cursor.getColumnIndex(MyDB.COL_VIDEO_ID));
					String mTitle     = cursor.getString(cursor.getColumnIndex(MyDB.COL_TITLE));
					String mDesc      = cursor.getString(cursor.getColumnIndex(MyDB.COL_DESCRIPTION));
					String mMyDesc    = cursor.getString(cursor.getColumnIndex(MyDB.COL_MY_DESC));
					String mCategory  = cursor.getString(cursor.getColumnIndex(MyDB.COL_CATEGORY));
					
					item.setID(id);
					item.setVIDEO_ID(mVideoId);
					item.setTITLE(mTitle);
					item.setDESCRIPTION(mDesc);
					item.setMY_DESC(mMyDesc);
					item.setCATEGORY(mCategory);				
					

					resultList.add(item);
			}	
			cursor.close();
			return resultList;
		}
		
		/**
		 * Returns the note of the last row the query yields for this id, or an empty string if
		 * none matches; a stored SQL NULL comes back as null.
		 */
		public String getMyDesc(String videoId)
		{
			String result = "";
			String[] cols = new String[]{MyDB.COL_ID, MyDB.COL_VIDEO_ID, MyDB.COL_MY_DESC};
			String selection = MyDB.COL_VIDEO_ID +"=?";
			String[] selectionArgs = {String.valueOf(videoId)};
			Cursor cursor = sqdb.query(MyDB.TABLE_VIDEO_LIST, cols, selection, selectionArgs , null, null, null);
			while(cursor.moveToNext())
			{
				result = cursor.getString(cursor.getColumnIndex(MyDB.COL_MY_DESC));
			}
			cursor.close();
			return result;
		}
		
		/**
		 * Updates every row with this video id; putting the same id into the values leaves it
		 * unchanged, so only the note changes.
		 */
		public void updateMyDesc(String videoId,String desc)
		{
			ContentValues cv = new ContentValues();
			cv.put(MyDB.COL_VIDEO_ID, videoId);            
			cv.put(MyDB.COL_MY_DESC, desc);             
			sqdb.update(MyDB.TABLE_VIDEO_LIST,cv, MyDB.COL_VIDEO_ID + "=?", new String[]{String.valueOf(videoId)});
		}
		
		public void addVideo(MyVideo item)
		{
			ContentValues cv = new ContentValues();
			cv.put(MyDB.COL_TITLE, item.getTITLE());            
			cv.put(MyDB.COL_VIDEO_ID, item.getVIDEO_ID());             
			cv.put(MyDB.COL_DESCRIPTION, item.getDESCRIPTION());
			cv.put(MyDB.COL_MY_DESC, item.getMY_DESC());
			cv.put(MyDB.COL_CATEGORY, item.getCATEGORY());
			// Inserts without checking for an existing id; CustomAdapter calls isExistVideoId
			// first to avoid duplicates.
			sqdb.insert(MyDB.TABLE_VIDEO_LIST, null, cv);
		}
		
		/**
		 * True when at least one row has this video id, in any category; the equals test repeats
		 * the query's own condition on each match.
		 */
		public boolean isExistVideoId(String videoId)
		{
			boolean isExist = false;
			String[] cols = new String[]{MyDB.COL_VIDEO_ID};
			String selection = MyDB.COL_VIDEO_ID +"=?";
			String[] selectionArgs = {String.valueOf(videoId)};
			
			Cursor cursor = sqdb.query(MyDB.TABLE_VIDEO_LIST, cols, selection, selectionArgs , null, null, null);
			while(cursor.moveToNext())
			{
				String inVideoId = cursor.getString(cursor.getColumnIndex(MyDB.COL_VIDEO_ID));
				//To check exist
				if(inVideoId.equals(videoId))
				{
					isExist = true;
				}

			}
			cursor.close();
			return isExist;
		}
		
		public void removeVideo(MyVideo item)
		{
			// Removes every row with the item's video id; no other field of the item is used.
			sqdb.delete(MyDB.TABLE_VIDEO_LIST, MyDB.COL_VIDEO_ID + "=?", new String[]{String.valueOf(item.getVIDEO_ID())});
		}
		
		/**
		 * Moves every row with this video id to the given category; note the argument order,
		 * category first.
		 */
		public void updateCategory(String mCategory, String mVideoId)
		{
			ContentValues cv = new ContentValues();
			cv.put(MyDB.COL_VIDEO_ID, mVideoId);    
			cv.put(MyDB.COL_CATEGORY, mCategory);         
			sqdb.update(MyDB.TABLE_VIDEO_LIST,cv, MyDB.COL_VIDEO_ID + "=?", new String[]{String.valueOf(mVideoId)});
		}
		
		
		
		
		
		
		/**
		 * Same check as isExistVideoId, against the category table.
		 */
		public boolean isExistCategoryName(String categoryName)
		{
			boolean isExist = false;
			String[] cols = new String[]{MyDB.COL_CATEGORY};
			String selection = MyDB.COL_CATEGORY +"=?";
			String[] selectionArgs = {String.valueOf(categoryName)};
			
			Cursor cursor = sqdb.query(MyDB.TABLE_CATEGORY_LIST, cols, selection, selectionArgs , null, null, null);
			while(cursor.moveToNext())
			{
				String inCategory = cursor.getString(cursor.getColumnIndex(MyDB.COL_CATEGORY));
		
				if(categoryName.equals(inCategory))
				{
					isExist = true;
				}

			}
			cursor.close();
			return isExist;
		}
		
		
		 
		
		/**
		 * Inserts even if the name exists; isExistCategoryName is the separate check.
		 */
		public void addCategory(String categoryName)
		{
			ContentValues cv = new ContentValues();      
			cv.put(MyDB.COL_CATEGORY, categoryName);             
			sqdb.insert(MyDB.TABLE_CATEGORY_LIST, null, cv);
		}
		
		/**
		 * Always starts with MyUtil.default_keyword, then the stored names in query order, so an
		 * empty table still yields a one-element list.
		 */
		public List<String> getCategoryList()
		{
			List<String> resultList = new ArrayList<String>();
			resultList.add(MyUtil.default_keyword);
			String[] cols = new String[]{MyDB.COL_ID, MyDB.COL_CATEGORY };
			Cursor cursor = sqdb.query(MyDB.TABLE_CATEGORY_LIST, cols, null, null , null, null, null);
			
			while(cursor.moveToNext())
			{
					String mCategory = cursor.getString(cursor.getColumnIndex(MyDB.COL_CATEGORY));
					
					
					resultList.add(mCategory);
			}	
			cursor.close();
			return resultList;
		}
		
		public void deleteCategory(String category)
		{
			// Videos of the category are deleted before the category row itself, leaving no videos
			// under a missing category.
			sqdb.delete(MyDB.TABLE_VIDEO_LIST, MyDB.COL_CATEGORY + "=?", new String[]{String.valueOf(category)});
			
			sqdb.delete(MyDB.TABLE_CATEGORY_LIST, MyDB.COL_CATEGORY + "=?", new String[]{String.valueOf(category)});
		}
		
		
		
	}
