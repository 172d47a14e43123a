/*
 * File helpers for ad material storage: recursive deletion, background removal by path, and
 * extracting a zip stream into a directory. unzipAllThemes creates the target directory with
 * mkdirs and reads the stream through ZipInputStream, with an explicit charset from Android N on.
 * It writes each entry under the target, after isInsideDir has checked that the entry's canonical
 * path stays inside that directory. removeFile runs deleteDirAndAllFiles on a ThreadUtils pool
 * while holding the FileUtils class lock, so deletions that go through it run one at a time.
 * Failures are logged and turned into false, or ignored, rather than thrown to the caller.
 */
package com.vivo.mobilead.marterial;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import strings.encoded.runtime.cipher.decode.StringDecoder;
import strings.encoded.runtime.cipher.decode.StringDecrypter;

public class FileUtils {
    private static final String TAG = null;

    /**
     * Children are deleted depth-first, before their directory, because File.delete fails on a
     * non-empty directory. Every delete result is ignored, so a file that cannot be deleted also
     * leaves its parent directories in place, with no error reported.
     */
    public static void deleteDirAndAllFiles(File dir) {
        if (dir != null) {
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        if (files.length > 0) {
                            for (File file : files) {
                                deleteDirAndAllFiles(file);
                            }
                        }
                    }
                }

                dir.delete();
            }
        }
    }

    /**
     * Returns at once, and deletion happens later on a worker thread, so the caller cannot tell
     * when it finished or whether it succeeded. A null or empty path does nothing.
     */
    public static void removeFile(final String path) {
        ThreadUtils.commonExecute(new SafeRunnable() {

            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            FileUtils.deleteDirAndAllFiles(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    VADLog.e(StringDecrypter.decode(new byte[]{}, 2), e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true only after every entry has been written. It returns false when an entry is
     * rejected or when any exception occurs, and entries already extracted before that point are
     * left on disk.
     */
    public static boolean unzipAllThemes(String themePath, InputStream inputStream) {
        File file = new File(themePath);
        ZipInputStream zio = null;
        FileOutputStream out = null;
        try {
            if (!file.exists()) {
                mkdirs(file);
            }
            // Entry names are joined to this prefix by plain string concatenation, not resolved
            // with new File(parent, child).
            String path = file.getAbsolutePath() + StringDecrypter.decode(new byte[]{}, 117);
            // The ZipInputStream constructor that takes a Charset only exists from API 24 on.
            // Older versions use the default constructor, which decodes entry names as UTF-8.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecrypter.decode(new byte[]{}, 1));
                zio = new ZipInputStream(inputStream, charset);
            } else {
                zio = new ZipInputStream(inputStream);
            }
            ZipEntry entry;
            File outFile;
            int c;

            // The buffer holds 20480 bytes, but each read asks for at most 4096.
            byte[] buffer = new byte[0x5000];

            while ((entry = zio.getNextEntry()) != null) {
                outFile = new File(path + entry.getName());

                // an entry whose name contains this marker aborts the extraction
                if (entry.getName().contains(StringDecoder.decode(new byte[]{}, 120))) {
                    return false;
                } else if (!isInsideDir(file, outFile)) {
                    return false;
                } else if (entry.isDirectory()) {
                    mkdirs(outFile);
                    continue;
                } else {
                    //覆盖已有文件之前先删除
                    try {
                        // The existing file is removed first because createNewFile returns false
                        // for a file that already exists.
                        if (outFile.exists()) {
                            outFile.delete();
                        }
                    } catch (Exception e) {
                    }

                    createNewFile(outFile);
                    out = new FileOutputStream(outFile);

                    // A read of -1 ends the entry. A zero-length read is retried once, and a
                    // second zero in a row closes the output and throws an IOException, which the
                    // outer catch turns into false.
                    while (true) {
                        c = zio.read(buffer, 0, 4096);
                        if (c == 0) {
                            c = zio.read(buffer, 0, 4096);
                        }
                        if (c < 0) {
                            break;
                        }
                        if (c == 0) {
                            close(out);
                            throw new IOException(StringDecoder.decode(new byte[]{}, 23));
                        }
                        out.write(buffer, 0, c);
                    }
                    // Each output is closed before the next entry starts. out still refers to the
                    // closed stream, so the finally block flushes and closes it again, and any
                    // error from that is swallowed.
                    close(out);
                }
            }
            return true;
        } catch (Exception e) {
            VADLog.e(StringDecrypter.decode(new byte[]{}, 167), e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                close(out);
            }
            if (zio != null) {
                close(zio);
            }
        }

        return false;
    }

    /**
     * Canonical paths resolve ".." and symlinks before the comparison. The separator is appended
     * so that a base of /data/a accepts /data/a/x but not /data/ab/x.
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        String base = dir.getCanonicalPath();
        String child = target.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return child.equals(base) || child.startsWith(prefix);
    }

    /**
     * Walks up from dir, pushing each missing directory, then pops them so they are created from
     * the outermost down. Example: for /a/b/c with only /a existing, c and b are pushed, then b
     * and c are created in that order. After the first failed mkdir, the remaining pops skip mkdir
     * and the result stays false.
     */
    private static boolean mkdirs(File dir) {
        boolean result = true;
        try {
            Stack<File> dirs = new Stack<>();
            File parent = dir;
            while (parent != null && !parent.exists()) {
                dirs.push(parent);
                parent = parent.getParentFile();
            }
            while (dirs.size() > 0) {
                if (result && dirs.pop().mkdir()) {
                } else {
                    result = false;
                }
            }

        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Creates missing parent directories first and rethrows an IOException from createNewFile to
     * the caller. It returns false when the file already exists.
     */
    private static boolean createNewFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        boolean result = false;
        try {
            result = file.createNewFile();
        } catch (IOException e) {
            throw e;
        }

        return result;
    }

    /**
     * Catches Throwable, so even an Error thrown by close is swallowed.
     */
    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable e) {

        }
    }
}
