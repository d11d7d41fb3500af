/*
 * Binds the plate-scanning fragment's four views by resource id into the target's fields. Clicks
 * on the start button and on the offline row both go through a debouncing listener to the target's
 * single onViewClicked. unbind clears the same four fields, so the target no longer holds the
 * destroyed view tree.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brimevio.main.lpr.R;

public class CarNumFragment$$ViewBinder<T extends CarNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    // findRequiredView fails when the id is missing from the inflated layout, so each id here must
    // exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.bt_start, "field 'mBtStart' and method 'onViewClicked'");
    target.mBtStart = finder.castView(view, R.id.bt_start, "field 'mBtStart'");
    // The start button and the offline row share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_offline, "field 'mIdOffline' and method 'onViewClicked'");
    target.mIdOffline = finder.castView(view, R.id.id_offline, "field 'mIdOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These are the same four fields set in bind; a field added to bind must also be cleared here.
    target.mIdRemain = null;
    target.mIdTitleBar = null;
    target.mBtStart = null;
    target.mIdOffline = null;
  }
}
