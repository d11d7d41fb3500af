/*
 * Connects HelpLibActivity's title bar field to the view with that id in the given source, and
 * clears the field in unbind.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brimevio.main.lpr.R;

/**
 * Finder 存储的View id
 * HelpLibActivity 注入的目标对象
 * source 注入的源，View
 * */
public class HelpLibActivity$$ViewBinder<T extends HelpLibActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
  }
}
