package com.alvetia.host;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the system's runtime permission dialog: each request the app makes (requestPermissions)
 * is answered as by a user who taps allow: the permissions are granted and the app's own result
 * handler (onRequestPermissionsResult, which hands a fragment's request on to it) runs.
 */
public class PermissionDialog {
    private static final Map<Activity, ShadowActivity.PermissionsRequest> ANSWERED = new WeakHashMap<>();

    /** Answers the screen's latest request if it is new; gives whether there was one. */
    public static boolean answer(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || ANSWERED.get(a) == r) {
            return false;
        }
        ANSWERED.put(a, r);
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("permission: allowed " + String.join(", ", r.requestedPermissions));
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        return true;
    }
}
