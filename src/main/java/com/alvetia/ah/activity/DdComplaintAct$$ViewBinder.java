/*
 * ButterKnife view binder for DdComplaintAct: bind looks up the required view_attachment view in
 * source, casts it to RecyclerView and stores it on the target, and unbind sets that field back to
 * null.
 */
package com.alvetia.ah.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alvetia.app.agricultural.R;

public class DdComplaintAct$$ViewBinder<T extends DdComplaintAct> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_attachment, "field 'view_attachment'");
        target.view_attachment = (RecyclerView) finder.castView(view, R.id.view_attachment, "field 'view_attachment'");
	}

	@Override
	public void unbind(final T target) {
        target.view_attachment = null;
	}
}
