/*
 * Reads and writes the history table that SQLiteOptionHelper creates, mapping its eight text
 * columns into HistoryBean objects. Each method except close fetches db from the helper before
 * use, and del_history and del close it again when done.
 */
package com.syriria.nl100.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syriria.nl100.db.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

public class MySqlite {
	private SQLiteOptionHelper helper;
	private SQLiteDatabase db;
	/**
	 * Must match the history table name that SQLiteOptionHelper creates.
	 */
	private static final String TABLE_HISTORY = "history_table_syriria";

    /**
     * This list is kept on the instance. Each findbyhistorydata call starts a fresh list, so
     * repeated calls do not return earlier rows again.
     */
    List<HistoryBean> historyBean_list = new ArrayList<HistoryBean>();
	/**
	 * Used as a scratch reference: findbyhistorydata assigns a new HistoryBean here for each row
	 * before adding it to the list.
	 */
	HistoryBean historybean;
	Context context;
    private static final String QUERY_HISTORY = "select * from history_table_syriria";
    private static final String SQL_QUERY_HISTORY = "select count(*) from "+TABLE_HISTORY;



	public MySqlite(Context context) {
		helper = new SQLiteOptionHelper(context);
		db = helper.getWritableDatabase();
		this.context = context;
	}

	public boolean history_insert(ContentValues cv) {
		db = helper.getWritableDatabase();
		// SQLiteDatabase.insert returns the new row id or -1 on error, so any row id counts as
		// success.
		return db.insert(TABLE_HISTORY, null, cv) != -1;
	}


	/**
	 * @return List<HistoryBean>
	 */
	public List<HistoryBean> findbyhistorydata() {
		historyBean_list = new ArrayList<HistoryBean>();
		db= helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(QUERY_HISTORY,null);
		// With no rows, moveToFirst is false and the fresh empty list is returned.
		if (cursor != null && cursor.moveToFirst() ){
			// Column positions are looked up once here rather than per row; the names must match
			// the columns of the history table.
			int data_nian_yue_rii = cursor.getColumnIndex("data_nian_yue_ri");
			int data_stat_tii = cursor.getColumnIndex("data_stat");
			int ce_shi_over_time = cursor.getColumnIndex("ce_shi_over_time");
			int zong_li_cheng = cursor.getColumnIndex("zong_li_cheng");
			int hao_shi = cursor.getColumnIndex("hao_shi");
			int avg_speed = cursor.getColumnIndex("avg_speed");
			int you_hao = cursor.getColumnIndex("you_hao");
			int avg_you_hao =  cursor.getColumnIndex("avg_you_hao");
				// A do-while, because moveToFirst already placed the cursor on the first row; a
				// while(moveToNext) loop would skip it.
				do {
					String data_nian_yue_ri = cursor.getString(data_nian_yue_rii);
					String data_stat = cursor.getString(data_stat_tii);
					String ce_shi_over_tim = cursor.getString(ce_shi_over_time);
					String zong_li_chen = cursor.getString(zong_li_cheng);
					String hao_s = cursor.getString(hao_shi);
					String avg_spee = cursor.getString(avg_speed);
					String you_ha = cursor.getString(you_hao);
					String avg_you_ha = cursor.getString(avg_you_hao);

					historybean = new HistoryBean();
					historybean.setHistory_nian_yue_ri(data_nian_yue_ri);
					historybean.setHistory_data_start(data_stat);
					historybean.setHistory_over_time(ce_shi_over_tim);
					historybean.setHistory_zong_li_cheng(zong_li_chen);
					historybean.setHistory_hao_shi(hao_s);
					historybean.setHistory_avg_speed(avg_spee);
					historybean.setHistory_you_hao(you_ha);
					historybean.setHistory_avg_you_hao(avg_you_ha);
					historyBean_list.add(historybean);
				} while (cursor.moveToNext());
			}
		cursor.close();
		return historyBean_list;
	}

    /**
     * 获得当前历史记录数量
     * @return int count
     */
    public int findhistoryDataCount() {
        // Stays 0 if opening the database or reading the count throws, since the catch below
        // ignores the exception.
        int count = 0;
        try {
            db = helper.getReadableDatabase();
            Cursor  c = db.rawQuery(SQL_QUERY_HISTORY, null);
            c.moveToFirst();
            count = c.getInt(0);
            c.close();
        } catch (Exception e) {
        }
        return count;
    }

	/**
	 * 删除历史历史数据
	 */
	public void del_history() {
		// The finally block closes db. Later calls work only because they fetch db from the helper
		// again first.
		db = helper.getWritableDatabase();
		try {
			db.execSQL("delete from " + TABLE_HISTORY);
		} catch (Exception e) {

		}finally{
			this.close();
		}
	}


	/**
	 * 删除单个计时数据
	 * @param ce_shi_time
     */
	public void del(String ce_shi_time){
		db = helper.getWritableDatabase();
		try {
			// The time is bound as a parameter; every row with that ce_shi_over_time value is
			// removed, not just one.
			db.execSQL("delete from "+TABLE_HISTORY + " where ce_shi_over_time = ?", new String[]{ce_shi_time});
		} catch (Exception e) {

		}finally{
			this.close();
		}
	}


	/**
	 * 关闭数据库
	 */
	public void close() {
		db.close();
	}

}
