// Stand-in for the maker's com.youyi.yyviewsdklibrary (not served): the channel names YYSDK.isRightSign takes.
package com.youyi.yyviewsdklibrary;

public enum SignEnum {
    alijia2021
}
