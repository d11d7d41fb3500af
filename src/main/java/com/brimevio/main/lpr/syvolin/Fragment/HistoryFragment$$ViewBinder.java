/*
 * Binds the history screen's eight views by resource id into the target's fields. Only the lock
 * label gets a click listener, and it calls the target's no-argument onViewClicked through a
 * debouncing listener. unbind nulls all eight fields so the target drops its references to the
 * view tree.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brimevio.main.lpr.R;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent from the layout, so every one of these eight ids must
    // exist in the inflated history layout.
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_search_view, "field 'mIdSearchView'");
    target.mIdSearchView = finder.castView(view, R.id.id_search_view, "field 'mIdSearchView'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
    view = finder.findRequiredView(source, R.id.id_empty, "field 'mIdEmpty'");
    target.mIdEmpty = finder.castView(view, R.id.id_empty, "field 'mIdEmpty'");
    // The lock label is the only clickable view bound here; the other seven are field-only.
    view = finder.findRequiredView(source, R.id.id_lock, "field 'mIdLock' and method 'onViewClicked'");
    target.mIdLock = finder.castView(view, R.id.id_lock, "field 'mIdLock'");
    // The debouncing listener drops a click that arrives too soon after the previous one, so rapid
    // taps do not start several ad plays.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.id_unlock_layout, "field 'mIdUnlockLayout'");
    target.mIdUnlockLayout = finder.castView(view, R.id.id_unlock_layout, "field 'mIdUnlockLayout'");
    view = finder.findRequiredView(source, R.id.id_repeat_layout, "field 'mIdRepeatLayout'");
    target.mIdRepeatLayout = finder.castView(view, R.id.id_repeat_layout, "field 'mIdRepeatLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the eight fields assigned in bind; any new binding needs a matching line
    // here.
    target.mIdRemain = null;
    target.mIdTitleBar = null;
    target.mIdSearchView = null;
    target.mIdListview = null;
    target.mIdEmpty = null;
    target.mIdLock = null;
    target.mIdUnlockLayout = null;
    target.mIdRepeatLayout = null;
  }
}
