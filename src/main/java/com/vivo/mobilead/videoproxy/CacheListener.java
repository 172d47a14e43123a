/*
 * Reports the source details of a video and how far it has been cached.
 */
package com.vivo.mobilead.videoproxy;

import java.io.File;

/**
 * 视频缓存进度回调
 */
public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

    void onSourceInfo(SourceInfo info);
}
