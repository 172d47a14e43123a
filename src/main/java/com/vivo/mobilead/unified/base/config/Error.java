/*
 * Holds error codes and messages for the ad layer and the helpers that turn codes from other
 * sources into codes of this layer. Each convert helper joins a prefix with the decimal digits of
 * a code, parses the result as an int, and returns the original code when parsing fails. Server
 * messages live in a static table filled on the first lookup; a code not in the table falls back
 * to a default text or to a message supplied by the caller. The nested interfaces group the code
 * and message constants by kind.
 */
package com.vivo.mobilead.unified.base.config;

import android.text.TextUtils;
import android.util.SparseArray;

import protection.protection.protection.strings.strings.StringDecoder;
import protection.protection.protection.strings.strings.ByteStringDecoder;

public class Error {
    /**
     * Shared by all callers and empty until the first message lookup fills it.
     */
    private static SparseArray<String> serverMsg = new SparseArray<>();
    /**
     * These prefixes are computed once when the class loads; the convert methods below do not read
     * these fields but build their own prefix on each call.
     */
    public static final String VIVO_PRE = StringDecoder.decrypt(new byte[]{}, 249);
    public static final String TT_PRE = ByteStringDecoder.decrypt(new byte[]{}, 214);
    public static final String GDT_PRE = ByteStringDecoder.decrypt(new byte[]{}, 109);
    public static final String KS_PRE = ByteStringDecoder.decrypt(new byte[]{}, 115);
    public static final String VIVO_SERVER_PRE = ByteStringDecoder.decrypt(new byte[]{}, 34);
    public static final String VIVO_CLIENT_PRE = StringDecoder.decrypt(new byte[]{}, 178);
    public static final String VIVO_CLIENT_AD_PRE = ByteStringDecoder.decrypt(new byte[]{}, 99);
    public static final String VIVO_CLIENT_VIDEO_PRE = ByteStringDecoder.decrypt(new byte[]{}, 25);

