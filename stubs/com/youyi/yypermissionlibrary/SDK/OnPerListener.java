// Stand-in for the maker's com.youyi.yypermissionlibrary (not served): hears whether a permission is granted.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean success, String msg);
}
