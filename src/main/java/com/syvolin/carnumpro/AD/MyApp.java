/*
 * Runs as the Android Application, storing itself and its context in static fields in onCreate for
 * global access. It keeps a list of registered Activities so that exit can finish them all. The
 * car-number recognition SDK is started only when init is called, not in onCreate.
 */
package com.syvolin.carnumpro.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.yy.carnum.YYCarNumSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存全局Context，管理已打开的Activity；用户同意协议后由FirstActivity调用init()完成真正的初始化。
 * checkLogin is a stand-in for the sign-in service, which is not rebuilt.
 */
public class MyApp extends Application {
    /**
     * Null until onCreate runs, so getInstance and getContext return null before that.
     */
    private static MyApp mMyApp;
    private static Context mContext;
    private List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        // DBHelper compares this context to decide whether to reopen its database.
        mContext = getApplicationContext();
    }

    /**
     * 真正的初始化：启动车牌识别SDK（每次识别都要用到）
     */
    public void init() {
        YYCarNumSDK.getInstance().init(this);
    }

    //添加到Activity容器中
    public void addActivity(Activity activity) {
        // The contains check keeps an Activity from being added twice when it registers again.
        if (!mActivityList.contains(activity)) {
            mActivityList.add(activity);
        }
    }

    /**
     * 退出：结束容器中的每个Activity
     */
    public void exit() {
        for (Activity activity : mActivityList) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after finishing, so the list does not keep finished Activities alive.
        mActivityList.clear();
    }

    /**
     * 登录服务不在此重建（stand-in）：不拦截，返回false，开通会员页照常打开。
     */
    public boolean checkLogin(Context context) {
        return false;
    }
}