    /**
     * 穿山甲错误码转换
     */
    public static int ttCodeConvert(int code) {
        // The prefix and code are joined as text, so the code becomes the low-order digits of the
        // result. When the joined digits exceed Integer.MAX_VALUE (2147483647, ten digits),
        // parseInt throws NumberFormatException and the raw code comes back unchanged.
        try {
            String codeStr = StringDecoder.decrypt(new byte[]{}, 226) + code;
            return Integer.parseInt(codeStr);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * 优量汇错误码转换
     */
    public static int gdtCodeConvert(int code) {
        // Same join-and-parse scheme as ttCodeConvert, with its own prefix; any parse failure
        // returns the code as given.
        try {
            String codeStr = StringDecoder.decrypt(new byte[]{}, 246) + code;
            return Integer.parseInt(codeStr);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * 快手错误码转换
     */
    public static int kwaiCodeConvert(int code) {
        // Same join-and-parse scheme as ttCodeConvert, with its own prefix; any parse failure
        // returns the code as given.
        try {
            String codeStr = StringDecoder.decrypt(new byte[]{}, 7) + code;
            return Integer.parseInt(codeStr);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * 服务端错误码转换
     */
    public static int vivoServerCodeConvert(int code) {
        // Same join-and-parse scheme, used for codes from the server; any parse failure returns
        // the code as given.
        try {
            String codeStr = ByteStringDecoder.decrypt(new byte[]{}, 227) + code;
            return Integer.parseInt(codeStr);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * 视频错误码转换
     */
    public static int vivoVideoCodeConvert(int code) {
        // Same join-and-parse scheme, used for video codes; any parse failure returns the code as
        // given.
        try {
            String codeStr = StringDecoder.decrypt(new byte[]{}, 111) + code;
            return Integer.parseInt(codeStr);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * 服务端错误码
     */
    public static String vivoServerMsgConvert(int code) {
        // The table is filled lazily. The check is on the number of entries, so once filled it is
        // not rebuilt.
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        // SparseArray.get returns null for a missing key. For example, CODE_20240401 is never put
        // in the table, so it reaches the default text below.
        String msg = serverMsg.get(code);
        // TextUtils.isEmpty treats null and "" alike, so both a missing code and an empty table
        // entry fall back.
        if (TextUtils.isEmpty(msg)) {
            return ByteStringDecoder.decrypt(new byte[]{}, 103);
        } else {
            return msg;
        }
    }

    /**
     * Same lookup as the one-argument form, but the fallback is the caller's own message, which is
     * returned as is, even when null.
     */
    public static String vivoServerMsgConvert(int code, String message){
        if (serverMsg.size() == 0) {
            initServerMsg();
        }
        String msg = serverMsg.get(code);
        if (TextUtils.isEmpty(msg)) {
            return message;
        } else {
            return msg;
        }
    }

    /**
     * Puts one entry for each of nine ServerErrorCode values; put overwrites, so a repeated call
     * leaves the same nine keys.
     */
    private static void initServerMsg() {
        serverMsg.put(ServerErrorCode.CODE_2, StringDecoder.decrypt(new byte[]{}, 84));
        serverMsg.put(ServerErrorCode.CODE_4, ByteStringDecoder.decrypt(new byte[]{}, 92));
        serverMsg.put(ServerErrorCode.CODE_5, ByteStringDecoder.decrypt(new byte[]{}, 251));
        serverMsg.put(ServerErrorCode.CODE_20001, StringDecoder.decrypt(new byte[]{}, 226));
        serverMsg.put(ServerErrorCode.CODE_20002, StringDecoder.decrypt(new byte[]{}, 160));
        serverMsg.put(ServerErrorCode.CODE_20003, ByteStringDecoder.decrypt(new byte[]{}, 74));
        serverMsg.put(ServerErrorCode.CODE_20005, StringDecoder.decrypt(new byte[]{}, 247));
        serverMsg.put(ServerErrorCode.CODE_20006, ByteStringDecoder.decrypt(new byte[]{}, 178));
        serverMsg.put(ServerErrorCode.CODE_20007, ByteStringDecoder.decrypt(new byte[]{}, 253));
    }

    /**
     * 当vivo 自身请求失败时，统一默认错误信息
     */
    public interface ServerErrorMsg {
        /**
         * The texts that vivoServerMsgConvert returns come from the serverMsg table, not from
         * these fields.
         */
        public static final String CODE_2 = null;
        public static final String CODE_4 = null;
        public static final String CODE_5 = null;
        public static final String CODE_20001 = null;
        public static final String CODE_20002 = null;
        public static final String CODE_20003 = null;
        public static final String CODE_20005 = null;
        public static final String CODE_20006 = null;
        public static final String CODE_20007 = null;
    }

    /**
     * 当vivo 自身请求失败时，统一默认错误码
     */
    public interface ServerErrorCode {
        /**
         * Interface fields are implicitly public, static and final, so the explicit modifiers on
         * some lines change nothing. These are the keys of the serverMsg table.
         */
        int CODE_2 = 2;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_20001 = 20001;
        /**
         * Declared here but not put into serverMsg, so message lookups for it always take the
         * fallback path.
         */
        public static final int CODE_20240401 = 20240401;
        int CODE_20002 = 20002;
        int CODE_20003 = 20003;
        public static final int CODE_20005 = 20005;
        int CODE_20006 = 20006;
        int CODE_20007 = 20007;
    }

    /**
     * vivo 客户端 AD
     */
    public interface ClientAdErrorCode {
        /**
         * Codes run 40211 to 40219, then keep the 4021 stem and continue with two-digit suffixes
         * from 402110 upward. Declaration order has no effect, as with TT_NO_INIT listed after
         * TT_VIDEO_ERROR.
         */
        public static  int INIT_ERROR = 40211;
        int CONFIG_ERROR = 40212;
        public  static int REQUEST_TIMEOUT = 40213;
        public static  int MATERIAL_DOWNLOAD_ERROR = 40214;
        public static int UNKNOWN_ERROR = 40215;
        public static int NET_ERROR = 40216;
        public static int FETCH_AD_FREQUENT = 40217;
        public static int NO_AD = 40218;
        public static int NO_MATERIAL = 40219;

        /**
         * From here the codes have six digits; 402110 follows 40219 in the sequence even though it
         * is numerically far larger.
         */
        public static int MATERIAL_REQUEST_TIMEOUT = 402110;
        public static int SDK_NOT_INIT = 402111;
        public static int APP_STATUS_ERROR = 402112;
        public static int GDT_AD_EXPIRE = 402113;
        public static int TT_NO_AD = 402114;
        public static int GATHER_TIMEOUT = 402115;
        public static int GDT_NO_AD = 402116;
        public static int TT_TIMEOUT = 402117;
        public static int TT_VIDEO_ERROR = 402119;
        public static int TT_NO_INIT = 402118;
        public static int DATA_PARSE_ERROR = 402120;
        public static int DATA_PARSE_EXCEPTION = 402121;
        public static int NO_LOGO = 402122;
        public static int NO_DATA = 402123;
        public static int HOT_SPLASH_ERROR = 402124;
        public static int ICON_FREQUENCY = 402125;
        public static int RENDER_ERROR = 402126;
        public static int CIPER_ERROR = 402127;
        public static int UNION_VIDEO_ERROR = 402128;
        public static int VIVO_VIDEO_ERROR = 402129;
        public static int KS_NO_AD = 402130;
        public static int INIT_FAILED = 402131;
        public static int INIT_SUCCESS = 402132;
        public static int INIT_TIMEOUT = 402133;
        public static int SHOW_AD_TIMEOUT = 402134;
        public static int INTERACTIVE_LOAD_ERROR = 402135;
        public static int BIDDING_PRICE_INVALID = 402136;
        public static int VIVO_AD_UNABLE = 402137;
        public static int KS_VIDEO_ERROR = 402138;
        public static int WEBVIEW_SSL_ERROR = 402139;
        public static int REWARD_SHOW_ERROR = 402140;
    }

    /**
     * vivo 客户端 AD
     */
    public interface ClientAdErrorMsg {
        /**
         * Most names mirror ClientAdErrorCode so a code and its text can be paired by name;
         * VIDEO_PLAY_STUCK_ERROR has no code of the same name there.
         */
        public static String INIT_ERROR = null;
        String CONFIG_ERROR = null;
        public static String REQUEST_TIMEOUT = null;
        public static String MATERIAL_DOWNLOAD_ERROR = null;
        public static String UNKNOWN_ERROR = null;
        public static String NET_ERROR = null;
        public static String FETCH_AD_FREQUENT = null;
        public static String NO_AD = null;

        public static String NO_MATERIAL = null;
        public static String MATERIAL_REQUEST_TIMEOUT = null;
        public static String GDT_AD_EXPIRE = null;
        public static String TT_NO_AD = null;
        public static String GATHER_TIMEOUT = null;
        public static String GDT_NO_AD = null;
        public static String TT_TIMEOUT = null;
        public static String TT_NO_INIT = null;
        public static String TT_VIDEO_ERROR = null;
        public static String DATA_PARSE_EXCEPTION = null;
        public static String DATA_PASE_ERROR = null;
        public static String NO_LOGO = null;
        public static String NO_DATA = null;
        public static String HOT_SPLASH_ERROR = null;
        public static String ICON_FREQUENCY = null;
        public static String RENDER_ERROR = null;
        public static String CIPER_ERROR = null;
        public static String UNION_VIDEO_ERROR = null;
        public static String VIVO_VIDEO_ERROR = null;
        public static String SDK_NOT_INIT = null;
        public static String KS_NO_AD = null;
        public static String APP_STATUS_ERROR = null;
        public static String INIT_FAILED = null;
        public static String INIT_SUCCESS = null;
        public static String INIT_TIMEOUT = null;
        public static String SHOW_AD_TIMEOUT = null;
        public static String INTERACTIVE_LOAD_ERROR = null;
        public static String BIDDING_PRICE_INVALID = null;
        public static String VIVO_AD_UNABLE = null;
        public static String KS_VIDEO_ERROR = null;
        public static String WEBVIEW_SSL_ERROR = null;
        public static String REWARD_SHOW_ERROR = null;
        public static String VIDEO_PLAY_STUCK_ERROR = null;
    }

    /**
     * A separate group for video playback, with a code stem of its own outside the ad codes.
     */
    public interface ClientVideoErrorCode {
        public static int PLAY_ERROR = 40221;
    }

    /**
     * Pairs by name with ClientVideoErrorCode.PLAY_ERROR.
     */
    public interface ClientVideoErrorMsg {
        public static String PLAY_ERROR = null;
    }
}
