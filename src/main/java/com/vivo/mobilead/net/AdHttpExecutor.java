/*
 * Runs a Request synchronously on the calling thread and returns its parsed result or throws its
 * DataLoadError. For each attempt it swaps the request's listener for one that records the outcome
 * in an array. It then runs HttpExecutor with a handler that executes posted callbacks inline, and
 * restores the original listener.
 */
package com.vivo.mobilead.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 同步执行请求：交给 HttpExecutor 执行，结果直接返回，失败抛出 DataLoadError
 */
public class AdHttpExecutor {

    private final Request mRequest;

    public AdHttpExecutor(Request request) {
        mRequest = request;
    }

    public Object doRequest() throws DataLoadError {
        return doRequest(0);
    }

    /**
     * @param retryTimes 失败后的重试次数
     */
    public Object doRequest(int retryTimes) throws DataLoadError {
        DataLoadError error = null;
        // retryTimes counts extra attempts: 0 means one try, 2 means up to three. The first
        // attempt that records no failure returns at once. Otherwise the last failure is thrown.
        for (int i = 0; i <= retryTimes; i++) {
            final Object[] result = new Object[2];
            DataLoadListener listener = mRequest.mListener;
            // The temporary listener must be in place before HttpExecutor runs and is swapped back
            // right after, so the caller's own listener is not told about results of this
            // synchronous call.
            mRequest.mListener = new DataLoadListener() {
                @Override
                public void onDataLoadSucceeded(Object response) {
                    result[0] = response;
                }

                @Override
                public void onDataLoadFailed(DataLoadError e) {
                    result[1] = e;
                }
            };
            new HttpExecutor(mRequest, new CallerThreadHandler()).doRequest(true);
            mRequest.mListener = listener;
            // A run that records no failure returns result[0], which is null if no success was
            // recorded either.
            if (result[1] == null) {
                return result[0];
            }
            error = (DataLoadError) result[1];
        }
        throw error;
    }

    /** Runs what HttpExecutor posts at once, on the calling thread. */
    private static class CallerThreadHandler extends Handler {
        CallerThreadHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            // Runs each message's callback right away instead of queueing it, so results posted by
            // HttpExecutor land in the array before doRequest checks it. The main looper only
            // satisfies the Handler constructor.
            msg.getCallback().run();
            return true;
        }
    }
}
