/*
 * Shows a list of ads in a floating dialog over an activity and reports when they are seen and
 * clicked. render must run before show: it stores the ad list, listener and ready time, fills the
 * ExitFloatView, makes it the content view and wires its exit, back, item-click and exposure
 * callbacks. On exposure, each grid child is paired by index with an ad. Its on-screen bounds go
 * both to a third-party SHOW event and into a JSON array for the show report. A click registers an
 * app-store notify callback for its ad before the jump is handled, and dismiss passes each stored
 * ad to PartAppStoreNofityHandler.part2Global.
 */
package com.vivo.mobilead.unified.exitFloat;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.exitfloat.ExitFloatView;
import com.vivo.mobilead.util.JsonUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import decoder.decoder.decoder.strings.strings.ByteStringDecoder;
import decoder.decoder.decoder.strings.strings.StringDecoder;

public class ExitFloatDialog extends Dialog {

    private ExitFloatView mExitFloatView;
    /**
     * Caller's listener, read inside the posted runnables when they run.
     */
    private UnifiedVivoExitAdListener mAdListener;
    private Activity mActivity;
    /**
     * Ads from the latest render; their indexes line up with grid children and with
     * Analysis.position, and dismiss walks this list.
     */
    private List<ADItemData> mAdItemDatas;
    /**
     * Time given to render, passed unchanged as the last argument of the show report.
     */
    private long mReadyTime;

    /**
     * Builds a transparent dialog with no title that cancels on outside touch;
     * requestWindowFeature has to happen here, before render calls setContentView, because a
     * window refuses feature requests once content is set.
     */
    public ExitFloatDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        setOwnerActivity(context);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.setFeatureDrawableAlpha(0, 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mExitFloatView = new ExitFloatView(context);
    }

    /**
     * Screen rectangle of a view: the top-left from getLocationOnScreen plus the current width and
     * height, e.g. a 200x100 view at (40, 300) gives (40, 300, 240, 400).
     */
    private Rect getBounds(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
    }

