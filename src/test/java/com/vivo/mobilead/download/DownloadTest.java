/*
 * Drives the ad download path under Robolectric. A tap on an install button reaches JumpUtil,
 * which enqueues a request with the shadowed system DownloadManager. The tests then move that
 * request through the running and successful states by hand. Each later step is checked by its
 * effect: the SDK's status for the package, the installer intent with its file-provider URI, the
 * install prompt after a package-added broadcast, and an app-store status broadcast reaching a
 * registered callback. Background work is awaited with real sleeps combined with advancing the
 * paused main looper, and each test uses a different package name.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.provider.VIVOFileProvider;
import com.vivo.mobilead.installtoast.AppInstallReceiver;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.AppStoreNotifyUtil;
import com.vivo.mobilead.util.appstore.AppStoreUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import hiddenstrings.HiddenToken;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private static final String PKG = "com.example.game";

    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The helper is initialised with the application and a media id before any ad object is
        // built or clicked.
        VivoAdHelper.from().init(app, "media1");
        // setup() takes the activity through create, start and resume, so it can host views and
        // start intents.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** An app ad as the server sends it (the app info's package and name keys are hidden strings). */
    private static ADItemData appAd(String pkg) throws Exception {
        // The download URL is built from the package, so the first test can compare the enqueued
        // request's URI against the same string.
        JSONObject appInfo = new JSONObject().put("downloadUrl", "http://localhost/" + pkg + ".apk")
                .put(HiddenToken.of(protect.strings.runtime.codec.support.StringDecoder.class, 28), pkg)
                .put(HiddenToken.of(protect.strings.runtime.codec.support.StringDecryptor.class, 234), "Game");
        // adType 2 with an appInfo object is the app-ad shape. The ad id, token and adConfig
        // values are fixed, and only the app info varies with the package.
        return new ADItemData(new JSONObject().put("adId", "a1").put("token", "t1").put("adType", 2)
                .put("appInfo", appInfo).put("adConfig", new JSONObject().put("transDld", 1).put("inAdPage", 1)));
    }

    /**
     * Sleeps in real time first so worker threads can post their results. It then advances the
     * paused main looper by one second of virtual time, which runs those posts and any delayed
     * main-thread tasks due within it.
     */
    private static void idle(long millis) throws InterruptedException {
        // With millis 0 the sleep does nothing and only the looper is advanced.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Taps the ad's install button (whose ad view hands the click to JumpUtil) and waits for the enqueued download. */
    private ShadowDownloadManager.ShadowRequest clickInstall(final ADItemData item) throws Exception {
        // The button is bound to the ad. Its click listener forwards straight to
        // JumpUtil.dealClick with the activity, the ad and the Analysis the view supplies.
        AdInstallView button = new AdInstallView(activity);
        button.setText(item);
        button.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(android.view.View v, Analysis analysis) {
                JumpUtil.dealClick(activity, item, analysis);
            }
        });
        button.performClick();
        ShadowDownloadManager system = shadowOf((android.app.DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE));
        // Polls up to 100 times, each round being about 20 ms of real time plus one virtual
        // second, and stops as soon as a request is enqueued. If none appears, the assertion below
        // fails after roughly two seconds.
        for (int i = 0; i < 100 && system.getRequestCount() == 0; i++) {
            idle(20);
        }
        // Exactly one request is expected, so a click that enqueued twice would fail here.
        assertEquals(1, system.getRequestCount());
        // An empty Query returns every row, and the count check above guarantees the first row is
        // this click's download.
        Cursor cursor = ((android.app.DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE))
                .query(new android.app.DownloadManager.Query());
        cursor.moveToFirst();
        // The id column of that row selects the request. Its shadow lets the test set the status,
        // sizes and destination contents.
        return shadowOf(system.getRequest(cursor.getLong(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_ID))));
    }

    @Test
    public void installButtonClickStartsTheDownloadOfThatPackage() throws Exception {
        ShadowDownloadManager.ShadowRequest request = clickInstall(appAd(PKG));
        assertEquals(Uri.parse("http://localhost/" + PKG + ".apk"), request.getUri());

        // Marks the download running at 40 of 100 bytes, then idles so the SDK can observe the
        // progress. For this state the SDK must report status 3 for the package.
        request.setStatus(android.app.DownloadManager.STATUS_RUNNING);
        request.setTotalSize(100);
        request.setBytesSoFar(40);
        idle(0);
        assertEquals(3, AdDownloadManager.from().getDownloadStatus(PKG));
    }

    @Test
    public void finishedDownloadGoesToTheInstallerThroughTheFileProvider() throws Exception {
        ShadowDownloadManager.ShadowRequest request = clickInstall(appAd(PKG + ".b"));
        // An empty file is created at the request's destination before success is set, so the
        // finished download has a real file behind it.
        new FileOutputStream(new File(request.getDestination().getPath())).close();
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        idle(0);

        // The success path must start an activity. Its data URI's path must equal the file path
        // DownloadUtil gives for the package, and it must carry the read-permission grant flag.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        Uri apk = install.getData();
        assertEquals(DownloadUtil.getFilePath(app, PKG + ".b"), apk.getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file provider is created under the URI's own authority. Opening the URI read-only
        // checks that the provider can serve it.
        VIVOFileProvider provider = Robolectric.setupContentProvider(VIVOFileProvider.class, apk.getAuthority());
        assertNotNull(provider.openFile(apk, "r"));
    }

    @Test
    public void packageAddedAfterTheDownloadBringsUpTheInstallPrompt() throws Exception {
        InstallToastHelper.from().addReceiver(); // as ADRequestTask does when the server turns the reminder on
        ShadowDownloadManager.ShadowRequest request = clickInstall(appAd(PKG + ".c"));
        new FileOutputStream(new File(request.getDestination().getPath())).close();
        request.setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        idle(0);

        // The package is installed in the shadow package manager with the label Game, the text the
        // prompt is expected to show.
        PackageInfo info = new PackageInfo();
        info.packageName = PKG + ".c";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG + ".c";
        info.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(info);
        // The action and data scheme are taken from the filter that AppInstallReceiver registered.
        // If several match, the last one's filter is kept. The broadcast then uses that scheme
        // with the package as its data.
        IntentFilter filter = null;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AppInstallReceiver) {
                filter = wrapper.getIntentFilter();
            }
        }
        app.sendBroadcast(new Intent(filter.getAction(0)).setData(Uri.fromParts(filter.getDataScheme(0), PKG + ".c", null)));
        PopupWindow prompt = null;
        // The prompt appears asynchronously and is polled the same way as the download, up to 100
        // rounds.
        for (int i = 0; i < 100 && prompt == null; i++) {
            idle(20);
            prompt = shadowOf(app).getLatestPopupWindow();
        }
        assertTrue(prompt.isShowing());
        // The prompt's content must be a LinearLayout whose first child is a TextView containing
        // the app label.
        TextView text = (TextView) ((LinearLayout) prompt.getContentView()).getChildAt(0);
        assertTrue(text.getText().toString().contains("Game"));
    }

    @Test
    public void appStoreStatusBroadcastReachesTheRegisteredCallback() throws Exception {
        ADItemData ad = appAd(PKG + ".d");
        // The callback id set here is read back below and sent in the broadcast, so the
        // notification can be matched to this ad's registration.
        AppStoreUtil.setAppStoreCallBackId(ad);
        final List<AppStoreNotifyData> received = new ArrayList<>();
        PartAppStoreNofityHandler.register(ad, new AppStoreNotifyCallback() {
            @Override
            public void onAppStoreNotifyData(AppStoreNotifyData data) {
                received.add(data);
            }
        });
        String action = null;
        // Registering is expected to have registered an AppStoreReceiver. The broadcast action is
        // taken from that receiver's filter.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AppStoreNotifyUtil.AppStoreReceiver) {
                action = wrapper.getIntentFilter().getAction(0);
            }
        }
        // the store's broadcast: its extras' keys are hidden strings
        app.sendBroadcast(new Intent(action)
                .putExtra(HiddenToken.of(obfuscation.strings.runtime.codec.impl.StringDecoder.class, 9), 2)
                .putExtra(HiddenToken.of(obfuscation.strings.runtime.codec.impl.StringDecoder.class, 169),
                        ad.getAppStoreStatusCallbackId()));
        idle(0);
        // Exactly one delivery with status 2 is expected. A second callback for the same broadcast
        // would fail the size check.
        assertEquals(1, received.size());
        assertEquals(2, received.get(0).getStatus());
    }
}
