/*
 * Holds the current server strategy as a StrategyModel in memory and mirrors its JSON into a
 * private SharedPreferences file. load first restores the saved JSON, so a model exists before the
 * network answers. It then schedules fetch on a worker, which sends general device info to the
 * strategy URL and hands the body to StrategyParser. getVivoAdConfig never returns null; it holds
 * a model built from null until a strategy is saved or restored.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.vivo.mobilead.model.StrategyModel;
import com.vivo.mobilead.net.AdHttpExecutor;
import com.vivo.mobilead.net.DataLoadError;
import com.vivo.mobilead.net.DataLoadResponse;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.Request;
import com.vivo.mobilead.net.RequestConstants;
import com.vivo.mobilead.net.UrlHelpers;
import com.vivo.mobilead.parser.StrategyParser;
import com.vivo.mobilead.unified.base.config.Error.ClientAdErrorCode;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端策略：保存（内存 + 本地），启动时读回并向服务端拉取新的策略
 */
public class StrategyManager {

    private static final String TAG = "StrategyManager";
    private static final String SP_NAME = "vivo_ad_strategy";
    private static final String KEY_STRATEGY = "strategy";

    private static final StrategyManager INSTANCE = new StrategyManager();

    /**
     * Volatile because load and fetch run on other threads than the readers. The model is replaced
     * whole and is never changed in place here.
     */
    private volatile StrategyModel strategyModel = new StrategyModel(null);

    public static StrategyManager getInstance() {
        return INSTANCE;
    }

    /**
     * 保存服务端下发的策略；没有策略时保留当前的
     */
    public StrategyModel save(JSONObject strategy) {
        if (strategy == null) {
            return strategyModel;
        }
        // The new model is swapped in before the write, so callers see the new strategy even when
        // no context exists and nothing is persisted.
        strategyModel = new StrategyModel(strategy);
        Context context = VivoAdHelper.from().getContext();
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_STRATEGY, strategy.toString()).apply();
        }
        return strategyModel;
    }

    public StrategyModel getVivoAdConfig() {
        return strategyModel;
    }

    /**
     * 读回本地保存的策略，再向服务端拉取
     */
    public void load(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_STRATEGY, null);
        if (!TextUtils.isEmpty(saved)) {
            try {
                // If parsing fails, the earlier model and the config status stay as they were.
                strategyModel = new StrategyModel(new JSONObject(saved));
                // Status 1 marks that a strategy is present, here from disk, so it is set before
                // the network fetch finishes.
                VivoAdHelper.from().setConfigStatus(1);
            } catch (Exception e) {
                VADLog.e(TAG, "saved strategy unreadable", e);
            }
        }
        WorkerThread.runOnExecutor(new SafeRunnable() {
            @Override
            public void safelyRun() {
                fetch();
            }
        });
    }

    private void fetch() {
        final Map<String, String> params = new HashMap<>();
        UrlHelpers.appendGreneralInfomation(params);
        // processUrl receives the same map object that getParams later returns, so anything it
        // puts into the map is sent with the request.
        HttpUtils.processUrl(RequestConstants.STRATEGY_URL, params);
        Request<Object> request = new Request<Object>(2, RequestConstants.STRATEGY_URL, null) {
            @Override
            public Map<String, String> getParams() {
                return params;
            }

            @Override
            public Object parseNetworkResponse(DataLoadResponse response) throws DataLoadError {
                try {
                    // The whole body is read and decoded as UTF-8 before JSON parsing.
                    String body = new String(HttpUtils.inputStreamToByteArray(response.mInputStream), "UTF-8");
                    return new StrategyParser().doParseData(new JSONObject(body));
                } catch (DataLoadError e) {
                    throw e;
                } catch (Exception e) {
                    throw new DataLoadError(ClientAdErrorCode.DATA_PARSE_EXCEPTION, "strategy parse failed: " + e);
                }
            }
        };
        try {
            new AdHttpExecutor(request).doRequest(0);
            // Reached only when doRequest returns without throwing. A failed fetch only logs and
            // keeps the current model.
            VivoAdHelper.from().setConfigStatus(1);
        } catch (DataLoadError e) {
            VADLog.d(TAG, "strategy fetch failed: " + e);
        }
    }
}
