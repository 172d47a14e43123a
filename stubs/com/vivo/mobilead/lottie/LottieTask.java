// Stand-in for com.vivo.mobilead.lottie, the maker's Lottie fork (can't be had): a plain ImageView-based stand-in, only the members called.
package com.vivo.mobilead.lottie;

/** The result of a load; the stand-in loads at once, so listeners are told when they are added. */
public class LottieTask<T> {
    private final T mResult;
    private final Throwable mException;

    LottieTask(T result, Throwable exception) {
        mResult = result;
        mException = exception;
    }

    public LottieTask<T> addListener(LottieListener<T> listener) {
        if (mResult != null) {
            listener.onResult(mResult);
        }
        return this;
    }

    public LottieTask<T> addFailureListener(LottieListener<Throwable> listener) {
        if (mException != null) {
            listener.onResult(mException);
        }
        return this;
    }
}
