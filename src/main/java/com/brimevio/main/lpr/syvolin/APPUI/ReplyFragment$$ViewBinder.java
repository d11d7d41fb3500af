/*
 * Looks up the fragment's seven views in the inflated layout, stores them in its fields, and wires
 * the tip image and the acknowledge text to the fragment's shared click handler. unbind clears
 * those fields again. bind must run after the layout is inflated, and the fields stay null until
 * it does.
 */
package com.brimevio.main.lpr.syvolin.APPUI;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brimevio.main.lpr.R;

public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_tip_img, "field 'mIdTipImg' and method 'onViewClicked'");
    target.mIdTipImg = finder.castView(view, R.id.id_tip_img, "field 'mIdTipImg'");
    // The tip image and the acknowledge text both route to onViewClicked, which tells them apart
    // by view ID; the debouncing listener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tip, "field 'mIdTip'");
    target.mIdTip = finder.castView(view, R.id.id_tip, "field 'mIdTip'");
    view = finder.findRequiredView(source, R.id.id_know, "field 'mIdKnow' and method 'onViewClicked'");
    target.mIdKnow = finder.castView(view, R.id.id_know, "field 'mIdKnow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_tip_layout, "field 'mIdTipLayout'");
    target.mIdTipLayout = finder.castView(view, R.id.id_tip_layout, "field 'mIdTipLayout'");
    view = finder.findRequiredView(source, R.id.id_listview, "field 'mIdListview'");
    target.mIdListview = finder.castView(view, R.id.id_listview, "field 'mIdListview'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference set in bind, so the fragment holds no views once its view is
    // destroyed.
    target.mIdRemain = null;
    target.mIdTitleBar = null;
    target.mIdTipImg = null;
    target.mIdTip = null;
    target.mIdKnow = null;
    target.mIdTipLayout = null;
    target.mIdListview = null;
  }
}
