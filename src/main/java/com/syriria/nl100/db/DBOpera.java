/*
 * Finds rows of the given table whose ID begins with a key and returns each row's ID, Description
 * and Vehicle as a DTCQuery list.
 */
package com.syriria.nl100.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syriria.nl100.entity.DTCQuery;

import java.util.ArrayList;
import java.util.List;

public class DBOpera {

	public static List<DTCQuery> queryDB(SQLiteDatabase db,String keyTalbe, String key) {

		String tempKey = "";
		// Only the first character is uppercased, so "p01" becomes "P01" and the pattern below is
		// "P01%"; an empty key makes charAt(0) throw.
		if (Character.isLowerCase(key.charAt(0))){
			tempKey = String.valueOf(key.charAt(0)).toUpperCase() +  key.substring(1);
		}else{
			tempKey = key;
		}
		
		Cursor cursor = db.query(keyTalbe, null, "ID LIKE ?",
				new String[] { tempKey+"%" }, null, null, null);
		List<DTCQuery> dtcList = new ArrayList<DTCQuery>();
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("ID"));
			String description = cursor.getString(cursor
					.getColumnIndex("Description"));
			String Vehicle = cursor.getString(cursor
					.getColumnIndex("Vehicle"));
			DTCQuery dtc = new DTCQuery();
			dtc.Description = description;
			dtc.ID = id;
			dtc.Vehicle = Vehicle;
			dtcList.add(dtc);
		}
		cursor.close();

		return dtcList;
	}
}
