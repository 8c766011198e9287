/*
 * Wires the four views of the add-circle screen into the activity's fields by id, and routes taps
 * on the clear text and the confirm button to the activity's onClick; unbind drops those field
 * references again.
 */
package com.alvetia.ah.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class CommunityAddCircleAct$$ViewBinder<T extends com.alvetia.ah.activity.CommunityAddCircleAct> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the layout lacks the id, so the
        // layout must contain all four views.
        view = finder.findRequiredView(source, R.id.view_recycler, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.view_recycler, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
        target.ll_error = finder.castView(view, R.id.ll_error, "field 'll_error'");
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        target.tv_clear = finder.castView(view, R.id.tv_clear, "field 'tv_clear'");
        // The debouncing listener collapses rapid repeated taps, so a double tap on clear or
        // confirm reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
        // The bt_sure id is stored in the field named btn_sure.
        view = finder.findRequiredView(source, R.id.bt_sure, "field 'btn_sure' and method 'onClick'");
        target.btn_sure = finder.castView(view, R.id.bt_sure, "field 'btn_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.ll_error = null;
        target.tv_clear = null;
        target.btn_sure = null;
    }
}
