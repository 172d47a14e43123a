/*
 * Holds the outcome of one report, meaning its source, status, code, reason and request ID, in
 * mutable fields set one at a time, and turns four of them into a JSONObject. Code and reason
 * start as empty strings, while the other three fields start as null.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.util.VADLog;

import org.json.JSONObject;

import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u6b1au8070u8070u77d8u8070_2;
import u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u6b1au8070u8070u77d8u8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070.u8975u77d8u6b1au8070_2;

public class ReportParam {
    private static final String TAG = null;
    /**
     * These empty-string defaults mean the code and reason keys are written to the JSON unless
     * they are set to null.
     */
    private String mCode = "";
    private String mReason = "";
    private String mRequestID;
    private String mSource;
    private String mStatus;

    /**
     * setStatus accepts any string, not only these constants.
     */
    public interface Status {
        String FAILURE = null;
        String SUCCESS = null;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getSource() {
        return this.mSource;
    }

    public void setRequestID(String requestID) {
        this.mRequestID = requestID;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public String getReason() {
        return this.mReason;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getRequestID() {
        return this.mRequestID;
    }

    public String getCode() {
        return this.mCode;
    }

    public String getStatus() {
        return this.mStatus;
    }

    public JSONObject toJsonObject() {
        try {
            // The request ID is not written into the JSON. Because JSONObject.put with a null
            // value removes the key, any field that is null leaves its key out.
            JSONObject jobj = new JSONObject();
            jobj.put(u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 74), this.mSource);
            jobj.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 170), this.mStatus);
            jobj.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 252), this.mCode);
            jobj.put(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 130), this.mReason);
            return jobj;
        } catch (Exception e) {
            VADLog.e(u8975u77d8u6b1au8070_2.襵矘欚聰(new byte[]{}, 6), u6b1au8070u8070u77d8u8070_2.襵矘欚聰(new byte[]{}, 120) + e);
            // Any failure is logged and gives null, so callers must check the result before using
            // it.
            return null;
        }
    }
}
