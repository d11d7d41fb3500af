// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): hears the item picked in a YYSDK list menu.
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
