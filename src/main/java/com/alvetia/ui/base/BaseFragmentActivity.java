package com.alvetia.ui.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that switch fragments under a title: each finds its views in initView.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    protected abstract void initView();
}
