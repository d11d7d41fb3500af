// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): the MyEditView text field with a search button.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class MySearchView extends MyEditView {
    public interface OnTextChangeListener extends MyEditView.OnTextChangeListener {
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView search = new TextView(context);
        search.setText("搜索");
        search.setPadding(32, 16, 32, 16);
        search.setOnClickListener(v -> mEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        addView(search);
    }
}
