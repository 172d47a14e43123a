/*
 * Process-wide cache of three maker ids (OAID, VAID and OAID status), read through
 * DataBaseOperation by type code. Each getter queries lazily on first use and keeps the result in
 * a volatile field. sendMessageToDataBase runs the query and stores the result in the field for
 * that type; it is also called from outside to refresh one value. Instances come only from
 * getInstance, which builds a single one on the application context.
 */
package com.vivo.mobilead.id.vivo;

import android.content.Context;

/**
 * Reads the maker's device ids from its id provider (through {@link DataBaseOperation}) and keeps them;
 * {@link IdentifierIdObserver} asks for a fresh read when the provider reports a change.
 */
public class IdentifierIdClient {
    static final int TYPE_OAID = 0;
    static final int TYPE_VAID = 1;
    static final int TYPE_OAIDSTATUS = 4;

    private static volatile IdentifierIdClient sInstance;

    private final DataBaseOperation mDataBase;
    private final String mPackageName;
    /**
     * The OAID needs its own flag because null is a possible answer: after one read it is not
     * queried again even if the result was null, unlike VAID and status.
     */
    private volatile boolean mOaidRead;
    private volatile String mOaid;
    private volatile String mVaid;
    private volatile String mOaidStatus;

    private IdentifierIdClient(Context context) {
        mDataBase = new DataBaseOperation(context);
        mPackageName = context.getPackageName();
    }

    static IdentifierIdClient getInstance(Context context) {
        if (sInstance == null) {
            synchronized (IdentifierIdClient.class) {
                if (sInstance == null) {
                    sInstance = new IdentifierIdClient(context.getApplicationContext() != null
                            ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    /** Reads the id of {@code type} again (the provider said it changed). */
    public void sendMessageToDataBase(int type, String appId) {
        String value = mDataBase.query(type, appId);
        // For a type other than the three constants the query still runs, but its value is
        // discarded.
        switch (type) {
            case TYPE_OAID:
                mOaid = value;
                mOaidRead = true;
                break;
            case TYPE_VAID:
                mVaid = value;
                break;
            case TYPE_OAIDSTATUS:
                mOaidStatus = value;
                break;
            default:
                break;
        }
    }

    String getOAID() {
        if (!mOaidRead) {
            sendMessageToDataBase(TYPE_OAID, null);
        }
        return mOaid;
    }

    String getVAID() {
        if (mVaid == null) {
            sendMessageToDataBase(TYPE_VAID, mPackageName);
        }
        return mVaid;
    }

    String getOAIDStatus() {
        if (mOaidStatus == null) {
            sendMessageToDataBase(TYPE_OAIDSTATUS, mPackageName);
        }
        return mOaidStatus;
    }
}
