/*
 * Checks at runtime that the host app's manifest declares a given activity and each required
 * permission, using PackageManager package data. The activity and permission checks report failure
 * by throwing IllegalStateException, while the boolean permission lookup catches errors and
 * returns false. isPermissionRegistered calls hasRegisterPermission for each entry of
 * PermissionsGroup.persionGroups in order and stops at the first one that is not declared.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.VADLog;

import strprotect.runtime.core.codec.impl.StringDecoder;
import strprotect.runtime.core.codec.impl.ByteStringDecoder;

public class CheckManifestUtils {

    private static String TAG = StringDecoder.decode(new byte[]{}, 144);

    /**
     * Returns true or throws; it never returns false. An intent naming an explicit component
     * resolves to null when that class is not declared as an activity in this package.
     */
    public static boolean hasActivityRegistered(Context context , String className){
        Intent intent = new Intent();
        PackageManager pm=context.getPackageManager();
        intent.setClassName(context.getPackageName(), className);
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo == null){
            Log.i(TAG, className + StringDecoder.decode(new byte[]{}, 145));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 157) + className + ByteStringDecoder.decode(new byte[]{}, 90));
        }
        return true;
    }

    /**
     * Matches the exact, case-sensitive name against the manifest's requested permissions; any
     * lookup failure is printed and gives false.
     */
    public static boolean hasRegisterPermission(String permission, Context context) {
        boolean result = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests no permissions, so this
            // check avoids a NullPointerException.
            if (permissions != null) {
                for (String requestedPermission : permissions) {
                    if (requestedPermission.equals(permission)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void isPermissionRegistered(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg=context.getPackageName();
        for (String permission : PermissionsGroup.persionGroups) {

            if(!hasRegisterPermission(permission,context)){
                VADLog.i(TAG,ByteStringDecoder.decode(new byte[]{}, 8));
                throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, 167) + permission + StringDecoder.decode(new byte[]{}, 38));
            }
            // From API 23 a declared permission can still be ungranted at runtime; that case is
            // only logged, not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, pkg)) {
                VADLog.i(TAG,ByteStringDecoder.decode(new byte[]{}, 2) + permission);
            }
        }
    }

}
