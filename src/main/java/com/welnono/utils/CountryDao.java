/*
 * Loads every row of the country table into Country entities through a readable handle opened in
 * the constructor, and closeAll closes that handle and the opener afterwards.
 */
package com.welnono.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entity.Country;

import java.util.ArrayList;

public class CountryDao {
	
	private DataBaseOpener opener;
	private SQLiteDatabase reader;

	public CountryDao(Context context){
		opener=new DataBaseOpener(context);
		reader=opener.getReadableDatabase();
	}
	
	public ArrayList<Country> findAllCountry(){
		
		// An empty table gives an empty list, never null.
		ArrayList<Country> clist=new ArrayList<Country>();
		
		// There is no ORDER BY, so the list keeps whatever row order the database returns.
		Cursor cursor=reader.rawQuery("select * from country",null);
		while(cursor.moveToNext()){
			Country country=new Country();
			country.setId(cursor.getInt(cursor.getColumnIndex("id")));
			country.setName(cursor.getString(cursor.getColumnIndex("name")));
			country.setName2(cursor.getString(cursor.getColumnIndex("name2")));
			country.setName3(cursor.getString(cursor.getColumnIndex("name3")));
			// This column is named formatId, not pro_id-style snake_case.
			country.setFormatId(cursor.getInt(cursor.getColumnIndex("formatId")));
			clist.add(country);
			
		}
		cursor.close();
		return clist;
		
	}
	
	public void closeAll(){
		if (reader!=null&&reader.isOpen()) {
			reader.close();
		}
		if (opener!=null) {
			opener.close();
		}
	}
	
}
