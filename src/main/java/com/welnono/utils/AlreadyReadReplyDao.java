/*
 * Remembers which reply comments have been read by storing their ids in the already_read_reply
 * table. The constructor opens both handles once; hasRead checks for a stored row,
 * rememberReadCommentId inserts one inside a transaction, and closeAll closes the handles and the
 * opener.
 */
package com.welnono.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class AlreadyReadReplyDao {
	private DataBaseOpener opener;
	private SQLiteDatabase reader;
	private SQLiteDatabase writer;
	
	public AlreadyReadReplyDao(Context context) {
		opener=new DataBaseOpener(context);
		reader=opener.getReadableDatabase();
		writer=opener.getWritableDatabase();
	}
	
	public boolean hasRead(int commentId) {
		boolean hasRead=false;
		Cursor cursor=reader.rawQuery("select * from already_read_reply where comment_id=?",new String[]{commentId+""});
		if (cursor.getCount()!=0) {
			hasRead=true;
		}
		cursor.close();
		return hasRead;
	}
	
	public void rememberReadCommentId(int commentId) {
		writer.beginTransaction();
		ContentValues cValues=new ContentValues();
		cValues.put("comment_id", commentId);
		try{
			writer.insert("already_read_reply", null, cValues);
			// The transaction is marked successful only after the insert returns, so
			// endTransaction in the finally block commits it then and rolls it back otherwise.
			writer.setTransactionSuccessful();
		}finally{
			writer.endTransaction();
		}
	}
	
	public void closeAll(){
		if (writer!=null) {
			writer.close();
		}
		if (reader!=null&&reader.isOpen()) {
			reader.close();
		}
		if (opener!=null) {
			opener.close();
		}
	}
}
