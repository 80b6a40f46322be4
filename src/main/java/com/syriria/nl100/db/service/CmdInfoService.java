package com.syriria.nl100.db.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syriria.nl100.FlApplication;
import com.syriria.nl100.db.bean.CmdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The PID catalogue in its own SQLite table, so that edits (the chart colour) last.
 */
public class CmdInfoService extends SQLiteOpenHelper {
    private static final String DB_NAME = "cmd_info.db";
    private static final String TABLE = "cmd_info";
    private static final String[] COLUMNS = {"id", "pid", "name", "short_name", "unit", "unit_choose",
            "min", "max", "has_range", "custom_min", "custom_max", "type", "type_choose", "color",
            "flag", "level", "is_group", "metric_decimal", "imperial_decimal"};
    private static CmdInfoService sInstance;
    private final Context mContext;

    private CmdInfoService(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    public static synchronized CmdInfoService instance() {
        if (sInstance == null || sInstance.mContext != FlApplication.sInstance) {
            sInstance = new CmdInfoService(FlApplication.sInstance);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + " (id integer primary key, pid text, name text, short_name text,"
                + " unit text, unit_choose integer, min text, max text, has_range integer, custom_min text,"
                + " custom_max text, type integer, type_choose integer, color integer, flag integer,"
                + " level integer, is_group integer, metric_decimal integer, imperial_decimal integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void save(CmdInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("id", info.getId());
        cv.put("pid", info.getPid());
        cv.put("name", info.getName());
        cv.put("short_name", info.getShortName());
        cv.put("unit", info.getUnit());
        cv.put("unit_choose", info.getUnitChoose());
        cv.put("min", info.getMin());
        cv.put("max", info.getMax());
        cv.put("has_range", info.isHasRange());
        cv.put("custom_min", info.getCustomMin());
        cv.put("custom_max", info.getCustomMax());
        cv.put("type", info.getType());
        cv.put("type_choose", info.getTypeChoose());
        cv.put("color", info.getColor());
        cv.put("flag", info.isFlag());
        cv.put("level", info.getLevel());
        cv.put("is_group", info.isGroup());
        cv.put("metric_decimal", info.getMetricDecimal());
        cv.put("imperial_decimal", info.getImperialDecimal());
        getWritableDatabase().insertWithOnConflict(TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public CmdInfo getCmdInfoById(long id) {
        List<CmdInfo> list = query("id = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<CmdInfo> getCmdInfoByPid(String pid) {
        return query("upper(pid) = upper(?)", pid);
    }

    public List<CmdInfo> getCmdInfoList() {
        return query(null);
    }

    private List<CmdInfo> query(String selection, String... args) {
        List<CmdInfo> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, COLUMNS, selection, selection == null ? null : args, null, null, "id");
        while (c.moveToNext()) {
            list.add(new CmdInfo(c.getLong(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                    c.getInt(5), c.getString(6), c.getString(7), c.getInt(8) == 1, c.getString(9),
                    c.getString(10), c.getInt(11), c.getInt(12), c.getInt(13), c.getInt(14) == 1,
                    c.getInt(15), c.getInt(16) == 1, c.getInt(17), c.getInt(18)));
        }
        c.close();
        return list;
    }
}
