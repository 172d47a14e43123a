/*
 * Starts the ad SDK with a fixed media id, then loads splash, banner, interstitial, reward video,
 * native, native express, float icon and exit float ads one after another, each with its own
 * position id and a listener that prints its callbacks through print. Ads that come back as a view
 * are added on screen through show. Ads that come back with only a ready signal are shown from
 * their own onAdReady, by calling showAd on the object that loaded them. Interstitial and reward
 * video also get a MediaListener from mediaListener, which prints their video events under the ad
 * kind's name.
 */
package com.example.adhost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.UnionNativeAdWrap;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnionBannerAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitAdListener;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitFloatAd;
import com.vivo.mobilead.unified.icon.BaseFloatIconAdWrap;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnionInterstitialAdWrap;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnionNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnionRewardVideoAdWrap;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.UnionSplashAdWrap;

import java.util.List;

/**
 * The host app's part: starts the SDK and uses the public entry of each ad kind, printing every callback.
 */
public class ExampleActivity extends Activity {
    /**
     * Media id handed to the SDK's init; package-private, so other classes in this package can
     * read it too.
     */
    static final String MEDIA_ID = "example-media-id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Init is called before any ad object below is built, so each of them is created after it.
        VivoAdHelper.from().init(this, MEDIA_ID);
        print("start", "isInit=" + VivoAdHelper.from().isInit() + " appId=" + VivoAdHelper.from().getAppId());

