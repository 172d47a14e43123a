package com.vivo.mobilead.model;

import java.io.Serializable;

/**
 * 落地页上“返回媒体”的信息，随广告参数传到广告页面
 */
public class BackUrlInfo implements Serializable {
}
