/*
 * Base for JSON response parsers: doParseData rejects a null object with a NO_DATA error and
 * otherwise hands it to the subclass's parseData, giving callers one entry point.
 */
package com.vivo.mobilead.parser;

import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;

import org.json.JSONException;
import org.json.JSONObject;

import text.text.text.codec.codec.ByteStringDecoder;

public abstract class BaseParser extends ParserField {
    private static final String TAG = null;

    public abstract Object parseData(JSONObject data) throws DataLoadError, JSONException;

    public Object doParseData(JSONObject data) throws DataLoadError, JSONException {
        if (null == data) {
            throw new DataLoadError(ClientAdErrorCode.NO_DATA, ByteStringDecoder.decode(new byte[]{}, 48));
        }
        return parseData(data);
    }


}
