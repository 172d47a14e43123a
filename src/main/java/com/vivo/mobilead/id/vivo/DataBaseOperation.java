/*
 * Reads identifier values from, and writes rows to, content providers through the context's
 * ContentResolver. Each method turns an int type code into a content Uri built from a decoded base
 * string, in most cases followed by uriSuffix. An unrecognised type leaves the Uri null, and the
 * method returns false or null without touching the resolver. delete and insert report success as
 * a non-zero row count and turn exceptions into a logged false; query returns one column of the
 * first row as a string.
 */
package com.vivo.mobilead.id.vivo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import guard.runtime.support.text.decode.StringDecoder;
import guard.runtime.support.text.decode.ByteStringDecoder;

public class DataBaseOperation {
    private static final String TAG = null;
    private static final String URI_BASE = null;
    private static final String URI_GUID = null;
    private static final String REPORT_STATISTICS = null;
    private static final String ID_VALUE = null;
    /**
     * Type codes select the Uri: delete accepts only TYPE_OAIDBLACK, insert TYPE_OAIDBLACK and
     * TYPE_REPORT_STATISTICS, and query the six remaining codes.
     */
    private static final int TYPE_OAID = 0;
    private static final int TYPE_OAIDBLACK = 6;
    private static final int TYPE_OAIDSTATUS = 4;
    private static final int TYPE_AAID = 2;
    private static final int TYPE_VAID = 1;
    private static final int TYPE_UDID = 3;
    private static final int TYPE_GUID = 5;
    private static final int TYPE_REPORT_STATISTICS = 7;
    private static final String OAID_FLAG = null;
    private static final String VAID_FLAG = null;
    private static final String AAID_FLAG = null;
    private static final String UDID_FLAG = null;
    private static final String OAIDSTATUS_FLAG = null;
    private static final String OAIDBLACK_FLAG = null;
    /**
     * Supplies the ContentResolver for every operation.
     */
    private Context mContext;

    public DataBaseOperation(Context context) {
        this.mContext = context;
    }

    /**
     * For example, type 6 with suffix "a" deletes on base+"a"; any other type returns false at
     * once.
     */
    public boolean delete(int type, String uriSuffix, String firstArg, String secondArg) {
        Uri uri = null;
        if (type == TYPE_OAIDBLACK) {
            uri = Uri.parse(StringDecoder.decode(new byte[]{}, 208)
                    + uriSuffix);
        }

        if (uri == null) {
            return false;
        } else {
            try {
                // firstArg and secondArg are passed, in that order, as the arguments for the
                // decoded selection string.
                int deletedCount = this.mContext
                        .getContentResolver()
                        .delete(uri,
                                StringDecoder.decode(new byte[]{}, 101), new String[]{firstArg, secondArg});
                IdentifierIdLog.d(StringDecoder.decode(new byte[]{}, 50),
                        ByteStringDecoder.decode(new byte[]{}, 78) + deletedCount);
                // Zero deleted rows is reported as false, the same as a failure.
                if (deletedCount != 0) {
                    return true;
                }
            } catch (Exception e) {
                IdentifierIdLog.e(StringDecoder.decode(new byte[]{}, 36),
                        ByteStringDecoder.decode(new byte[]{}, 186));
            }

            return false;
        }
    }

    /**
     * Types 6 and 7 each use their own base string before uriSuffix; every other type returns
     * false without inserting.
     */
    public boolean insert(int type, String uriSuffix, ContentValues[] values) {
        Uri uri = null;
        if (type != TYPE_OAIDBLACK) {
            if (type == TYPE_REPORT_STATISTICS) {
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 29)
                        + uriSuffix);
            }
        } else {
            uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 168)
                    + uriSuffix);
        }

        if (uri == null) {
            return false;
        } else {
            try {
                // bulkInsert returns the number of rows inserted; an empty values array normally
                // gives 0 and so false.
                int insertedCount = this.mContext.getContentResolver()
                        .bulkInsert(uri, values);
                IdentifierIdLog
                        .d(StringDecoder
                                        .decode(new byte[]{}, 113),
                                ByteStringDecoder.decode(new byte[]{}, 154) +
                                        insertedCount);
                if (insertedCount != 0) {
                    return true;
                }
            } catch (Exception e) {
                IdentifierIdLog
                        .e(ByteStringDecoder.decode(new byte[]{}, 145),
                                StringDecoder
                                        .decode(new byte[]{}, 56));
            }

            return false;
        }
    }

    /**
     * OAID, UDID and GUID use a fixed Uri and ignore uriSuffix; AAID, VAID and OAIDSTATUS append
     * it.
     */
    public String query(int type, String uriSuffix) {
        String result = null;
        Uri uri = null;
        switch (type) {
            case TYPE_AAID:
                uri = Uri.parse(StringDecoder
                        .decode(new byte[]{}, 236) + uriSuffix);
                break;
            case TYPE_VAID:
                uri = Uri.parse(ByteStringDecoder.decode(new byte[]{}, 216) + uriSuffix);
                break;
            case TYPE_OAID:
                uri = Uri.parse(StringDecoder
                        .decode(new byte[]{}, 191));
                break;
            case TYPE_UDID:
                uri = Uri.parse(StringDecoder
                        .decode(new byte[]{}, 110));
                break;
            case TYPE_OAIDSTATUS:
                uri = Uri.parse(StringDecoder
                        .decode(new byte[]{}, 131) +
                        uriSuffix);
                break;
            // Last case, so the missing break falls straight to the null check.
            case TYPE_GUID:
                uri = Uri.parse(StringDecoder
                        .decode(new byte[]{}, 135));
        }

        if (uri == null) {
            return null;
        } else {
            Cursor cursor = null;
            try {
                cursor = this.mContext.getContentResolver()
                        .query(uri, null, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; an exception while reading it is caught below
                    // and result stays null.
                    if (cursor.moveToNext()) {
                        result = cursor.getString(cursor
                                .getColumnIndex(ByteStringDecoder.decode(new byte[]{}, 173)));
                    }
                } else {
                    // A null cursor is logged and yields a null result.
                    IdentifierIdLog
                            .d(StringDecoder
                                            .decode(new byte[]{}, 126),
                                    ByteStringDecoder.decode(new byte[]{}, 117));
                }
            } catch (Exception e) {
                IdentifierIdLog
                        .e(ByteStringDecoder.decode(new byte[]{}, 87),
                                ByteStringDecoder.decode(new byte[]{}, 1));
            } finally {
                // Closes the cursor on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }

            }

            // Null means no row, no cursor, a failed read or an unknown type; callers cannot tell
            // these apart.
            return result;
        }
    }
}
