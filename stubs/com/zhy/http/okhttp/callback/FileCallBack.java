// Stand-in for okhttputils (com.zhy.http.okhttp, not served): where a download is written and who hears it.
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

public abstract class FileCallBack {
    public final String destFileDir;
    public final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onError(Call call, Exception e);

    public abstract void inProgress(float progress, long total);

    public abstract void onResponse(File response);
}
