/*
 * Singleton that shows and updates one download-progress notification with a percentage title, a
 * progress bar and a large icon. init must run before showNotification, which otherwise returns
 * without doing anything. The channel and builder are created lazily on the first call, kept in
 * fields and reused. The icon bitmap is cached against its URL, so repeated calls reuse it.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.ex.mtrld.vivo.R;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;

import strings.strings.strings.decoder.decoder.StringDecoder;
import strings.strings.strings.decoder.decoder.ByteStringDecoder;

public class AdNotificaitonManager {
    private static final String NOTIFICATION_COMMON_CHANNEL_ID = null;
    private static final String NOTIFICATION_SUSPEND_CHANNEL_ID = null;
    /**
     * One fixed id lets showNotification replace the same notification each time and lets cancel
     * remove it.
     */
    private static final int NOTIFICATION_ID = 11;
    /**
     * Volatile so that the double-checked locking in from() publishes a fully built instance.
     */
    private static volatile AdNotificaitonManager mInstance;

    private Context mContext;
    private NotificationManager mNotificationManager;
    private NotificationChannel mNotificationChannel;
    private Notification.Builder mBuilder;
    private Bitmap mBitmap;
    private String mIconUrl;

    private AdNotificaitonManager() {

    }

    /**
     * The second null check inside the lock stops two racing threads from both creating an
     * instance.
     */
    public static AdNotificaitonManager from() {
        if (mInstance == null) {
            synchronized (AdNotificaitonManager.class) {
                if (mInstance == null) {
                    mInstance = new AdNotificaitonManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Does nothing until init has stored the manager.
     */
    public void cancel() {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Must be called before showNotification, because it stores both fields that method checks.
     */
    public void init(Context context) {
        mNotificationManager = (NotificationManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, 147));
        mContext = context;
    }

    /**
     * Progress is treated as a percentage against a maximum of 100, and the cast truncates it, so
     * 42.9 shows as 42.
     */
    public void showNotification(float progress, String iconUrl) {
        if (mNotificationManager == null || mContext == null) {
            return;
        }

        // Android 8.0 and later needs a channel, which is created once and kept in a field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (null == mNotificationChannel) {
                mNotificationChannel = new NotificationChannel(StringDecoder.decode(new byte[]{}, 46), ByteStringDecoder.decode(new byte[]{}, 30), NotificationManager.IMPORTANCE_DEFAULT);
                String description = StringDecoder.decode(new byte[]{}, 47);
                mNotificationChannel.setDescription(description);
                mNotificationChannel.enableLights(false);
                mNotificationChannel.enableVibration(false);
                // Sound, lights and vibration are off so that frequent progress updates stay
                // silent.
                mNotificationChannel.setSound(null, null);
                mNotificationManager.createNotificationChannel(mNotificationChannel);
            }
        }

        if (null == mBuilder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new Notification.Builder(mContext, StringDecoder.decode(new byte[]{}, 86));
            } else {
                mBuilder = new Notification.Builder(mContext);
            }

            mBuilder.setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The bitmap is reloaded only for a non-empty URL that differs from the cached one.
        if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals(mIconUrl)) {
            mIconUrl = iconUrl;
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
        }

        // Retries the lookup, then falls back to the bundled asset, and applies the large icon
        // only on this path.
        if (mBitmap == null) {
            mBitmap = MaterialHelper.from().getBitmap(mIconUrl);
            if (mBitmap == null) {
                // fall back to the bundled default icon
                mBitmap = AssetsTool.getBitmap(mContext, StringDecoder.decode(new byte[]{}, 175));
            }
            mBuilder.setLargeIcon(mBitmap);
        }

        if (mBuilder == null || mNotificationManager == null) {
            return;
        }
        mBuilder.setContentTitle(StringDecoder.decode(new byte[]{}, 138) + (int) progress + StringDecoder.decode(new byte[]{}, 205));
        mBuilder.setProgress(100, (int) progress, false);
        Notification notification = mBuilder.build();
        // Reusing the id updates the existing notification instead of stacking new ones.
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }
}
