/*
 * Disk cache for ad material under the app's cache directory, keyed by the MD5 of each URL. Plain
 * files such as images go into one folder; they are written to a temporary file and then renamed.
 * Zipped action-button and interactive packages are unpacked into a folder named by the same key.
 * Presence checks read the disk each time. Every lookup needs VivoAdHelper's context, so nothing
 * is found before init.
 */
package com.vivo.mobilead.marterial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.MD5Utils;
import com.vivo.mobilead.util.StreamUtility;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 物料磁盘缓存：图片按 url 存文件，行动按钮与互动包按 url 解压到目录
 */
public class MaterialHelper {

    private static final String TAG = "MaterialHelper";
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    /**
     * Creates the folder when it is missing, so callers can write into it directly.
     */
    private File dir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Falls back to the URL's hashCode as a decimal string when MD5 throws, so a non-null URL
     * always gets a key.
     */
    private static String key(String url) {
        try {
            return MD5Utils.MD5(url);
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    private File materialFile(String url) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        return new File(dir(context, "vivo_ad_material"), key(url));
    }

    public Boolean putMaterialFile(String url, InputStream inputStream) {
        File file = materialFile(url);
        if (file == null || inputStream == null) {
            return false;
        }
        // Writing to a .tmp sibling and then renaming means the real name never holds a
        // half-written file. The method returns whether the rename succeeded.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            HttpUtils.transferStream(inputStream, new FileOutputStream(tmp));
            return tmp.renameTo(file);
        } catch (Exception e) {
            VADLog.e(TAG, "material save failed: " + url, e);
            // A failed copy removes the partial temporary file.
            tmp.delete();
            return false;
        }
    }

    public boolean isMaterialDownload(String url) {
        File file = materialFile(url);
        // A zero-length file counts as not downloaded.
        return file != null && file.exists() && file.length() > 0;
    }

    public ArrayList<String> getNeedDownloadMaterials(ArrayList<String> urls) {
        ArrayList<String> need = new ArrayList<>();
        for (String url : urls) {
            // Skips empty URLs, URLs already cached and repeats, and keeps first-seen order. For
            // [a, b, a] with b cached, the result is [a].
            if (!TextUtils.isEmpty(url) && !isMaterialDownload(url) && !need.contains(url)) {
                need.add(url);
            }
        }
        return need;
    }

    public long getCacheMaterialSize(String url) {
        File file = materialFile(url);
        // An absent file yields 0, because File.length returns 0 for it.
        return file == null ? 0 : file.length();
    }

    public File getFile(String url) {
        return isMaterialDownload(url) ? materialFile(url) : null;
    }

    public Bitmap getBitmap(String url) {
        File file = getFile(url);
        // Returns null when the material is not cached or BitmapFactory cannot decode the file.
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public byte[] getBytes(String url) {
        File file = getFile(url);
        if (file == null) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return HttpUtils.inputStreamToByteArray(in);
        } catch (Exception e) {
            VADLog.e(TAG, "material read failed: " + url, e);
            return null;
        } finally {
            StreamUtility.closeQuietly(in);
        }
    }

    /**
     * Only builds the path; the key folder itself may not exist yet.
     */
    public String getActiveButtonPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        return new File(dir(context, "vivo_ad_action_button"), key(url)).getPath();
    }

    public boolean isActionButtonDownload(String url) {
        String[] files = new File(getActiveButtonPath(VivoAdHelper.from().getContext(), url)).list();
        // An action button counts as downloaded when its folder has at least one entry.
        return files != null && files.length > 0;
    }

    public Boolean putActionButtonFile(String url, InputStream inputStream) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || inputStream == null) {
            return false;
        }
        return FileUtils.unzipAllThemes(getActiveButtonPath(context, url), inputStream);
    }

    public boolean putZkFileUrl(String url, InputStream inputStream) {
        Context context = VivoAdHelper.from().getContext();
        if (context == null || inputStream == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // Interactive packages get their own vivo_ad_zk folder but use the same URL key as other
        // material.
        return FileUtils.unzipAllThemes(new File(dir(context, "vivo_ad_zk"), key(url)).getPath(), inputStream);
    }
}
