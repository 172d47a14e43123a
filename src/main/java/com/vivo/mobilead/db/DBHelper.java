/*
 * Keeps a SQLite database through SQLiteOpenHelper that holds one table, created when the database
 * file is first made. On any version change, up or down, it drops that table and builds it again,
 * so stored rows do not survive the change. The constructors chain down to the four-argument one;
 * the context-only constructor passes the application context and a fixed name, giving version 4
 * and no cursor factory. Errors while creating or dropping are logged and swallowed, so callers
 * never see them.
 */
package com.vivo.mobilead.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class DBHelper extends SQLiteOpenHelper {
    private static final String TAG = null;

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        try {
            // Failures are logged, not thrown, so the database still opens even if the table was
            // not made.
            createReprotUrlTable(db);
        } catch (Exception e) {
            VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 116), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 206) + e);
        }
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the new version is higher, so moving from 3 to 4
        // always drops the table and rebuilds it empty.
        if (newVersion > oldVersion) {
            // Dropping first lets onCreate build the table from the current definition instead of
            // running into the old one.
            dropAllTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            // Overriding this replaces the default downgrade, which throws, so going from 4 back
            // to 3 also rebuilds the table empty.
            dropAllTable(db);
            onCreate(db);
        }
    }

    public DBHelper(final Context context, final String name) {
        // Raising this version number makes existing installs run onUpgrade and lose the table's
        // rows.
        this(context, name, 4);
    }

    private void createReprotUrlTable(final SQLiteDatabase db) {
        try {
            // The table name goes to getCreateSQL, which wraps it in the full create statement.
            db.execSQL(getCreateSQL(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 8)));
        } catch (final Exception e) {
            VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 51), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 255) + e.getMessage());
        }
    }

    private String getCreateSQL(String tableName) {
        // Fixed fragments are joined around the table name, which is inserted as-is, so it must be
        // a valid SQL identifier.
        return u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 158) + tableName + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 12) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 241) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 0) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 21) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 221) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 103) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 92) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 46) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 156) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 240) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 164) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 200) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 243) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 87) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 202) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 30) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 15) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 246) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 254) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 151) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 143) + u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 254) + u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 93);
    }

    private String getDropSQL(String tableName) {
        // The name is appended directly after a fixed prefix with nothing added after it.
        return u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 243) + tableName;
    }

    private void dropAllTable(final SQLiteDatabase db) {
        try {
            // Only this one table is dropped, so any other table in the file is left untouched.
            db.execSQL(getDropSQL(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 31)));
        } catch (final Exception e) {
            VADLog.e(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 42), u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 12) + e.getMessage());
        }
    }

    public DBHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory, final int version) {
        // The shorter constructors pass a null factory, so the default cursors are used.
        super(context, name, factory, version);
    }

    public DBHelper(final Context context) {
        // Using the application context keeps the helper from holding a shorter-lived context such
        // as an Activity.
        this(context.getApplicationContext(), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 22));
    }
}
