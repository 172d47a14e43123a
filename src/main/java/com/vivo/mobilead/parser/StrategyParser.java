/*
 * Reads the response code and message from a strategy response. On code 1 it passes the strategy
 * object to StrategyManager, whose save returns the StrategyModel this parser returns. Any other
 * code throws a DataLoadError converted from the server code and message.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.StrategyManager;
import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.util.VADLog;

import org.json.JSONException;
import org.json.JSONObject;

import text.text.text.codec.codec.StringDecoder;
import text.text.text.codec.codec.ByteStringDecoder;

public class StrategyParser extends BaseParser {
    private static final String TAG = null;

    @Override
    public Object parseData(JSONObject data) throws DataLoadError, JSONException {
        StrategyModel model = null;
        // A null object is not an error here and parseData returns null, though calls through
        // doParseData are stopped before reaching this with null.
        if (null != data) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 142) + data);
            int code = JsonParserUtil.getInt(ByteStringDecoder.decode(new byte[]{}, 47), data);
            String message = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 148), data);
            VADLog.d(ByteStringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 130) + code + ByteStringDecoder.decode(new byte[]{}, 211) + message);
            switch (code) {
                case 1:
                    JSONObject strategyObj = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 92), data);
                    if (strategyObj == null) {
                        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 140));
                    } else {
                        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 119), ByteStringDecoder.decode(new byte[]{}, 47));
                    }
                    // save is called even when the strategy object is missing; only the log line
                    // differs between the two branches.
                    model = StrategyManager.getInstance().save(strategyObj);
                    break;
                default :
                    throw new DataLoadError(com.vivo.mobilead.unified.base.config.Error.vivoServerCodeConvert(code), com.vivo.mobilead.unified.base.config.Error.vivoServerMsgConvert(code, message));
            }
        }
        return model;
    }


}
