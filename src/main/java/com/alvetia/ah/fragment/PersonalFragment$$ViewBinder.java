/*
 * Connects PersonalFragment to its inflated layout. bind looks up each required view by resource
 * id and stores it in the matching field of the fragment. For clickable rows it also installs a
 * listener that forwards to the fragment's single onClick(View) switch. unbind clears the same
 * fields again, so the fragment holds no view references after its views go away. bind must run
 * before any code touches those fields; the fragment calls it through ButterKnife.bind in
 * onCreateView.
 */
package com.alvetia.ah.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvetia.app.agricultural.R;

/**
 * Typed on T so any subclass of PersonalFragment can reuse the same binding; the fields it writes
 * must stay non-private for these direct assignments to compile.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every lookup; source is the inflated root passed to
   * ButterKnife.bind. findRequiredView throws an exception naming the quoted field or method if an
   * id is absent from the layout, so removing a view from the layout without removing its binding
   * fails at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_my_index, "field 'll_my_index' and method 'onClick'");
    // castView casts to the declared field type, here LinearLayout; a layout element of another
    // type fails here with the same descriptive message.
    target.ll_my_index = finder.castView(view, R.id.ll_my_index, "field 'll_my_index'");
    // DebouncingOnClickListener drops clicks on any such listener that arrive before the runnable
    // posted by the previous click has run on the main thread, so a quick double tap does not open
    // two screens. Every listener here calls the same target.onClick, which tells rows apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_news, "field 'll_my_news' and method 'onClick'");
    target.ll_my_news = finder.castView(view, R.id.ll_my_news, "field 'll_my_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_service, "field 'll_my_service' and method 'onClick'");
    target.ll_my_service = finder.castView(view, R.id.ll_my_service, "field 'll_my_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_save, "field 'll_my_save' and method 'onClick'");
    target.ll_my_save = finder.castView(view, R.id.ll_my_save, "field 'll_my_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ex, "field 'll_ex' and method 'onClick'");
    target.ll_ex = finder.castView(view, R.id.ll_ex, "field 'll_ex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_share, "field 'll_my_share' and method 'onClick'");
    target.ll_my_share = finder.castView(view, R.id.ll_my_share, "field 'll_my_share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Views bound from here to iv_back only receive fields; rl_personal is the one clickable view
    // among them.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'");
    target.iv_photo = finder.castView(view, R.id.iv_photo, "field 'iv_photo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_bang_id, "field 'tv_bang_id'");
    target.tv_bang_id = finder.castView(view, R.id.tv_bang_id, "field 'tv_bang_id'");
    view = finder.findRequiredView(source, R.id.tv_submit_number, "field 'tv_submit_number'");
    target.tv_submit_number = finder.castView(view, R.id.tv_submit_number, "field 'tv_submit_number'");
    view = finder.findRequiredView(source, R.id.tv_circle_number, "field 'tv_circle_number'");
    target.tv_circle_number = finder.castView(view, R.id.tv_circle_number, "field 'tv_circle_number'");
    view = finder.findRequiredView(source, R.id.tv_notice_number, "field 'tv_notice_number'");
    target.tv_notice_number = finder.castView(view, R.id.tv_notice_number, "field 'tv_notice_number'");
    view = finder.findRequiredView(source, R.id.tv_funs_number, "field 'tv_funs_number'");
    target.tv_funs_number = finder.castView(view, R.id.tv_funs_number, "field 'tv_funs_number'");
    view = finder.findRequiredView(source, R.id.rl_personal, "field 'rl_personal' and method 'onClick'");
    target.rl_personal = finder.castView(view, R.id.rl_personal, "field 'rl_personal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_ground, "field 'iv_back_ground'");
    target.iv_back_ground = finder.castView(view, R.id.iv_back_ground, "field 'iv_back_ground'");
    // titleBar and titleBar_Bg are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.rl_top, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.bg, "field 'titleBar_Bg'");
    target.titleBar_Bg = view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleBar_title'");
    target.titleBar_title = finder.castView(view, R.id.title, "field 'titleBar_title'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rl_setting'");
    target.rl_setting = finder.castView(view, R.id.rl_setting, "field 'rl_setting'");
    view = finder.findRequiredView(source, R.id.back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.back, "field 'iv_back'");
    // The four counter rows get only a click listener and no field, so unbind has nothing to clear
    // for them and their listeners stay attached to the views.
    view = finder.findRequiredView(source, R.id.ll_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_funs, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned; click listeners are left on the views, and they still
   * reference the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.ll_my_index = null;
    target.ll_my_news = null;
    target.ll_my_service = null;
    target.ll_my_save = null;
    target.ll_ex = null;
    target.ll_my_share = null;
    target.iv_photo = null;
    target.tv_name = null;
    target.tv_bang_id = null;
    target.tv_submit_number = null;
    target.tv_circle_number = null;
    target.tv_notice_number = null;
    target.tv_funs_number = null;
    target.rl_personal = null;
    target.iv_back_ground = null;
    target.titleBar = null;
    target.titleBar_Bg = null;
    target.titleBar_title = null;
    target.scrollView = null;
    target.rl_setting = null;
    target.iv_back = null;
  }
}
