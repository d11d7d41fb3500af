// Stand-in for the maker's com.youyi.yyfilepickerlibrary (not served): the user picks a real folder or real
// files through PickDialog; cancelling answers false.
package com.youyi.yyfilepickerlibrary.SDK;

import android.content.Context;

import java.util.List;

public class YYPickSDK {
    private final Context mContext;

    public interface OnFolderListener {
        void result(boolean success, String name, String path);
    }

    public interface OnPickListener {
        void result(boolean success, String msg, List<String> paths);
    }

    private YYPickSDK(Context context) {
        mContext = context;
    }

    public static YYPickSDK getInstance(Context context) {
        return new YYPickSDK(context);
    }

    public void choseFolder(final OnFolderListener listener) {
        PickDialog.show(mContext, null, 0, (folder, files) -> {
            if (folder == null) {
                listener.result(false, "已取消", null);
            } else {
                listener.result(true, folder.getName(), folder.getAbsolutePath());
            }
        });
    }

    public void choseFile(String extension, int max, boolean b, final OnPickListener listener) {
        PickDialog.show(mContext, new String[]{extension}, max, (folder, files) -> {
            if (folder == null) {
                listener.result(false, "已取消", null);
            } else if (files.isEmpty()) {
                listener.result(false, "未选择文件", null);
            } else {
                listener.result(true, "选择成功", files);
            }
        });
    }
}
