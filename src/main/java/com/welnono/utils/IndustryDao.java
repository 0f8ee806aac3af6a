/*
 * Reads the industry rows seeded by DataBaseOpener and turns each into an Industry. The
 * constructor opens its own helper and a readable database, which findIndustry queries. closeAll
 * closes both, after which queries on this instance fail.
 */
package com.welnono.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entity.Industry;

import java.util.ArrayList;
import java.util.List;

public class IndustryDao {
    private SQLiteDatabase reader;
    private DataBaseOpener opener;
    public IndustryDao(Context cxt){
        opener = new DataBaseOpener(cxt);
        reader = opener.getReadableDatabase();
    }

    public List<Industry> findIndustry() {
        List<Industry> list = new ArrayList<Industry>();
        // With no ORDER BY, the list follows SQLite's row order; an empty table gives an empty
        // list.
        Cursor cursor = reader.rawQuery("select * from industry",null);
        while (cursor.moveToNext()){
            Industry industry = new Industry();
            industry.setId(cursor.getInt(cursor.getColumnIndex("id")));
            industry.setName(cursor.getString(cursor.getColumnIndex("name")));
            list.add(industry);
        }
        cursor.close();
        return list;
    }


    /**
     * @Title: closeAll
     * @Description: 关闭所有的数据库
     */
    public void closeAll() {
        // Checking isOpen lets closeAll be called more than once, and closing the helper also
        // closes the database it handed out.
        if (reader != null && reader.isOpen()) {
            reader.close();
        }
        if (opener != null) {
            opener.close();
        }
    }
}
