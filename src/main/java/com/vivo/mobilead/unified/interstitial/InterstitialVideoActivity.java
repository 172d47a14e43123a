/*
 * A full-screen activity without a title bar that plays an interstitial video ad. onCreate picks
 * the ad data, back-link info, request id and report type out of the intent extras by value type.
 * It looks up the listeners registered under the request id, builds the video view and starts
 * playback. Later lifecycle calls and back presses go to that view, and onDestroy releases it and
 * drops the request's callbacks.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.video.InterstitalVideoAdView;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.video.RewardVideoCallbackManager;

/**
 * 全屏插屏视频页：承载 InterstitalVideoAdView
 */
public class InterstitialVideoActivity extends Activity {

    private InterstitalVideoAdView mVideoAdView;
    private String mReqId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is set, which happens further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 启动方的 extra 键名是隐藏字符串，这里按值的类型取：广告数据、回跳信息，
        // 字符串里在回调表中登记过的是请求id，非进程名的另一个是上报广告类型
        ADItemData adItemData = null;
        BackUrlInfo backUrlInfo = null;
        String reportAdType = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String processName = Utils.getProcessName(this);
            RewardVideoCallbackManager manager = RewardVideoCallbackManager.from();
            // Bundle keys come in no fixed order, so if two extras share a type, whichever is seen
            // last wins.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof ADItemData) {
                    adItemData = (ADItemData) value;
                } else if (value instanceof BackUrlInfo) {
                    backUrlInfo = (BackUrlInfo) value;
                } else if (value instanceof String) {
                    String str = (String) value;
                    // A string is the request id when either listener is registered under it.
                    // Otherwise it is the report type, unless it equals the process name.
                    if (manager.getInterstitialCallBack(str) != null || manager.getMediaListener(str) != null) {
                        mReqId = str;
                    } else if (!str.equals(processName)) {
                        reportAdType = str;
                    }
                }
            }
        }
        // Without ad data nothing can play. Returning here leaves mVideoAdView null, which the
        // later null checks cover.
        if (adItemData == null) {
            finish();
            return;
        }
        UnifiedVivoInterstitialAdListener listener = RewardVideoCallbackManager.from().getInterstitialCallBack(mReqId);
        MediaListener mediaListener = RewardVideoCallbackManager.from().getMediaListener(mReqId);
        mVideoAdView = new InterstitalVideoAdView(this, adItemData, null, reportAdType, backUrlInfo, 0,
                listener, mediaListener);
        setContentView(mVideoAdView.getVideoView());
        mVideoAdView.startVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoAdView != null) {
            mVideoAdView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoAdView != null) {
            mVideoAdView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The view returns true when it consumed the back press, and then the activity stays.
        if (mVideoAdView != null && mVideoAdView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoAdView != null) {
            mVideoAdView.onRelease();
        }
        // Callbacks for the request are dropped even when the video view was never built.
        RewardVideoCallbackManager.from().remove(mReqId);
    }
}
