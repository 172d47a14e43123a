/*
 * Looks up the OAID asynchronously by binding a fixed vendor service and reading the id through
 * its AIDL interface. getOAID only starts the bind. The answer reaches the IGetter later, in the
 * connection callback, or at once as an error if the bind throws or is refused. The connection
 * unbinds itself after one read, so each call makes exactly one lookup.
 */
package com.vivo.mobilead.id.third;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.mobilead.id.third.aidl.aidl.OpenDeviceIdentifierService;

/**
 * OAID on devices of other makers: binds the maker's open device identifier service
 * ({@link OpenDeviceIdentifierService}) and reads the id from it once.
 */
public class DeviceID {
    private static final String OAID_SERVICE_ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    private static final String OAID_SERVICE_PACKAGE = "com.huawei.hwid";

    /**
     * Returns without any callback when either argument is null.
     */
    public static void getOAID(final Context context, final IGetter getter) {
        if (context == null || getter == null) {
            return;
        }
        // The binding is made on the application context, so it does not depend on an activity
        // that may be destroyed before the service answers.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenDeviceIdentifierService ids = OpenDeviceIdentifierService.Stub.asInterface(service);
                    if (ids == null) {
                        getter.onOAIDGetError(new IllegalStateException("OAID service not available"));
                    } else {
                        getter.onOAIDGetComplete(ids.getOaid());
                    }
                } catch (Exception e) {
                    getter.onOAIDGetError(e);
                } finally {
                    // Unbinding in finally releases the service after the single read, whether the
                    // read succeeded or failed.
                    try {
                        appContext.unbindService(this);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(OAID_SERVICE_ACTION);
        intent.setPackage(OAID_SERVICE_PACKAGE);
        boolean bound = false;
        try {
            bound = appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            getter.onOAIDGetError(e);
            return;
        }
        // A false return means the service could not be bound, so no connection callback follows
        // and the getter gets the error here instead.
        if (!bound) {
            try {
                appContext.unbindService(connection);
            } catch (Exception ignored) {
            }
            getter.onOAIDGetError(new IllegalStateException("OAID service not available"));
        }
    }
}
