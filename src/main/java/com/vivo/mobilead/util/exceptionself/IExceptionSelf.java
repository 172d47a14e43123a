package com.vivo.mobilead.util.exceptionself;

import android.content.Context;

/**
 * Self-checks of the SDK's integration in the host manifest.
 */
public interface IExceptionSelf {
    boolean checkActivityHasRegistered(Context context);

    void checkPermissions(Context context);
}
