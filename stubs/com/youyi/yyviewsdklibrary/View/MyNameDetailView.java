// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): a settings row with a title (android:text),
// a detail (android:hint) and a switch, which shows once setChecked gives it a state.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class MyNameDetailView extends LinearLayout {
    private final TextView mDetail;
    private final Switch mSwitch;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean checked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(32, 32, 32, 32);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        TextView title = new TextView(context);
        title.setText(a.getText(0));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDetail = new TextView(context);
        mDetail.setText(a.getText(1));
        addView(mDetail);
        a.recycle();
        mSwitch = new Switch(context);
        mSwitch.setVisibility(GONE);
        mSwitch.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChecked(mSwitch.isChecked());
            }
        });
        addView(mSwitch);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mListener = listener;
        setOnClickListener(v -> listener.onItemClick(v));
    }

    public void setChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }
}
