/*
 * Calls View.postOnAnimation inside a class marked for API level 16.
 */
package com.alvetia.ah.photoutils.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}
