/*
 * Looks up each of the fifteen bound views of Community_JiFenAct by resource id in the given
 * source and stores it, cast to the field's type, in the matching field of the target; unbind
 * clears the same fields. The activity calls ButterKnife.bind right after setContentView, so the
 * layout already holds every id when bind runs.
 */
package com.alvetia.ah.activity;

import android.view.View;

public class Community_JiFenAct$$ViewBinder<T extends com.alvetia.ah.activity.Community_JiFenAct> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view, with the quoted field name as
   * the label for its error if the id is missing, then castView converts it to the field's
   * declared type. The Finder decides how source is searched, so this method does not depend on
   * what kind of object source is.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The id and the field share the name RecyclerView, the same as the widget class, so in the
    // activity this field shadows the class name.
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.RecyclerView, "field 'RecyclerView'");
    target.RecyclerView = finder.castView(view, com.alvetia.app.agricultural.R.id.RecyclerView, "field 'RecyclerView'");
    // The id is ScrollView but the field is scrollView; the label always quotes the field name,
    // not the id.
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.ScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, com.alvetia.app.agricultural.R.id.ScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.detailsLayout, "field 'detailsLayout'");
    target.detailsLayout = finder.castView(view, com.alvetia.app.agricultural.R.id.detailsLayout, "field 'detailsLayout'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.horizontalProgress01, "field 'horizontalProgress01'");
    target.horizontalProgress01 = finder.castView(view, com.alvetia.app.agricultural.R.id.horizontalProgress01, "field 'horizontalProgress01'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_strqiandao, "field 'tv_strqiandao'");
    target.tv_strqiandao = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_strqiandao, "field 'tv_strqiandao'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_now_jingyan, "field 'tv_now_jingyan'");
    target.tv_now_jingyan = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_now_jingyan, "field 'tv_now_jingyan'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.iv_one, "field 'iv_one'");
    target.iv_one = finder.castView(view, com.alvetia.app.agricultural.R.id.iv_one, "field 'iv_one'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.iv_two, "field 'iv_two'");
    target.iv_two = finder.castView(view, com.alvetia.app.agricultural.R.id.iv_two, "field 'iv_two'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.iv_three, "field 'iv_three'");
    target.iv_three = finder.castView(view, com.alvetia.app.agricultural.R.id.iv_three, "field 'iv_three'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.iv_four, "field 'iv_four'");
    target.iv_four = finder.castView(view, com.alvetia.app.agricultural.R.id.iv_four, "field 'iv_four'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_one, "field 'tv_one'");
    target.tv_one = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_one, "field 'tv_one'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_two, "field 'tv_two'");
    target.tv_two = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_two, "field 'tv_two'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_three, "field 'tv_three'");
    target.tv_three = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_three, "field 'tv_three'");
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_four, "field 'tv_four'");
    target.tv_four = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_four, "field 'tv_four'");
    // tv_qiandao is bound last; the activity uses it as the sign-in button and sets its text from
    // both the task-list reply and the sign-in handler message.
    view = finder.findRequiredView(source, com.alvetia.app.agricultural.R.id.tv_qiandao, "field 'tv_qiandao'");
    target.tv_qiandao = finder.castView(view, com.alvetia.app.agricultural.R.id.tv_qiandao, "field 'tv_qiandao'");
  }

  /**
   * Sets every field bound above back to null so the target no longer holds its views; the
   * activity must not touch them again until bind runs once more.
   */
  @Override public void unbind(T target) {
    target.RecyclerView = null;
    target.scrollView = null;
    target.detailsLayout = null;
    target.horizontalProgress01 = null;
    target.tv_strqiandao = null;
    target.tv_now_jingyan = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.iv_four = null;
    target.tv_one = null;
    target.tv_two = null;
    target.tv_three = null;
    target.tv_four = null;
    target.tv_qiandao = null;
  }
}
