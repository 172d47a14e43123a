/*
 * Shared integer codes: which source an ad result came from (own ads are 1) and whether a source's
 * request succeeded (1) or failed (0).
 */
package com.vivo.mobilead.parser;

/**
 * 解析与聚合共用的取值
 */
public class ParserField {

    /** 广告来源 */
    public static class MediaSource {
        public static final Integer VIVO = 1;
        public static final Integer TT = 2;
        public static final Integer GDT = 3;
        public static final Integer KS = 4;
    }

    /** 各来源请求的结果 */
    public static class RequestStatus {
        public static final Integer SUCCESS = 1;
        public static final Integer FAILED = 0;
    }
}
