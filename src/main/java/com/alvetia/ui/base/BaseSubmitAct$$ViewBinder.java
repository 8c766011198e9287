package com.alvetia.ui.base;

import butterknife.ButterKnife;

public class BaseSubmitAct$$ViewBinder<T extends com.alvetia.ui.base.BaseSubmitAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
