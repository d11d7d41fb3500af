// Stand-in for the maker's com.youyi.yyhttplibrary (not served): the app notice bean, only held by DataUtil.
package com.youyi.yyhttplibrary.Bean;

public class AppInfoBean {
}
