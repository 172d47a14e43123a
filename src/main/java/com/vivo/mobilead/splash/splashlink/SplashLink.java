/*
 * Gathers values recorded during one splash ad round into a map and, ten seconds after the round
 * starts, reports them as one nested JSON string and deregisters itself. delayRunTask creates the
 * map and schedules SplashLinkTask; putLink stores values only while that map exists. The task
 * builds the report through toLinkString, removes this object from SplashLinkManager by taskKey,
 * then clears and drops the map. toLinkString nests init, load and show objects, and load holds
 * two further sub-objects.
 */
package com.vivo.mobilead.splash.splashlink;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscated.strings.runtime.codec.support.StringDecryptor;
import obfuscated.strings.runtime.codec.support.StringDecryptorAlt;

public class SplashLink {
    /**
     * Null until delayRunTask runs and null again after the report, so putLink calls outside that
     * window are silently dropped.
     */
    private ConcurrentHashMap<String, Object> links;

    /**
     * Report delay in milliseconds, so 10000 means ten seconds after delayRunTask.
     */
    public static final long DEFAULTTIME = 10000L;
    public int fetchTimeout;
    //广告数据
    public ADItemData adItemData;
    /**
     * Key under which SplashLinkManager holds this object; the task passes it to removeTask once
     * reporting is done.
     */
    public String taskKey;

    // Reports the collected links once the delay has passed and releases the task.
    public class SplashLinkTask extends SafeRunnable {

        @Override
        public void safelyRun() {
            // The report is built before the map is cleared below, so it sees every value put
            // before this point.
            ReportUtil.reportSplashAdLink(StringDecryptorAlt.decrypt(new byte[]{}, 63), toLinkString(), fetchTimeout, adItemData);
            SplashLinkManager.getInstance().removeTask(taskKey);
            // Nulling the map stops further putLink storage and lets a later delayRunTask start a
            // fresh round with a new task.
            if (null != links) {
                links.clear();
                links = null;
            }


        }
    }

    // Keeps the part after the separator, or the whole key if there is none.
    private String splitKey(String key) {
        // String.split treats the separator as a regular expression; for parts [a, b, c] only b is
        // returned, and the rest is dropped.
        String[] keyTemp = key.split(StringDecryptorAlt.decrypt(new byte[]{}, 217));
        if (keyTemp != null && keyTemp.length > 1) {
            return keyTemp[1];
        }
        return key;
    }

    public void delayRunTask() {
        // A second call while a round is pending neither replaces the map nor schedules another
        // task.
        if (links == null) {
            links = new ConcurrentHashMap<>();
            WorkerThread.runOnWorkerThread(new SplashLinkTask(), DEFAULTTIME);
        }
    }

    public void putLink(String key, Object obj) {
        // Reading the field once keeps the null check and the put on the same map even if the task
        // nulls the field in between.
        ConcurrentHashMap<String, Object> links = this.links;
        if (links != null) {
            links.put(key, obj);
        }
    }

    public void setAdItemData(ADItemData adItemData) {
        this.adItemData = adItemData;
    }


    public void setFetchTimeout(int fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    /**
     * Each output name is the split form of one string, while the value is looked up in the map
     * under a separate string.
     */
    private JSONObject structureInitJson() throws JSONException {
        JSONObject initObj = new JSONObject();
        if (null == links) {
            return initObj;
        }
        // Android's JSONObject.put removes the name when the value is null, so a link that was
        // never recorded is left out rather than written as null.
        initObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 247)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 92)));
        initObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 58)), links.get(StringDecryptor.decrypt(new byte[]{}, 221)));
        initObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 76)), links.get(StringDecryptor.decrypt(new byte[]{}, 54)));
        return initObj;
    }

    /**
     * Four direct values plus the SDK-load and data-load sub-objects built below.
     */
    private JSONObject structureLoadJson() throws JSONException {
        JSONObject loadObj = new JSONObject();
        if (null == links) {
            return loadObj;
        }
        loadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 187)), links.get(StringDecryptor.decrypt(new byte[]{}, 155)));
        loadObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 175)), links.get(StringDecryptor.decrypt(new byte[]{}, 145)));
        loadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 221)), links.get(StringDecryptor.decrypt(new byte[]{}, 50)));
        loadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 132)), links.get(StringDecryptor.decrypt(new byte[]{}, 248)));
        // Nested objects are always added, even when empty, because put only drops null values.
        loadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 195)), structureSdkLoadJson());
        loadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 158)), structureDataLoadJson());
        return loadObj;
    }

    /**
     * Show stage holds eight direct values and no nested objects.
     */
    private JSONObject structureShowJson() throws JSONException {
        JSONObject showObj = new JSONObject();
        if (null == links) {
            return showObj;
        }
        showObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 225)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 15)));
        showObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 190)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 188)));
        showObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 83)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 160)));
        showObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 94)), links.get(StringDecryptor.decrypt(new byte[]{}, 106)));
        showObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 204)), links.get(StringDecryptor.decrypt(new byte[]{}, 175)));
        showObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 178)), links.get(StringDecryptor.decrypt(new byte[]{}, 93)));
        showObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 233)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 106)));
        showObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 40)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 166)));
        return showObj;
    }

    /**
     * Sub-object of the load section; its two values come straight from the map.
     */
    private JSONObject structureSdkLoadJson() throws JSONException {
        JSONObject sdkLoadObj = new JSONObject();
        if (null == links) {
            return sdkLoadObj;
        }
        sdkLoadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 25)), links.get(StringDecryptor.decrypt(new byte[]{}, 11)));
        sdkLoadObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 37)), links.get(StringDecryptor.decrypt(new byte[]{}, 109)));
        return sdkLoadObj;
    }

    /**
     * Sub-object of the load section with seven values read from the map.
     */
    private JSONObject structureDataLoadJson() throws JSONException {
        JSONObject dataLoadObj = new JSONObject();
        if (null == links) {
            return dataLoadObj;
        }
        dataLoadObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 13)), links.get(StringDecryptor.decrypt(new byte[]{}, 114)));
        dataLoadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 197)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 224)));
        dataLoadObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 3)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 182)));
        dataLoadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 158)), links.get(StringDecryptor.decrypt(new byte[]{}, 183)));
        dataLoadObj.put(splitKey(StringDecryptorAlt.decrypt(new byte[]{}, 123)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 60)));
        dataLoadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 163)), links.get(StringDecryptor.decrypt(new byte[]{}, 25)));
        dataLoadObj.put(splitKey(StringDecryptor.decrypt(new byte[]{}, 60)), links.get(StringDecryptorAlt.decrypt(new byte[]{}, 248)));
        return dataLoadObj;
    }


    public String toLinkString() {
        JSONObject json = new JSONObject();
        // Local copy so one map is used for the whole build even if the task clears the field
        // concurrently.
        ConcurrentHashMap<String, Object> links = this.links;
        if (null == links) {
            // With no active round the result is an empty string, not an empty JSON object.
            return "";
        }
        try {
            // The start value is copied as is; the other three top-level names each hold a built
            // sub-object.
            json.put(LinkConstant.START, links.get(LinkConstant.START));
            json.put(LinkConstant.INIT, structureInitJson());
            json.put(LinkConstant.LOAD, structureLoadJson());
            json.put(LinkConstant.SHOW, structureShowJson());
        } catch (Exception e) {
            // Any failure while building yields an empty string instead of a partly filled report.
            return "";
        }
        return json.toString();
    }

}
