/*
 * Caches videos in a local directory and serves them to a player through an HTTP proxy on a
 * loopback port. The constructor opens the server socket and starts an accept loop. Each client is
 * served on the shared pool, either from the cache file when it exists or through fetch, which
 * streams from the source to both the client and a temporary file. loadVideo runs the same fetch
 * without a client to prefetch and report progress. A finished download is renamed to the file
 * named after the url's MD5, and trim then evicts older files that exceed the count and size
 * limits.
 */
package com.vivo.mobilead.videoproxy;

import android.content.Context;
import android.net.Uri;

import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * 视频本地代理：把视频下载到缓存目录；播放器经 127.0.0.1 上的代理地址取视频，
 * 已缓存完的直接读文件，否则边从源站读边写缓存。
 */
public class VideoProxyCacheServer {

    private static final String TAG = "VideoProxyCacheServer";

    private final File mCacheDir;
    private final int mMaxCount;
    private final long mMaxSize;
    /**
     * A cached pool grows as needed, so the accept loop, each client connection and each prefetch
     * all get their own thread.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Prefetches in progress, keyed by url. loadVideo skips a url that is already here, and
     * shutdown(url) cancels it.
     */
    private final Map<String, Future<?>> mLoads = new ConcurrentHashMap<>();
    /**
     * The latest source info per url; every fetch of a url, whether prefetch or proxy, overwrites
     * it.
     */
    private final Map<String, SourceInfo> mSourceInfos = new ConcurrentHashMap<>();
    /**
     * Null when the socket could not be opened; getProxyUrl then returns the source url unchanged.
     */
    private ServerSocket mServerSocket;

