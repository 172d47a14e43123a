/*
 * Keeps one process-wide video proxy cache server and forwards URL, source-info, loading and
 * shutdown calls to it. The server, context and init flag are static, so every instance obtained
 * from from() sees the same ones. init builds the server once, putting its cache in external cache
 * when storage permission and a privacy check allow, and in internal cache otherwise. Before init,
 * each forwarding method does nothing or returns an empty string or null.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.videoproxy.CacheListener;
import com.vivo.mobilead.videoproxy.SourceInfo;
import com.vivo.mobilead.videoproxy.VideoProxyCacheServer;

import java.io.File;

import lib.lib.lib.text.text.StringDecoder;
import lib.lib.lib.text.text.TextDecoder;

public class VideoProxyManager {
    private static VideoProxyCacheServer mProxy;
    private static Context mContext;
    private static boolean isInit = false;


    public static VideoProxyManager from() {
        return VideoProxyManagerHolder.INSTANCE;
    }

    public static class VideoProxyManagerHolder {
        private static final VideoProxyManager INSTANCE = new VideoProxyManager();

        private VideoProxyManagerHolder() {}
    }


    private static File getFile(Context context) {
        boolean isCanUse;
        // Below API 23 permissions are granted at install, so external storage is assumed usable.
        // From API 30 only all-files access counts. In between, two runtime permissions must both
        // be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isCanUse = Environment.isExternalStorageManager();
            } else {
                isCanUse = context.checkSelfPermission(StringDecoder.decode(new byte[]{},109))
                        == PackageManager.PERMISSION_GRANTED && context.checkSelfPermission(TextDecoder.decode(new byte[]{},74))
                        == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            isCanUse = true;
        }
        // The privacy helper can veto external storage on every API level.
        isCanUse = isCanUse && PrivacyHelper.from().isVivoServerCanUseWriteExternal();
        File file;
        // If building the external path throws, the catch falls back to a directory under internal
        // cache.
        try {
            if (isCanUse) {
                file = new File(context.getExternalCacheDir(), TextDecoder.decode(new byte[]{},142));
            } else {
                file = new File(context.getCacheDir(), StringDecoder.decode(new byte[]{},25));
            }
        } catch (Exception e) {
            file = new File(context.getCacheDir(), TextDecoder.decode(new byte[]{},119));
        }
        return file;
    }

    public static VideoProxyCacheServer getProxy() {
        if(!isInit){
            return null;
        }
        return mProxy;
    }

    /**
     * Non-positive limits leave the builder's defaults in place. For example, fileMaxCount 0 and
     * cacheMaxSize 500 set only the size limit.
     */
    private static VideoProxyCacheServer newProxy(Context context, int fileMaxCount, int cacheMaxSize) {
        VideoProxyCacheServer.Builder builder = new VideoProxyCacheServer.Builder(context)
                .cacheDirectory(getFile(context));
        if (fileMaxCount > 0) {
            builder.maxCacheFilesCount(fileMaxCount);
        }

        if (cacheMaxSize > 0) {
            builder.maxCacheSize(cacheMaxSize);
        }
        return builder.build();
    }

    /**
     * Synchronized on the singleton, so concurrent first calls build only one server. Later calls
     * are ignored, even with different limits. Only the application context is stored, while
     * newProxy receives the context as passed.
     */
    public synchronized void init(Context context, int fileMaxCount, int cacheMaxSize) {
        if (!isInit) {
            isInit = true;
            mContext = context.getApplicationContext();
            mProxy = newProxy(context, fileMaxCount, cacheMaxSize);
        }
    }

    public String getProxyUrl(String url) {
        if(mProxy != null){
            return mProxy.getProxyUrl(url, true);
        }
        return "";
    }

    public SourceInfo getVideoSourceInfo(String url) {
        if(mProxy != null){
            return mProxy.getVideoSourceInfo(url);
        }
        return null;
    }

    /**
     * isInit and mProxy stay set afterwards, so a later init call will not build a new server.
     */
    public void shutdown() {
        if(mProxy != null){
            mProxy.shutdown();
        }
    }

    public void shutdown(String url) {
        if(mProxy != null){
            mProxy.shutdown(url);
        }
    }

    public void release(){
        if(mProxy != null){
            mProxy.release();
        }
    }

    public void loadVideo(String url, CacheListener listener) {
        // A null listener means the load is silently skipped.
        if(mProxy != null && listener != null){
            mProxy.loadVideo(url, listener);
        }
    }
}
