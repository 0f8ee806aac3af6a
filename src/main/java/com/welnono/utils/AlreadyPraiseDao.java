/*
 * Tracks which news items have been praised by storing news ids in the already_praised_news table.
 * The constructor opens a reader and a writer at once; hasPraiseNews queries through the reader,
 * save and delete change rows through the writer inside a transaction, and closeAll releases the
 * handles when the caller is done.
 */
package com.welnono.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AlreadyPraiseDao {

	private SQLiteDatabase reader;
	private SQLiteDatabase writer;
	private DataBaseOpener opener;
	
	public AlreadyPraiseDao(Context context) {
		opener=new DataBaseOpener(context);
		reader=opener.getReadableDatabase();
		writer=opener.getWritableDatabase();
	}
	
	public boolean hasPraiseNews(int newsId){
		boolean hasTheNews=false;
		Cursor cursor=reader.rawQuery("select * from already_praised_news where news_id=?",new String[]{newsId+""});
		// Any matching row counts, so an id saved more than once still reads as true.
		if (cursor.getCount()!=0) {
			hasTheNews=true;
		}
		cursor.close();
		return hasTheNews;
	}
	
	public void save(int newsId) {
		ContentValues cValues=new ContentValues();
		cValues.put("news_id", newsId);
		writer.beginTransaction();
		try{
			writer.insert("already_praised_news", null, cValues);
			writer.setTransactionSuccessful();
		}finally{
			writer.endTransaction();
		}
	}
	public void delete(int newsId){
		writer.beginTransaction();
		try{
			// Removes every row with this id, so a later hasPraiseNews call returns false.
			writer.execSQL("delete from already_praised_news where news_id=?",new Object[]{newsId});
			writer.setTransactionSuccessful();
		}finally{
			writer.endTransaction();
		}
	}
	
	public void closeAll(){
		if (reader!=null&&reader.isOpen()) {
			reader.close();
		}
		if (opener!=null) {
			opener.close();
		}
		if (writer!=null) {
			writer.close();
		}
	}
}