        // The splash object is kept in no variable: loadAd is chained onto it, and its listener
        // puts the ready view on screen itself.
        new UnionSplashAdWrap(this, new AdParams.Builder("splash-pos").setSplashOrientation(1).build(),
                new UnifiedVivoSplashAdListener() {
                    public void onAdReady(View view) { print("splash", "onAdReady " + view); show(view); }
                    public void onAdFailed(VivoAdError e) { print("splash", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
                    public void onAdShow() { print("splash", "onAdShow"); }
                    public void onAdClick() { print("splash", "onAdClick"); }
                    public void onAdSkip() { print("splash", "onAdSkip"); }
                    public void onAdTimeOver() { print("splash", "onAdTimeOver"); }
                }).loadAd();

        // Same pattern as the splash: the ready banner view is added to the content through show.
        new UnionBannerAdWrap(this, new AdParams.Builder("banner-pos").build(), new UnifiedVivoBannerAdListener() {
            public void onAdReady(View view) { print("banner", "onAdReady " + view); show(view); }
            public void onAdFailed(VivoAdError e) { print("banner", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
            public void onAdShow() { print("banner", "onAdShow"); }
            public void onAdClick() { print("banner", "onAdClick"); }
            public void onAdClose() { print("banner", "onAdClose"); }
        }).loadAd();

        // A one-element array lets the anonymous listener reach the object it is passed to. A
        // final local could not be read inside its own initializer, because it is not yet
        // definitely assigned there.
        final UnionInterstitialAdWrap[] interstitial = new UnionInterstitialAdWrap[1];
        interstitial[0] = new UnionInterstitialAdWrap(this,
                new AdParams.Builder("interstitial-pos").build(), new UnifiedVivoInterstitialAdListener() {
                    // Shows the interstitial as soon as it reports ready, through the wrapper
                    // stored in the array.
                    public void onAdReady() { print("interstitial", "onAdReady"); interstitial[0].showAd(); }
                    public void onAdFailed(VivoAdError e) { print("interstitial", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
                    public void onAdClick() { print("interstitial", "onAdClick"); }
                    public void onAdShow() { print("interstitial", "onAdShow"); }
                    public void onAdClose() { print("interstitial", "onAdClose"); }
                });
        // The media listener is set before loadAd, so the interstitial's video events are printed
        // under the tag interstitial.
        interstitial[0].setMediaListener(mediaListener("interstitial"));
        interstitial[0].loadAd();

        final UnionRewardVideoAdWrap[] reward = new UnionRewardVideoAdWrap[1];
        // Same array trick as the interstitial, but here showAd takes the Activity as its
        // argument.
        reward[0] = new UnionRewardVideoAdWrap(this, new AdParams.Builder("reward-pos").build(),
                new UnifiedVivoRewardVideoAdListener() {
                    public void onAdReady() { print("reward", "onAdReady"); reward[0].showAd(ExampleActivity.this); }
                    public void onAdFailed(VivoAdError e) { print("reward", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
                    public void onAdClick() { print("reward", "onAdClick"); }
                    public void onAdShow() { print("reward", "onAdShow"); }
                    public void onAdClose() { print("reward", "onAdClose"); }
                    // Reward verification is only printed; nothing is granted here.
                    public void onRewardVerify() { print("reward", "onRewardVerify"); }
                });
        reward[0].setMediaListener(mediaListener("reward"));
        reward[0].loadAd();

        // Native ads use NativeAdParams and NativeAdListener rather than AdParams and VivoAdError,
        // so failures arrive as AdError with getErrorCode and getErrorMsg.
        new UnionNativeAdWrap(this, new NativeAdParams.Builder("native-pos").build(), new NativeAdListener() {
            public void onADLoaded(List<NativeResponse> list) {
                print("native", "onADLoaded " + list.size());
                // Only the first response is used: its title becomes the text of a new TextView,
                // which is registered with that response before it is added to the screen.
                TextView adView = new TextView(ExampleActivity.this);
                adView.setText(list.get(0).getTitle());
                list.get(0).registerView(adView);
                show(adView);
            }
            public void onNoAD(AdError e) { print("native", "onNoAD " + e.getErrorCode() + " " + e.getErrorMsg()); }
            public void onAdShow(NativeResponse response) { print("native", "onAdShow"); }
            public void onClick(NativeResponse response) { print("native", "onClick"); }
        }).loadAd();

        // The express ad arrives as a ready VivoNativeExpressView, which is added to the screen as
        // it is.
        new UnionNativeExpressAdWrap(this, new AdParams.Builder("express-pos").build(),
                new UnifiedVivoNativeExpressAdListener() {
                    public void onAdReady(VivoNativeExpressView v) { print("express", "onAdReady " + v); show(v); }
                    public void onAdFailed(VivoAdError e) { print("express", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
                    public void onAdShow(VivoNativeExpressView v) { print("express", "onAdShow"); }
                    public void onAdClick(VivoNativeExpressView v) { print("express", "onAdClick"); }
                    public void onAdClose(VivoNativeExpressView v) { print("express", "onAdClose"); }
                }).loadAd();

        // Same array pattern as the interstitial. showAd is given the Activity once the icon
        // reports ready.
        final BaseFloatIconAdWrap[] icon = new BaseFloatIconAdWrap[1];
        icon[0] = new BaseFloatIconAdWrap(this, new AdParams.Builder("icon-pos").build(), new UnifiedVivoFloatIconAdListener() {
            public void onAdFailed(VivoAdError e) { print("float icon", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
            public void onAdReady() { print("float icon", "onAdReady"); icon[0].showAd(ExampleActivity.this); }
            public void onAdShow() { print("float icon", "onAdShow"); }
            public void onAdClick() { print("float icon", "onAdClick"); }
            public void onAdClose() { print("float icon", "onAdClose"); }
        });
        icon[0].loadAd();

        // The exit float is built from the Activity alone and gets its listener afterwards through
        // setAdListener. Because of that, a final local is enough here: it is already assigned
        // when the listener is created.
        final UnifiedVivoExitFloatAd exitFloat = new UnifiedVivoExitFloatAd(this);
        exitFloat.setAdListener(new UnifiedVivoExitAdListener() {
            public void onAdReady() { print("exit float", "onAdReady"); exitFloat.showAd(ExampleActivity.this); }
            public void onAdShow() { print("exit float", "onAdShow"); }
            public void onAdClose() { print("exit float", "onAdClose"); }
            public void onAdFailed(VivoAdError e) { print("exit float", "onAdFailed " + e.getCode() + " " + e.getMsg()); }
            // The click callback carries an int position, which is printed as it is.
            public void onAdClick(int position) { print("exit float", "onAdClick " + position); }
        });
        exitFloat.loadAd();
    }

    /**
     * addContentView adds the view on top of the existing content instead of replacing it, at full
     * width and its own height. Every ad shown this way adds one more view.
     */
    private void show(View adView) {
        addContentView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a listener whose every video event is printed under the given ad name. The parameter
     * is final so the anonymous class can capture it.
     */
    private static MediaListener mediaListener(final String ad) {
        return new MediaListener() {
            public void onVideoStart() { print(ad, "onVideoStart"); }
            public void onVideoPlay() { print(ad, "onVideoPlay"); }
            public void onVideoPause() { print(ad, "onVideoPause"); }
            public void onVideoCompletion() { print(ad, "onVideoCompletion"); }
            // Only the error code is printed for a video error, not its message.
            public void onVideoError(VivoAdError e) { print(ad, "onVideoError " + e.getCode()); }
            public void onVideoCached() { print(ad, "onVideoCached"); }
        };
    }

    /**
     * Writes one tagged line to standard output; for example, print("banner", "onAdShow") writes
     * "[example] banner: onAdShow". It is static so the static mediaListener can call it.
     */
    static void print(String ad, String what) {
        System.out.println("[example] " + ad + ": " + what);
    }
}
