/*
 * Static getters and setters for the app's settings and user data, mostly kept under fixed keys in
 * the private SharedPreferences file "DataUtil_1". getOffTime and setOffTime use "VoiceData_1"
 * instead. Each setter writes with commit, so the value is on disk before it returns. Each getter
 * supplies its own default for a key that has never been written, so several toggles read as on
 * until they are switched off. A few static fields hold values in memory only; they are not saved
 * and start fresh each time the process starts.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;

import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.youyi.yyhttplibrary.Bean.AppInfoBean;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {
    /**
     * The public static fields are shared in-memory slots that any class can read or overwrite;
     * they are not saved to preferences.
     */
    public static  AppInfoBean nowNoicBean;
    private static Map<String,String> autoNoticText=new HashMap<>();
    private static Map<String,String> autoScreenText=new HashMap<>();
    public static   String OCRResult;
    private static  String autoID01;
    private static  double latitude01;
    private static  double longitude01;
    private static  String city01;
    private static  String locationDetail01;

    static {
    // Gives the city and location-detail fields empty strings instead of null before first use.
    city01="";
    locationDetail01="";
    }
    public static void setFisrtData(Context mContext, boolean isFirst) {
        // commit writes synchronously and returns a success flag, which every setter here ignores.
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setFisrtData", isFirst)
                .commit();
    }

    public static boolean getFisrtData(Context mContext) {
        // Defaults to true, so the app counts as on its first launch until setFisrtData(false) is
        // stored.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setFisrtData",true);
    }
    public static void setUserID(Context mContext, String userName) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("getUserID", userName)
                .commit();
    }

    public static String getUserID(Context mContext) {
        // Returns null until setUserID has stored a value.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("getUserID",null);
    }
    public static void setCarTemp(Context mContext, String carNum,String text) {
        // Keeps one value per plate: the key is "setCarTemp" plus carNum, so plate "X1" is stored
        // under "setCarTempX1". A null carNum gives the key "setCarTempnull".
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setCarTemp"+carNum, text)
                .commit();
    }

    public static String getCarTemp(Context mContext,String carNum) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setCarTemp"+carNum,"");
    }

    public static void setCarWhite(Context mContext, boolean isOpen) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setCarWhite", isOpen)
                .commit();
    }

    public static boolean getCarWhite(Context mContext) {
        // The white, black, remark and history toggles all default to true, so each feature counts
        // as on until it is turned off.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setCarWhite",true);
    }
    public static void setCarBlack(Context mContext, boolean isOpen) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setCarBlack", isOpen)
                .commit();
    }

    public static boolean getCarBlack(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setCarBlack",true);
    }

    public static void setCarRemark(Context mContext, boolean isOpen) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setCarRemark", isOpen)
                .commit();
    }

    public static boolean getCarRemark(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setCarRemark",true);
    }

    public static void setCarHistory(Context mContext, boolean isOpen) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setCarHistory", isOpen)
                .commit();
    }

    public static boolean getCarHistory(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setCarHistory",true);
    }
    public static void setFisrtTip(Context mContext, boolean isFirst) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setFisrtTip", isFirst)
                .commit();
    }

    public static boolean getFisrtTip(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setFisrtTip",true);
    }

    /**
     * Constant type tags shared with other classes. They are plain strings and are not stored by
     * this class.
     */
    public final static String Type_Text="type_text";
    public final static String Type_OCR="type_ocr";
    public final static String Type_Img_Cut="type_img_cut";
    public final static String Type_Img_Full="type_img_full";

    public static void setFirstVersionData(Context mContext, String versionNum,boolean isFirst) {
        // Stores one flag per version string, so each new version string reads as first-time
        // (true) until its own flag is set to false.
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setFirstVersionData"+versionNum, isFirst)
                .commit();
    }

    public static boolean getFirstVersionData(Context mContext,String versionNum) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setFirstVersionData"+versionNum,true);
    }

    public static void setTodayNum(Context mContext,int appNum) {
        // Stores a raw count under one key; nothing here resets it when the day changes.
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putInt("setTodayNum", appNum)
                .commit();
    }

    public static int getTodayNum(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getInt("setTodayNum",0);
    }
    public static void setUserIDNoPermission(Context mContext,String userId) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setUserIDNoPermission", userId)
                .commit();
    }

    public static String getUserIDNoPermission(Context mContext) {
        // The default is computed again on every read, so a stable ID exists only after
        // setUserIDNoPermission has stored one.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setUserIDNoPermission",TimeUtils.createID()+"carlife");
    }

    public static void setVip(Context mContext,boolean isvip) {
        // A null context is ignored and nothing is saved.
        if(mContext!=null){
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setVip", isvip)
                .commit();
                }
    }

    public static boolean getVip(Context mContext) {
        // Either ADSDK.mIsGDT or a debuggable build makes this return true whatever flag is
        // stored. The test comes before the null check, so even a null context yields true in
        // those cases. The debug check uses MyApp's context, not the argument.
        if(ADSDK.mIsGDT
            ||DebugUtli.isDebugVersion(MyApp.getContext())){//调试版本

            return true;
        }
        // Outside those two cases, a null context counts as not VIP, and so does a flag that was
        // never stored.
        if (mContext == null) return false;
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setVip", false);
    }
    public static void setUserHasRegist(Context mContext, boolean hasRegist) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setUserHasRegist", hasRegist)
                .commit();
    }

    public static boolean getUserHasRegist(Context mContext) {

        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setUserHasRegist", false);
    }
    public static void setOffTime(Context mContext,String time){
        // Kept in the separate "VoiceData_1" file, so it does not share storage with the keys in
        // "DataUtil_1".
        mContext.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setOffTime", time)
                .commit();
    }
    public static String getOffTime(Context mContext){
        return mContext.getSharedPreferences("VoiceData_1", Context.MODE_PRIVATE)
                .getString("setOffTime","");
    }
    public static void setWxID(Context context, String ID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setWxID",ID)
                .commit();
    }
    public static String getWxID(Context context){
        // The WeChat-style ID, nickname and image getters all return an empty string, not null,
        // when no value has been stored.
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setWxID","");

    }

    public static void setWxNickName(Context context, String ID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setWxNickName",ID)
                .commit();
    }
    public static String getWxNickName(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setWxNickName","");

    }
    public static void setWxImg(Context context, String ID){
        context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putString("setWxImg",ID)
                .commit();
    }
    public static String getWxImg(Context context){
        return context.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getString("setWxImg","");

    }



    public static void setHasShowGuide(Context mContext, boolean hasShow) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setHasShowGuide", hasShow)
                .commit();
    }

    public static void setHasLock(Context mContext, boolean hasLock) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setHasLock", hasLock)
                .commit();
    }

    public static boolean getHasLock(Context mContext) {
        // The lock and repeat flags default to false, the opposite of the feature toggles above.
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setHasLock", false);
    }

    public static void setCarnumRepet(Context mContext, boolean isRepet) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setCarnumRepet", isRepet)
                .commit();
    }

    public static boolean getCarnumRepet(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setCarnumRepet", false);
    }

    public static void setFirstKnowReplyTip(Context mContext, boolean isShow) {
        mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("setFirstKnowReplyTip", isShow)
                .commit();
    }

    /**
     * Returns true until false has been stored, so the tip is open on the first visit.
     */
    public static boolean getFirstKnowReplyTip(Context mContext) {
        return mContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE)
                .getBoolean("setFirstKnowReplyTip", true);
    }

}