    private VideoProxyCacheServer(Builder builder) {
        mCacheDir = builder.cacheDirectory;
        mMaxCount = builder.maxCacheFilesCount;
        mMaxSize = builder.maxCacheSize;
        mCacheDir.mkdirs();
        try {
            mServerSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    acceptClients();
                }
            });
        } catch (IOException e) {
            // If the socket fails, the server still works as a plain cache: prefetch still runs,
            // and proxy urls fall back to the source url.
            VADLog.w(TAG, "proxy not started: " + e.getMessage());
        }
    }

    public static class Builder {
        private File cacheDirectory;
        /**
         * 0 means no limit on the number of files; trim checks the count only when it is positive.
         */
        private int maxCacheFilesCount = 0;
        /**
         * The default total size limit is 512 MiB.
         */
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File dir) {
            this.cacheDirectory = dir;
            return this;
        }

        public Builder maxCacheFilesCount(int count) {
            this.maxCacheFilesCount = count;
            return this;
        }

        public Builder maxCacheSize(int size) {
            this.maxCacheSize = size;
            return this;
        }

        public VideoProxyCacheServer build() {
            return new VideoProxyCacheServer(this);
        }
    }

    /**
     * 播放用的地址：已完整缓存的给文件地址（allowCachedFileUri 时），否则给代理地址
     */
    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        File file = cacheFile(url);
        if (allowCachedFileUri && file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (mServerSocket == null || mServerSocket.isClosed()) {
            return url;
        }
        try {
            return "http://127.0.0.1:" + mServerSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public SourceInfo getVideoSourceInfo(String url) {
        return url == null ? null : mSourceInfos.get(url);
    }

    /**
     * 预缓存视频，进度经 listener 回调，100 为缓存完成
     */
    public void loadVideo(final String url, final CacheListener listener) {
        // Allows one prefetch per url at a time. A url that is already loading returns without
        // calling this listener.
        if (url == null || mLoads.containsKey(url)) {
            return;
        }
        File file = cacheFile(url);
        // An already cached url reports 100 right away, on the caller's thread.
        if (file.exists()) {
            listener.onCacheAvailable(file, url, 100);
            return;
        }
        FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(url, null, listener);
                } catch (IOException e) {
                    VADLog.w(TAG, "cache failed: " + e.getMessage());
                } finally {
                    // The removal in finally lets a later loadVideo retry the url after this task
                    // fails, finishes or is cancelled.
                    mLoads.remove(url);
                }
            }
        }, null);
        // The entry goes in before execute, so the task's own removal can never run before the put
        // and leave a stale entry.
        mLoads.put(url, task);
        mExecutor.execute(task);
    }

    public void shutdown(String url) {
        // The entry is removed before cancelling. cancel(true) interrupts the thread, copy notices
        // this between reads, and fetch then deletes the partial temp file.
        Future<?> load = url == null ? null : mLoads.remove(url);
        if (load != null) {
            load.cancel(true);
        }
    }

    public void shutdown() {
        // ConcurrentHashMap iteration tolerates shutdown(url) removing keys during the loop.
        for (String url : mLoads.keySet()) {
            shutdown(url);
        }
        try {
            if (mServerSocket != null) {
                // Closing the socket makes the blocked accept throw, which ends acceptClients.
                mServerSocket.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * 停止代理并清空缓存
     */
    public void release() {
        shutdown();
        mExecutor.shutdownNow();
        // Deletes every file in the cache directory, including temp files of downloads that were
        // just cancelled.
        File[] files = mCacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void acceptClients() {
        // Runs until the socket is closed or accept throws. Each connection is handed to the pool
        // so the loop can go straight back to accepting.
        while (mServerSocket != null && !mServerSocket.isClosed()) {
            try {
                final Socket socket = mServerSocket.accept();
                mExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder line = new StringBuilder();
            int c;
            // Reads only the request line, one byte at a time up to the newline; the request
            // headers are never read.
            while ((c = in.read()) != -1 && c != '\n') {
                line.append((char) c);
            }
            // 请求行形如 "GET /<编码后的源地址> HTTP/1.1"
            String[] parts = line.toString().trim().split(" ");
            // A path of just "/" or nothing names no url, so the connection is simply closed.
            if (parts.length < 2 || parts[1].length() < 2) {
                return;
            }
            // Drops the leading "/" and decodes the rest back into the source url built by
            // getProxyUrl.
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            OutputStream out = socket.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                // A cached file is sent with its exact length, then copied straight to the client
                // with no file output and no progress listener.
                writeHeader(out, file.length(), null);
                InputStream fileIn = new FileInputStream(file);
                try {
                    copy(fileIn, out, null, 0, null, url, null);
                } finally {
                    fileIn.close();
                }
            } else {
                // If the file is not cached, fetch writes the header and streams the source to the
                // player while it caches.
                fetch(url, out, null);
            }
            out.flush();
        } catch (IOException e) {
            VADLog.w(TAG, "proxy request failed: " + e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 从源站下载到缓存文件；client 不为空时同时转给播放器
     */
    private void fetch(String url, OutputStream client, CacheListener listener) throws IOException {
        // The time recorded in SourceInfo covers the connection up to the response headers. The
        // connect and read timeouts are 10 s each.
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        InputStream in = connection.getInputStream();
        // getContentLength returns -1 when the length is unknown. writeHeader then omits
        // Content-Length, and copy accepts any number of bytes as complete.
        long length = connection.getContentLength();
        SourceInfo info = new SourceInfo(url, System.currentTimeMillis() - start, length, connection.getContentType());
        mSourceInfos.put(url, info);
        if (listener != null) {
            listener.onSourceInfo(info);
        }
        File file = cacheFile(url);
        // The temp name includes the thread id, so a proxy request and a prefetch of the same url
        // write separate files, such as "<md5>.42.download".
        File temp = new File(mCacheDir, file.getName() + "." + Thread.currentThread().getId() + ".download");
        OutputStream fileOut;
        try {
            if (client != null) {
                writeHeader(client, length, info.mime);
            }
            fileOut = new FileOutputStream(temp);
        } catch (IOException e) {
            in.close();
            connection.disconnect();
            throw e;
        }
        boolean complete = false;
        try {
            complete = copy(in, client, fileOut, length, temp, url, listener);
        } finally {
            fileOut.close();
            in.close();
            connection.disconnect();
            // Only a complete copy is kept. If another download already produced the file, or the
            // rename succeeds, the temp file is deleted (a no-op after a rename), the listener
            // hears 100 and trim runs. Otherwise the partial file is discarded.
            if (complete && (file.exists() || temp.renameTo(file))) {
                temp.delete();
                if (listener != null) {
                    listener.onCacheAvailable(file, url, 100);
                }
                trim();
            } else {
                temp.delete();
            }
        }
    }

    private boolean copy(InputStream in, OutputStream client, OutputStream fileOut, long length, File temp,
                         String url, CacheListener listener) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int lastPercent = -1;
        int n;
        while ((n = in.read(buffer)) != -1) {
            // Checked between reads, so a cancelled prefetch stops within one 8 KiB buffer.
            if (Thread.currentThread().isInterrupted()) {
                return false;
            }
            if (client != null) {
                client.write(buffer, 0, n);
            }
            if (fileOut != null) {
                fileOut.write(buffer, 0, n);
            }
            total += n;
            // For example, with a length of 1,000,000 bytes, 8,192 bytes give 0 and 500,000 bytes
            // give 50. 100 is never sent from here; fetch sends it only once the file is in place.
            // With an unknown length the listener gets 0 once.
            int percent = length > 0 ? (int) (total * 100 / length) : 0;
            if (listener != null && percent != lastPercent && percent < 100) {
                lastPercent = percent;
                listener.onCacheAvailable(temp, url, percent);
            }
        }
        // The copy is complete when the source gave no length or when exactly that many bytes
        // arrived; a stream that ends short returns false.
        return length <= 0 || total == length;
    }

    private void writeHeader(OutputStream out, long length, String mime) throws IOException {
        StringBuilder header = new StringBuilder("HTTP/1.1 200 OK\r\n");
        // Falls back to video/mp4 when no type is known, which is always the case for a file
        // served from the cache.
        header.append("Content-Type: ").append(mime == null ? "video/mp4" : mime).append("\r\n");
        if (length > 0) {
            header.append("Content-Length: ").append(length).append("\r\n");
        }
        // The socket carries a single response and serve closes it afterwards, so Connection:
        // close tells the player not to reuse it.
        header.append("Connection: close\r\n\r\n");
        out.write(header.toString().getBytes("UTF-8"));
    }

    /**
     * 按最近修改时间淘汰，直到文件数和总大小都在限制内
     */
    private synchronized void trim() {
        // synchronized so that downloads finishing at the same moment don't trim the directory at
        // the same time.
        File[] files = mCacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first, so eviction starts with the oldest files.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        int count = 0;
        for (File f : files) {
            // In-progress temp files are neither counted nor deleted.
            if (f.getName().endsWith(".download")) {
                continue;
            }
            size += f.length();
            count++;
            // Deleted files still add to the running size, so once the limit is crossed every
            // older file goes too. For example, with a 100 MB limit and files of 60, 30, 20 and 5
            // MB from newest to oldest, the totals are 60, 90, 110 and 115, so the last two files
            // are deleted.
            if ((mMaxCount > 0 && count > mMaxCount) || size > mMaxSize) {
                f.delete();
            }
        }
    }

    private File cacheFile(String url) {
        String name;
        try {
            // The MD5 of the url as 32 lowercase hex characters, so the same url always maps to
            // the same file name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            name = hex.toString();
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        return new File(mCacheDir, name);
    }
}
