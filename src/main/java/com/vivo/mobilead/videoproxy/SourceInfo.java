/*
 * Details of a video source, captured once its connection has answered. Length is -1 when the
 * source gives none.
 */
package com.vivo.mobilead.videoproxy;

/**
 * 视频源信息：time 为源站应答耗时（毫秒），length 为视频字节数，mime 为类型
 */
public class SourceInfo {

    public final String url;
    public final long time;
    public final long length;
    public final String mime;

    public SourceInfo(String url, long time, long length, String mime) {
        this.url = url;
        this.time = time;
        this.length = length;
        this.mime = mime;
    }
}
