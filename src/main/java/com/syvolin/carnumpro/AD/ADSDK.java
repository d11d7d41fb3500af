// Stand-in for the ad service (not rebuilt): showAD shows no ad and answers false at once.
package com.syvolin.carnumpro.AD;

import android.content.Context;

import com.syvolin.carnumpro.Util.FileUtils;

import java.io.File;

public class ADSDK {
    private static final ADSDK ourInstance = new ADSDK();

    //广告开关：false时展示广告入口、限次与解锁
    public static boolean mIsGDT = false;
    //当前审核版本，"VV"开头时打开另一套协议页面
    public static String nowCheckVersion = "";
    //更新地址与本地文件名里的应用标记
    public static String appFlag = "carnumpro";
    //备份文件的扩展名（恢复时按它筛选）
    public static String appFile = "cnbak";

    public static ADSDK getInstance() {
        return ourInstance;
    }

    private ADSDK() {
    }

    public interface OnADFinishListener {
        void result(boolean success);
    }

    /**
     * 不展示广告，直接回答false
     */
    public void showAD(Context context, boolean isSplash, OnADFinishListener onADFinishListener) {
        onADFinishListener.result(false);
    }

    public static String readFileToString(File file) {
        return FileUtils.readFileToString(file);
    }
}