    /**
     * Builds the JSON show message and, as a side effect, fires one third-party SHOW event per
     * paired item. Children and ads are paired by index and children past the list size are
     * skipped, so 5 children and 3 ads give items 0 to 2 only. Empty objects are left out of the
     * array, and a null or empty ad list returns an empty string with no events.
     */
    private String getMsgAndReportThird(GridView gridView, List<ADItemData> adItemDatas) {
        // Bounds for the third-party event, reset to 0 for a child that has no view.
        int top = 0;
        int left = 0;
        int right = 0;
        int bottom = 0;

        if (adItemDatas == null || adItemDatas.isEmpty()) {
            return "";
        }

        int intemCount = gridView.getChildCount();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < intemCount; i++) {
            if (i >= adItemDatas.size()) {
                continue;
            }
            ADItemData adItemData = adItemDatas.get(i);
            View itemView = gridView.getChildAt(i);
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject  ,ByteStringDecoder.decode(new byte[]{}, 5),adItemData.getToken());
            }
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject  ,StringDecoder.decode(new byte[]{}, 112),adItemData.getAdId());
            }
            // The DSP id is turned into a string by concatenation, so this text is never empty and
            // the id is always written.
            if (!TextUtils.isEmpty(adItemData.getDspId() + "")) {
                JsonUtil.put(jsonObject  ,ByteStringDecoder.decode(new byte[]{}, 101),adItemData.getDspId() + "");
            }

            AdMaterial adMaterial = adItemData.getAdMaterial();
            Video video = adItemData.getVideo();
            // Creative id: the video id wins whenever a video exists, else the material uuid, else
            // empty; e.g. uuid "m1" with video id "v9" gives "v9", and a video with no id leaves
            // the key out.
            String creativeId = adMaterial != null ? adMaterial.getUuid() : "";
            creativeId = video != null ? video.getVideoId() : creativeId;
            if (!TextUtils.isEmpty(creativeId)) {
                JsonUtil.put(jsonObject  ,StringDecoder.decode(new byte[]{}, 45),creativeId);
            }

            if (itemView != null) {
                Rect boundsRect = getBounds(itemView);
                left = boundsRect.left;
                top = boundsRect.top;
                right = boundsRect.right;
                bottom = boundsRect.bottom;

                JsonUtil.put(jsonObject  ,ByteStringDecoder.decode(new byte[]{}, 56),left + "");
                JsonUtil.put(jsonObject  ,ByteStringDecoder.decode(new byte[]{}, 226),top + "");
                JsonUtil.put(jsonObject  ,StringDecoder.decode(new byte[]{}, 228),right + "");
                JsonUtil.put(jsonObject  ,StringDecoder.decode(new byte[]{}, 211),bottom + "");
            } else {
                top = 0;
                left = 0;
                right = 0;
                bottom = 0;
            }

            // A show event has no touch point, so the four coordinate slots are -999 and only the
            // item bounds are filled.
            ReportUtil.reportAdThirdPartyEvent(adItemData,
                    Constants.AdEventType.SHOW,
                    -999,
                    -999,
                    -999,
                    -999,
                    left,
                    top,
                    right,
                    bottom,
                    "",
                    null
            );

            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
        }

        try {
            return jsonArray.toString();
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * Dismisses the window first, then passes every stored ad to part2Global; any exception is
     * swallowed, and one thrown while dismissing skips that loop.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (mAdItemDatas != null && mAdItemDatas.size() > 0) {
                for (ADItemData adItemData : mAdItemDatas) {
                    PartAppStoreNofityHandler.part2Global(adItemData);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Calling this again replaces the stored list, listener, ready time and every callback set on
     * the view.
     */
    public void render(final List<ADItemData> adItemDatas, UnifiedVivoExitAdListener adListener, long readyTime) {
        this.mAdListener = adListener;
        this.mAdItemDatas = adItemDatas;
        this.mReadyTime = readyTime;

        //填充数据到ExitFloatView
        mExitFloatView.render(adItemDatas);

        this.setContentView(mExitFloatView);

        // Exit closes the dialog and finishes the host activity; both are skipped once the
        // activity is already finishing.
        mExitFloatView.setOnExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismiss();
                mActivity.finish();
            }
        });

        // Back only closes the dialog and leaves the activity running.
        mExitFloatView.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                dismiss();
            }
        });

        // Click flow, in this order: register a notify callback bound to the ad, tag the Analysis,
        // perform the jump, store its result on the Analysis, then send the click report and the
        // third-party CLICK event.
        mExitFloatView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(final View view, final Analysis analysis) {
                if (adItemDatas == null || analysis == null || adItemDatas.size() < analysis.position) {
                    return;
                }
                final ADItemData adItemData = mAdItemDatas.get(analysis.position);
                if (adItemData == null) {
                    return;
                }
                PartAppStoreNofityHandler.register(adItemData, new ExtraAppStoreNotifyCallback(adItemData));

                analysis.setAutoDownload(false)
                        .setAdType(StringDecoder.decode(new byte[]{}, 151))
                        .setInterfaceVersion(0)
                        .setRenderType(4);
                // The jump result is stored on the Analysis before reportAdClick, so the click
                // report includes it.
                int result = JumpUtil.dealClick(mActivity, adItemData, analysis);
                analysis.setClickResponse(result);
                ReportUtil.reportAdClick(adItemData, analysis);

                // A click event carries the raw and the view-relative touch points; the bounds
                // slots are -999.
                ReportUtil.reportAdThirdPartyEvent(
                        adItemData,
                        Constants.AdEventType.CLICK,
                        analysis.rawX,
                        analysis.rawY,
                        analysis.x,
                        analysis.y,
                        -999,
                        -999,
                        -999,
                        -999,
                        "",
                        analysis.triggerAction
                );

                // The listener gets a 1-based position on the UI thread, e.g. the first ad,
                // position 0, is reported as 1.
                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            mAdListener.onAdClick(analysis.position + 1);
                        }
                    }
                });
            }
        });

        // On exposure: build the message, which also sends the per-item SHOW events, send the show
        // report with mReadyTime, tell the listener on the UI thread, then send the app store
        // broadcast.
        mExitFloatView.setExposureListener(new ExitFloatView.ExposureListener() {
            @Override
            public void onExposure(GridView gridView) {
                String msgAndMonitor = getMsgAndReportThird(gridView, mAdItemDatas);
                ReportUtil.reportAdShow(msgAndMonitor, StringDecoder.decode(new byte[]{}, 203), 0,
                        ParserField.MediaSource.VIVO.intValue(),
                        4,
                        43,
                        mReadyTime);

                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (mAdListener != null) {
                            mAdListener.onAdShow();
                        }
                    }
                });

                AppStoreBroadcast.send();
            }
        });

        // The first back press (repeat count 0) finishes the host activity; returning false leaves
        // the key to the dialog's normal handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (mActivity != null) {
                        mActivity.finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Exceptions from showing are swallowed, so a failed show leaves nothing on screen and raises
     * nothing to the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Forwards app-store notifications for one clicked ad to handlerJump with that ad and the
     * dialog's activity; a new instance is registered on each click.
     */
    public class ExtraAppStoreNotifyCallback implements AppStoreNotifyCallback {
        private ADItemData adItemData;

        public ExtraAppStoreNotifyCallback(ADItemData adItemData) {
            this.adItemData = adItemData;
        }

        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, mActivity);
        }
    }
}
