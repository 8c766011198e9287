/*
 * Attaches the two text views of DdIdentityChoiceAct: bind looks up each required view by resource
 * id in the source and casts it into the target's field, and unbind clears both fields so the
 * activity no longer holds them.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class DdIdentityChoiceAct$$ViewBinder<T extends com.alvetia.ah.activity.DdIdentityChoiceAct> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent, and the quoted
        // field name is used in that error.
        view = finder.findRequiredView(source, R.id.a, "field 'tv_driver'");
        target.tv_driver = finder.castView(view, R.id.a, "field 'tv_driver'");
        view = finder.findRequiredView(source, R.id.b, "field 'tv_grower'");
        target.tv_grower = finder.castView(view, R.id.b, "field 'tv_grower'");
    }

    @Override public void unbind(T target) {
        target.tv_driver = null;
        target.tv_grower = null;
    }
}
