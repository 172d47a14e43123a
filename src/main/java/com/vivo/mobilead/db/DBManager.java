/*
 * Keeps pending report requests in a local SQLite table until they are sent. insertReportData
 * writes a row and copies the generated id into the ReportData, and queryReportData reads every
 * row back with the highest level first. updateRetryTimes and deleteReportData address rows by
 * that id. All four are synchronized on the instance, the table is created on first use, and any
 * failure is logged instead of thrown.
 */
package com.vivo.mobilead.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报的本地存储：发送前入库，发送成功后删除，失败的留待重试
 */
public class DBManager {

    private static final String TAG = "DBManager";
    private static final String TABLE = "report_data";

    /**
     * Replaced whenever VivoAdHelper's context changes; volatile so the unlocked first check sees
     * a fully built object.
     */
    private static volatile DBManager instance;

    private final Context context;
    private final DBHelper dbHelper;
    /**
     * Kept per instance, so CREATE TABLE runs once for each DBManager, and again after a context
     * change.
     */
    private boolean tableCreated;

    private DBManager(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * 数据库跟随 VivoAdHelper 的 context（重新初始化后换库）
     */
    public static DBManager getInstance() {
        Context context = VivoAdHelper.from().getContext();
        // Compares by reference: any other Context object, even for the same app, creates a new
        // manager and database helper.
        if (instance == null || instance.context != context) {
            synchronized (DBManager.class) {
                if (instance == null || instance.context != context) {
                    DBManager old = instance;
                    instance = new DBManager(context);
                    if (old != null) {
                        // Locking the old instance waits for any of its synchronized methods to
                        // finish before its helper is closed.
                        synchronized (old) {
                            old.dbHelper.close();
                        }
                    }
                }
            }
        }
        return instance;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (tableCreated) {
            return db;
        }
        // IF NOT EXISTS makes this a no-op when an earlier run already created the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, tag TEXT,"
                + " req_id TEXT, pos_id TEXT, source_append TEXT, result_details TEXT, level INTEGER,"
                + " is_third_report INTEGER, report_type TEXT, bidding_price INTEGER, page_src TEXT,"
                + " retry_times INTEGER)");
        tableCreated = true;
        return db;
    }

    public synchronized void insertReportData(ReportData data) {
        if (data == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("url", data.getUrl());
            values.put("tag", data.getTag());
            values.put("req_id", data.getReqID());
            values.put("pos_id", data.getPosID());
            values.put("source_append", data.getSourceAppend());
            values.put("result_details", data.getResultDetails());
            values.put("level", data.getLevel());
            values.put("is_third_report", data.getIsThirdReport());
            // The enum is stored by name; queryReportData turns it back with valueOf.
            values.put("report_type", data.getReportType() == null ? null : data.getReportType().name());
            values.put("bidding_price", data.getBiddingPrice());
            values.put("page_src", data.getPageSrc());
            values.put("retry_times", data.getRetryTimes());
            // insert returns -1 on failure, the same value ReportData uses for a row that is not
            // stored.
            data.setId(getDatabase().insert(TABLE, null, values));
        } catch (Exception e) {
            VADLog.e(TAG, "insert report failed", e);
        }
    }

    public synchronized List<ReportData> queryReportData() {
        List<ReportData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Rows (id 1, level 0), (id 2, level 1) and (id 3, level 1) come back in the order 2,
            // 3, 1.
            cursor = getDatabase().query(TABLE, null, null, null, null, null, "level DESC, id ASC");
            while (cursor.moveToNext()) {
                ReportData data = new ReportData(cursor.getString(cursor.getColumnIndex("url")),
                        cursor.getString(cursor.getColumnIndex("tag")));
                data.setId(cursor.getLong(cursor.getColumnIndex("id")));
                data.setReqID(cursor.getString(cursor.getColumnIndex("req_id")));
                data.setPosID(cursor.getString(cursor.getColumnIndex("pos_id")));
                data.setSourceAppend(cursor.getString(cursor.getColumnIndex("source_append")));
                data.setResultDetails(cursor.getString(cursor.getColumnIndex("result_details")));
                data.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
                data.setIsThirdReport(cursor.getInt(cursor.getColumnIndex("is_third_report")));
                String reportType = cursor.getString(cursor.getColumnIndex("report_type"));
                // A stored name that is not an AdEventType throws here, ending the loop; the rows
                // read so far are still returned.
                data.setReportType(reportType == null ? null : Constants.AdEventType.valueOf(reportType));
                data.setBiddingPrice(cursor.getInt(cursor.getColumnIndex("bidding_price")));
                data.setPageSrc(cursor.getString(cursor.getColumnIndex("page_src")));
                data.setRetryTimes(cursor.getInt(cursor.getColumnIndex("retry_times")));
                list.add(data);
            }
        } catch (Exception e) {
            // After a failure the list may be empty or partial, but it is never null.
            VADLog.e(TAG, "query reports failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public synchronized void updateRetryTimes(ReportData data) {
        try {
            ContentValues values = new ContentValues();
            values.put("retry_times", data.getRetryTimes());
            // Only retry_times changes; an id of -1 matches no row, so nothing is updated.
            getDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(data.getId())});
        } catch (Exception e) {
            VADLog.e(TAG, "update report failed", e);
        }
    }

    public synchronized void deleteReportData(ReportData data) {
        try {
            // Removes the row by id; an id of -1 deletes nothing.
            getDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(data.getId())});
        } catch (Exception e) {
            VADLog.e(TAG, "delete report failed", e);
        }
    }
}
