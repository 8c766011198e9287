/*
 * Binds the activity's view_attachment field to the view with that id, failing through the finder
 * if the view is absent. On unbind it sets the field back to null.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class MHDriverpublish_weixiu$$ViewBinder<T extends MHDriverpublish_weixiu> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
       View view = finder.findRequiredView(source, R.id.view_attachment, "field \'view_attachment\'");
       target.view_attachment = finder.castView(view, R.id.view_attachment, "field \'view_attachment\'");
    }

    @Override
    public void unbind(T target) {
        target.view_attachment = null;
    }

}
