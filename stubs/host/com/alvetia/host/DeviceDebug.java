package com.alvetia.host;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDebug;

/**
 * The host's Debug: as Robolectric's, but stopping method tracing when none runs does what a
 * device does (it only logs), where Robolectric throws. Named in robolectric.properties.
 */
@Implements(Debug.class)
public class DeviceDebug extends ShadowDebug {

    @Implementation
    protected static void stopMethodTracing() {
        try {
            ShadowDebug.stopMethodTracing();
        } catch (RuntimeException e) {
            // no trace was running
        }
    }
}
