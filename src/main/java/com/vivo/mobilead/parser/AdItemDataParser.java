/*
 * Turns an ad response JSON object into a list of ADItemData, one per element of an array field,
 * when the response code is 1. Other codes become a DataLoadError built from the server code and
 * message, and a null object ends in a fixed client error. The ad type and render style given at
 * construction only matter for code 20240401.
 */
package com.vivo.mobilead.parser;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloadAdManager;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import text.text.text.codec.codec.StringDecoder;
import text.text.text.codec.codec.ByteStringDecoder;

public class AdItemDataParser extends BaseParser {
    private static final String TAG = null;

    private int mAdType;
    private int mRenderStyle;

    public AdItemDataParser() {
    }

    /**
     * adType and renderStyle are kept only to recognise the exit float case in parseData.
     */
    public AdItemDataParser(int adType, int renderStyle) {
        this.mAdType = adType;
        this.mRenderStyle = renderStyle;
    }

    @Override
    public Object parseData(JSONObject data) throws DataLoadError, JSONException {
        if (null != data) {
            int code = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 4), data);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 202), data);
            VADLog.d(StringDecoder.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 95) + code + StringDecoder.decode(new byte[]{}, 100) + message);
            switch (code) {
                case 1:
                    JSONArray list = JsonParserUtil.getJSONArray(ByteStringDecoder.decode(new byte[]{}, 119), data);
                    List<ADItemData> adItemDataList = new ArrayList<>();
                    // A success response without the array reaches the break and then the final
                    // 402121 error, rather than returning an empty list.
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject json = list.getJSONObject(i);
                            ADItemData adItemData = new ADItemData(json);
                            adItemDataList.add(adItemData);
                        }
                        return adItemDataList;
                    }
                    break;
                // This case has no break: after clearing the exit float manager's has-ad flag for
                // type 5 with style 43, it continues into default and still throws.
                case 20240401:
                    if (mAdType == 5 && mRenderStyle == 43) {//退出
                        UnifiedVivoExitFloadAdManager.from().setHasAd(false);
                    }
                default:
                    throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(code), com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(code, message));
            }
        }
        throw new DataLoadError(402121, StringDecoder.decode(new byte[]{}, 113));
    }
}
