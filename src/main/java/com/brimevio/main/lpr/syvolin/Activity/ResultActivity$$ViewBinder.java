/*
 * Connects ResultActivity's ten fields to views looked up by id, and sends taps on the copy, save,
 * check and share views to the target's onViewClicked. unbind clears the fields. Each clickable
 * view is looked up once, and that one view is both cast into its field and given the click
 * listener.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.brimevio.main.lpr.R;

/**
 * Finder 存储的View id
 * ResultActivity 注入的目标对象
 * source 注入的源，View
 * */
public class ResultActivity$$ViewBinder<T extends ResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description passed with each lookup is the field name reported if that id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    target.mIdTitleBar = finder.castView(view, R.id.id_yideng168_title_bar, "field 'mIdTitleBar'");
    view = finder.findRequiredView(source, R.id.id_result, "field 'mIdResult'");
    target.mIdResult = finder.castView(view, R.id.id_result, "field 'mIdResult'");
    view = finder.findRequiredView(source, R.id.id_result_layout, "field 'mIdResultLayout'");
    target.mIdResultLayout = finder.castView(view, R.id.id_result_layout, "field 'mIdResultLayout'");
    view = finder.findRequiredView(source, R.id.id_line, "field 'mIdLine'");
    // The divider is stored as a plain View, so no cast is needed.
    target.mIdLine = view;
    view = finder.findRequiredView(source, R.id.id_img, "field 'mIdImg'");
    target.mIdImg = finder.castView(view, R.id.id_img, "field 'mIdImg'");
    // The description names both the field and the method, because this view also feeds
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.id_copy, "field 'mIdCopy' and method 'onViewClicked'");
    target.mIdCopy = finder.castView(view, R.id.id_copy, "field 'mIdCopy'");
    // The debouncing listener filters out rapid repeated taps before forwarding. All four buttons
    // call the same method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_save, "field 'mIdSave' and method 'onViewClicked'");
    target.mIdSave = finder.castView(view, R.id.id_save, "field 'mIdSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_check, "field 'mIdCheck' and method 'onViewClicked'");
    target.mIdCheck = finder.castView(view, R.id.id_check, "field 'mIdCheck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_share, "field 'mIdShare' and method 'onViewClicked'");
    target.mIdShare = finder.castView(view, R.id.id_share, "field 'mIdShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.id_layout02, "field 'mIdLayout02'");
    target.mIdLayout02 = finder.castView(view, R.id.id_layout02, "field 'mIdLayout02'");
  }

  @Override
  public void unbind(T target) {
    target.mIdTitleBar = null;
    target.mIdResult = null;
    target.mIdResultLayout = null;
    target.mIdLine = null;
    target.mIdImg = null;
    target.mIdCopy = null;
    target.mIdSave = null;
    target.mIdCheck = null;
    target.mIdShare = null;
    target.mIdLayout02 = null;
  }
}
