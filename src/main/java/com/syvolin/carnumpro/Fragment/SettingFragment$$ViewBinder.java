/*
 * Butter Knife binder for SettingFragment. bind finds eight required views by resource id in the
 * source and casts each into the fragment's field: the top image, the user logo, five detail rows
 * and the exit text. unbind nulls the same eight fields so the fragment drops every view reference
 * after its view is destroyed.
 */
package com.syvolin.carnumpro.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.syvolin.carnumpro.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if an id is missing from the inflated layout, Butter Knife raises
    // an error naming the field in the quoted description.
    view = finder.findRequiredView(source, R.id.id_remain, "field 'mIdRemain'");
    // castView converts the found view to the field's declared type, and a mismatch fails here
    // instead of later at use.
    target.mIdRemain = finder.castView(view, R.id.id_remain, "field 'mIdRemain'");
    view = finder.findRequiredView(source, R.id.img_user_logo, "field 'mImgUserLogo'");
    target.mImgUserLogo = finder.castView(view, R.id.img_user_logo, "field 'mImgUserLogo'");
    view = finder.findRequiredView(source, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    target.mIdBtQuetion = finder.castView(view, R.id.id_bt_quetion, "field 'mIdBtQuetion'");
    view = finder.findRequiredView(source, R.id.id_bt_share, "field 'mIdBtShare'");
    target.mIdBtShare = finder.castView(view, R.id.id_bt_share, "field 'mIdBtShare'");
    view = finder.findRequiredView(source, R.id.id_bt_update, "field 'mIdBtUpdate'");
    target.mIdBtUpdate = finder.castView(view, R.id.id_bt_update, "field 'mIdBtUpdate'");
    view = finder.findRequiredView(source, R.id.id_server, "field 'mIdServer'");
    target.mIdServer = finder.castView(view, R.id.id_server, "field 'mIdServer'");
    view = finder.findRequiredView(source, R.id.id_private, "field 'mIdPrivate'");
    target.mIdPrivate = finder.castView(view, R.id.id_private, "field 'mIdPrivate'");
    view = finder.findRequiredView(source, R.id.id_bt_exit, "field 'mIdBtExit'");
    target.mIdBtExit = finder.castView(view, R.id.id_bt_exit, "field 'mIdBtExit'");
  }

  /**
   * Clears every field set in bind, so the fragment keeps no views after its view is destroyed.
   */
  @Override public void unbind(T target) {
    target.mIdRemain = null;
    target.mImgUserLogo = null;
    target.mIdBtQuetion = null;
    target.mIdBtShare = null;
    target.mIdBtUpdate = null;
    target.mIdServer = null;
    target.mIdPrivate = null;
    target.mIdBtExit = null;
  }
}
