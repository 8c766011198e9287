/*
 * Binds the five views of CommunityReportAct (title, reason grid, text box, counter and submit
 * button) to its fields by resource id, casting each to the field's type. unbind sets all five
 * fields to null. Every view is required: if one id is absent from the layout, bind fails and
 * names the field in its message.
 */
package com.alvetia.ah.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvetia.ah.custom.NoScrollGridView;
import com.alvetia.app.agricultural.R;

public class CommunityReportAct$$ViewBinder<T extends CommunityReportAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.titleText, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.titleText, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.gv_gridciew, "field 'gv_gridciew'");
    target.gv_gridciew = finder.castView(view, R.id.gv_gridciew, "field 'gv_gridciew'");
    view = finder.findRequiredView(source, R.id.et_ticps, "field 'et_ticps'");
    target.et_ticps = finder.castView(view, R.id.et_ticps, "field 'et_ticps'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
    target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
    view = finder.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.submitBtn, "field 'submitBtn'");
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.gv_gridciew = null;
    target.et_ticps = null;
    target.tv_number = null;
    target.submitBtn = null;
  }
}
