/*
 * Builds content Uris whose path is a file's absolute path, and maps them back to files. Any path
 * outside the app's data directory is refused. query answers only the display name and size,
 * openFile always opens read only, and the three write operations throw
 * UnsupportedOperationException.
 */
package com.vivo.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lends the downloaded APK to the package installer (Android N and later): a content:// Uri for a file of the app's
 * own storage, read only.
 */
public class VIVOFileProvider extends ContentProvider {

    public static Uri getUriForFile(Context context, String authority, File file) {
        // The path carries the absolute file path unchanged; getFile later reads it back with
        // uri.getPath() and checks it.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // getFile throws SecurityException for a path outside the data directory, so no row is
        // returned for it. Projection, selection and sort order are ignored.
        File file = getFile(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        // A file that does not exist still yields a row, with size 0 as File.length returns for
        // it.
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any Uri.
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is ignored, so a write mode still gets a read-only descriptor.
        return ParcelFileDescriptor.open(getFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    // Only files below the app's own data directory (the cache holds the downloads).
    private File getFile(Uri uri) {
        try {
            // The canonical form resolves .. segments and symbolic links, so a path such as the
            // data directory followed by /../other cannot pass the prefix check below.
            File file = new File(uri.getPath()).getCanonicalFile();
            // The root is the parent of the cache directory, so any file in the whole data
            // directory qualifies, not only cached downloads.
            File root = getContext().getCacheDir().getParentFile().getCanonicalFile();
            // Appending the separator stops a sibling directory whose name merely starts with the
            // root's name from matching. It also excludes the root itself.
            if (file.getPath().startsWith(root.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
        }
        // Reached both when the path is outside the root and when canonicalising throws
        // IOException, so both cases end as SecurityException.
        throw new SecurityException("Not a file of this app: " + uri);
    }
}
