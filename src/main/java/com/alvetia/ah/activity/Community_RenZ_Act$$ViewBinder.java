/*
 * Butter Knife binder for Community_RenZ_Act. bind finds each view by id in source, casts it to
 * its declared type and stores it in the matching package-visible field of the target. It also
 * gives rl_fields and submitBtn click listeners that forward to the target's onClick. unbind
 * clears the stored fields again, so it belongs after the views are no longer needed. Between the
 * two calls the activity's fields hold live views.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

public class Community_RenZ_Act$$ViewBinder<T extends Community_RenZ_Act> implements ButterKnife.ViewBinder<T> {

    /**
     * Each block looks the view up by id and then casts it. The string passed along is only used
     * in the error text when a lookup or cast fails, so any id missing from the inflated layout
     * stops binding at that point.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        {
            // findRequiredView fails instead of returning null, so every field assigned below is
            // non-null once bind returns.
            View view = (View) finder.findRequiredView(source, R.id.ll_error, "field 'll_error'");
            target.ll_error =  (LinearLayout)finder.castView(view, R.id.ll_error, "field 'll_error'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.ll_article, "field 'll_article'");
            target.ll_article = (LinearLayout)finder.castView(view, R.id.ll_article, "field 'll_article'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.ll_question, "field 'll_question'");
            target.ll_question = (LinearLayout)finder.castView(view, R.id.ll_question, "field 'll_question'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.ll_fans, "field 'll_fans'");
            target.ll_fans = (LinearLayout)finder.castView(view, R.id.ll_fans, "field 'll_fans'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.ll_circle, "field 'll_circle'");
            target.ll_circle = (LinearLayout)finder.castView(view, R.id.ll_circle, "field 'll_circle'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.et_ticps, "field 'et_ticps'");
            target.et_ticps = (EditText)finder.castView(view, R.id.et_ticps, "field 'et_ticps'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
            target.tv_number = (TextView)finder.castView(view, R.id.tv_number, "field 'tv_number'");
        }
        {
            // This view is both stored in a field and wired to onClick, and the description string
            // names both uses for the error text.
            View view = (View) finder.findRequiredView(source, R.id.rl_fields, "field 'rl_fields' and method 'onClick'");
            target.rl_fields = (RelativeLayout)finder.castView(view, R.id.rl_fields, "field 'rl_fields'");
            // The debouncing listener drops a repeat click that arrives while an earlier one is
            // still being handled, so a quick double tap opens the field picker only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.iv_result, "field 'iv_result'");
            target.iv_result =  (ImageView) finder.castView(view, R.id.iv_result, "field 'iv_result'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
            target.tv_result = (TextView)finder.castView(view, R.id.tv_result, "field 'tv_result'");
        }
        {
            View view = (View) finder.findRequiredView(source, R.id.tv_fields, "field 'tv_fields'");
            target.tv_fields = (TextView)finder.castView(view, R.id.tv_fields, "field 'tv_fields'");
        }
        {
            // submitBtn gets only a listener and is never stored on the target, which is why
            // unbind has nothing to clear for it.
            View view = (View) finder.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

    }

    /**
     * Only the field references are cleared here. The click listeners stay attached to their
     * views.
     */
    @Override
    public void unbind(T target) {
        target.ll_error = null;
        target.ll_article = null;
        target.ll_question = null;
        target.ll_fans = null;
        target.ll_circle = null;
        target.et_ticps = null;
        target.tv_number = null;
        target.rl_fields = null;
        target.iv_result = null;
        target.tv_result = null;
        target.tv_fields = null;

    }
}
