/*
 * Holds the permission names the manifest self-check requires, in check order.
 */
package com.vivo.mobilead.util.exceptionself;

public class PermissionsGroup {

    public static final String persionGroups[] = new String[]{

    };
}
