/*
 * Binds the recycler list and the error panel of the all-experts screen to the activity's fields
 * by id; unbind clears both references, and no click listeners are attached.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class CommunityAllExpertAct$$ViewBinder<T extends com.alvetia.ah.activity.CommunityAllExpertAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required; a layout without either id makes binding fail.
        view = finder.findRequiredView(source, R.id.view_recycler, "field 'view_recycler'");
        target.view_recycler = finder.castView(view, R.id.view_recycler, "field 'view_recycler'");
        view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
        target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
    }

    @Override
    public void unbind(T target) {
        target.view_recycler = null;
        target.ll_error = null;
    }
}
