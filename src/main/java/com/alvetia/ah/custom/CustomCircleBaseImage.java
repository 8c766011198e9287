/*
 * An ImageView subclass that adds no behaviour; its three constructors pass their arguments
 * straight to ImageView, so it works from XML or code.
 */
package com.alvetia.ah.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomCircleBaseImage extends ImageView {
    public CustomCircleBaseImage(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }
    public CustomCircleBaseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomCircleBaseImage(Context context) {
        super(context);
    }
}
