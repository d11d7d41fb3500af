// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): own code written from this app's callers.
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public enum YToastEnum {
        err
    }

    public static YYSDK getInstance() {
        return sInstance;
    }

    public static void toast(YToastEnum type, String msg) {
        ToastUtil.err(msg);
    }

    /** The maker's channel signature check: no key here can satisfy it, so it always refuses. */
    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /** Lists the items (icons may be null) just below the anchor and reports the picked one. */
    public void showPopup(Context context, String[] items, int[] icons, View anchor, OnSelectListener listener) {
        AlertDialog dialog = listDialog(context, null, items, icons, listener);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.START);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = location[0];
        params.y = location[1] + anchor.getHeight();
        window.setAttributes(params);
        dialog.show();
    }

    /** Lists the items at the bottom of the screen and reports the picked one. */
    public void showBottomListMenu(Context context, String title, String[] items, OnSelectListener listener) {
        AlertDialog dialog = listDialog(context, title, items, null, listener);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the picture at path (else the one in imageView) full screen; a tap closes it. */
    public void showBigImg(Activity activity, ImageView imageView, String path, boolean b) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView big = new PhotoView(activity, null);
        if (TextUtils.isEmpty(path)) {
            big.setImageDrawable(imageView.getDrawable());
        } else {
            Glide.with(big).load(path).into(big);
        }
        big.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(big);
        dialog.show();
    }

    private AlertDialog listDialog(Context context, String title, final String[] items, final int[] icons, final OnSelectListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(icons == null ? 0 : icons[position], 0, 0, 0);
                view.setCompoundDrawablePadding(24);
                return view;
            }
        };
        return new AlertDialog.Builder(context).setTitle(title)
                .setAdapter(adapter, (dialog, which) -> listener.onSelect(which, items[which])).create();
    }
}
