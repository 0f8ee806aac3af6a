/*
 * Looks up cities in the city table, which this class only reads. findCityById builds a full City
 * entity from a city_id, and getCityId maps a name back to its city_id. Both queries use the
 * readable handle opened in the constructor.
 */
package com.welnono.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entity.City;

public class CityDao {
	private DataBaseOpener opener;
	private SQLiteDatabase reader;
	
	public CityDao(Context context) {
		opener=new DataBaseOpener(context);
		reader=opener.getReadableDatabase();
	}

	public City findCityById(int cityId){
		City city=null;
		Cursor cursor=reader.rawQuery("select * from city where city_id=?",new String[]{cityId+""});
		// Only the first matching row is used, and null is returned when no row matches.
		if(cursor.moveToNext()){
			city=new City();
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			city.setCityId(cursor.getInt(cursor.getColumnIndex("city_id")));
			city.setName(cursor.getString(cursor.getColumnIndex("name")));
			city.setProId(cursor.getInt(cursor.getColumnIndex("pro_id")));
		}
		cursor.close();
		return city;
	}
	
	public int getCityId(String cityName){
		// Stays 0 when no row has exactly this name.
		int id=0;
		Cursor cursor=reader.rawQuery("select city_id from city where name=?",new String[]{cityName});
		if (cursor.moveToNext()) {
			id=cursor.getInt(0);
		}
		cursor.close();
		return id;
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
