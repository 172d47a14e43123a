// Stand-in for the maker's download manager (com.vivo.ic.dm, can't be had): one download as DownloadManager keeps it.
package com.vivo.ic.dm;

public class DownloadInfo {
    private final long mId;
    private final String mUri;
    volatile String mFileName;
    volatile long mSystemId = -1;
    volatile int mStatus = Downloads.Impl.STATUS_PENDING;
    volatile long mCurrentBytes;
    volatile long mTotalBytes;
    volatile long mLastMod = System.currentTimeMillis();

    DownloadInfo(long id, String uri) {
        mId = id;
        mUri = uri;
    }

    public long getId() {
        return mId;
    }

    public String getUri() {
        return mUri;
    }

    /** Path of the local file. */
    public String getFileName() {
        return mFileName;
    }

    /** The file name asked for; this stand-in names files itself, so there is none. */
    public String getHint() {
        return null;
    }

    public long getLastMod() {
        return mLastMod;
    }
}
