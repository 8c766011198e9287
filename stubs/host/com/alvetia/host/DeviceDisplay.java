package com.alvetia.host;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The host's display: as Robolectric's, but while the app shows the soft keyboard, the rectangle
 * that Robolectric gives as a window's visible frame (View.getWindowVisibleDisplayFrame) leaves
 * out the keyboard's room, the lower two fifths, as on a phone. Named in robolectric.properties.
 */
@Implements(Display.class)
public class DeviceDisplay extends ShadowDisplay {
    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outSize) {
        reflector(DisplayReflector.class, display).getRectSize(outSize);
        InputMethodManager imm = (InputMethodManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && shadowOf(imm).isSoftInputVisible()) {
            outSize.bottom -= outSize.height() * 2 / 5;
        }
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getRectSize(Rect outSize);
    }
}
