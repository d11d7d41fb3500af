// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): its rounded image view, handed on to
// com.makeramen.roundedimageview (served).
package com.youyi.yyviewsdklibrary.View.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
