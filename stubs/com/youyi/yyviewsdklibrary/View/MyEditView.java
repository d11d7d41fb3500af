// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): a text field (android:text, android:hint)
// whose listener hears each change and the keyboard's search action.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MyEditView extends LinearLayout {
    protected final EditText mEdit;
    private OnTextChangeListener mListener;

    public interface OnTextChangeListener {
        void change(String text);

        void onclick(String text);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        mEdit = new EditText(context);
        mEdit.setText(a.getText(0));
        mEdit.setHint(a.getText(1));
        a.recycle();
        mEdit.setSingleLine();
        mEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.change(s.toString());
                }
            }
        });
        mEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (mListener != null) {
                mListener.onclick(mEdit.getText().toString());
            }
            return true;
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }
}
