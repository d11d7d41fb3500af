/*
 * Connects FirstGuideActivity's pager and indicator fields to views looked up by id in the given
 * source, and clears both fields again in unbind.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.main.lpr.R;

import github.chenupt.springindicator.SpringIndicator;

/**
 * Finder 存储的View id
 * FirstGuideActivity 注入的目标对象
 * source 注入的源，View
 * */
public class FirstGuideActivity$$ViewBinder<T extends FirstGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'mIdViewpager'");
    target.mIdViewpager = finder.castView(view, R.id.id_viewpager, "field 'mIdViewpager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are nulled; the views and any adapter attached to them are left as they
    // are.
    target.mIdViewpager = null;
    target.mIndicator = null;
  }
}
