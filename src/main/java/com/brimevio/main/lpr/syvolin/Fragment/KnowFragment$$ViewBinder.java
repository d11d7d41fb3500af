/*
 * Butter Knife binder for KnowFragment. bind looks up four required views by resource id in the
 * source and casts each into the fragment's matching field. unbind nulls the same four fields so
 * the fragment holds no views after its view is torn down.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brimevio.main.lpr.R;

public class KnowFragment$$ViewBinder<T extends KnowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error Butter Knife raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_search_view, "field 'mIdSearchView'");
    target.mIdSearchView = finder.castView(view, R.id.id_search_view, "field 'mIdSearchView'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  /**
   * Clears exactly the fields bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mIdRemain = null;
    target.mIdTitleBar = null;
    target.mIdSearchView = null;
    target.mIdListview = null;
  }
}
