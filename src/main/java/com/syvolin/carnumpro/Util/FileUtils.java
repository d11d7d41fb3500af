/*
 * Shares a file through the system chooser, saves short strings to app-private or external
 * storage, copies files and directory trees, and reads files back as a string or as Base64.
 * saveIDFile and getFileID both use the same external-storage path built from ADSDK.appFlag, and
 * getFileID reads it back through readFileToString. copyDirectory walks a tree and hands each
 * regular file to copyFile. The write helpers print and swallow exceptions, the readers fall back
 * to an empty or null string, the copy methods return false, and fileToBase64String passes its
 * exceptions on to the caller.
 */
package com.syvolin.carnumpro.Util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
    public final static String wxAppID = "YOUR_WX_APP_ID";
    public final static String wxAppSecret = "YOUR_WX_APP_SECRET";
    public final static String AliPay_APPID = "YOUR_ALIPAY_APP_ID";
    public static final String PayFlag = "syvolin";

    public static void shareFile(Context context, String _uri) {
        // A null or empty path shows an error toast and returns before any Uri is built.
        if (TextUtils.isEmpty(_uri)) {
            ToastUtil.err("分享失败！");
            return;
        }

        Uri contentUri = Uri.fromFile(new File(_uri));
        if (Build.VERSION.SDK_INT >= 24) {// 7.0兼容
            contentUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    new File(_uri));//fileProvider的URI
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);// 设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);// 添加分享内容
        // The wildcard type lets every app that accepts ACTION_SEND appear in the chooser,
        // whatever the file holds.
        shareIntent.setType("*/*");// 设置分享内容的类型
        // The application object has no activity task to join, so starting the chooser from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof MyApp) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));// 创建分享的Dialog
    }

    /**
     * Writes s to <external storage>/AndroidZData/<ADSDK.appFlag>.jar, replacing any earlier
     * content; does nothing when YYPerUtils.hasSD() is false.
     */
    public static void saveIDFile(String s) {
        if (YYPerUtils.hasSD()) {
            try {
                File file2 = new File(Environment.getExternalStorageDirectory() + "/AndroidZData");
                if (!file2.exists()) {
                    file2.mkdirs();
                }
                // This path must stay identical to the one in getFileID, or the saved value can no
                // longer be read back.
                File file = new File(Environment.getExternalStorageDirectory() + "/AndroidZData", ADSDK.appFlag + ".jar");
                if (!file.exists()) {
                    File dir = new File(file.getParent());
                    dir.mkdirs();
                    file.createNewFile();
                }
                // Opening without append truncates the file, so only the latest value is kept.
                FileOutputStream outStream = new FileOutputStream(file);
                outStream.write(s.getBytes());
                outStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when hasSD() is false, when the file is missing, or on an exception; because
     * readFileToString drops line breaks, a value saved as "a\nb" comes back as "ab".
     */
    public static String getFileID() {
        String result = "";
        if (YYPerUtils.hasSD()) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + "/AndroidZData", ADSDK.appFlag + ".jar");
                if (file.exists()) {
                    result = readFileToString(file);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Saves under the app's internal files directory with ".txt" appended, for example "config"
     * becomes files/config.txt, and overwrites earlier content.
     */
    public static void saveFile(String fileName, String s) {
        try {
            File file = new File(MyApp.getContext().getFilesDir(), fileName + ".txt");
            if (!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(s.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller picks the file; if its parent directory is missing, FileOutputStream throws
     * FileNotFoundException, which is printed and swallowed.
     */
    public static void saveFileToLocal(File file, String s) {
        try {
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(s.getBytes());
            outStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件夹及其中的文件
     *
     * @param oldDir 源文件夹
     * @param newDir 目标文件夹
     * @return 是否全部拷贝成功
     */
    public static boolean copyDirectory(File oldDir, File newDir) {
        // 判断源文件夹是不是目录
        if (!oldDir.isDirectory()) {
            return false;
        }

        // 判断目标文件夹是不是目录，是则直接使用
        if (!newDir.isDirectory()) {
            // 不是则新建目录
            if (!newDir.mkdirs()) {
                return false;
            }
        }

        File[] fs = oldDir.listFiles();
        // Stops at the first failure and returns false, leaving a partial copy behind; entries
        // that are neither files nor directories are skipped.
        for (File f : fs) {
            // 新建目标文件对象
            File to = new File(newDir, f.getName());
            // 判断是文件还是目录，是文件直接复制
            if (f.isFile()) {
                if (!copyFile(f, to)) {
                    return false;
                }
                // 是目录则递归
            } else if (f.isDirectory()) {
                // Recurses into subdirectories, so the recursion depth equals the nesting depth of
                // the source tree.
                if (!copyDirectory(f, to)) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * 复制文件
     *
     * @param srcFile  源文件对象
     * @param destFile 目标文件对象
     * @return 是否复制成功
     */
    public static boolean copyFile(File srcFile, File destFile) {
        if (!srcFile.exists()) {
            Log.e("cppyFile", "file not exist:" + srcFile.getAbsolutePath());
            return false;
        }
        // Creates the destination's parent directories on demand, so copyDirectory can pass
        // targets inside directories that do not exist yet.
        if (!destFile.getParentFile().isDirectory()) {
            if (!destFile.getParentFile().mkdirs()) {
                Log.e("cppyFile", "mkdir failed:" + destFile.getParent());
                return false;
            }

        }

        BufferedInputStream inBuff = null;
        BufferedOutputStream outBuff = null;
        try {
            // 新建文件输入流并对它进行缓冲
            inBuff = new BufferedInputStream(new FileInputStream(srcFile));

            // 新建文件输出流并对它进行缓冲
            outBuff = new BufferedOutputStream(new FileOutputStream(destFile));

            // 缓冲数组
            byte[] b = new byte[1024 * 4];
            int len;
            // Copies in 4 KB chunks; a 10,000-byte file takes three reads of 4096, 4096 and 1808
            // bytes before read returns -1.
            while ((len = inBuff.read(b, 0, b.length)) != -1) {
                if (len > 0)
                    outBuff.write(b, 0, len);
            }
            // 刷新此缓冲的输出流
            outBuff.flush();
            // The finally block runs before this value is returned, so both streams are closed on
            // success as well as on failure.
            return true;
        } catch (Exception e) {
            Log.e("copyFile", "exception:", e);
            return false;
        } finally {
            // 关闭流
            if (inBuff != null) {
                try {
                    inBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outBuff != null) {
                try {
                    outBuff.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file into one array sized from file.length(); NO_WRAP gives a single line
     * with no newlines, so 3 input bytes encode to 4 characters.
     */
    public static String fileToBase64String(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    /**
     * Returns null for a missing file; otherwise returns the lines joined without their
     * terminators, so "ab\ncd" becomes "abcd", decoded with the platform default charset.
     */
    public static String readFileToString(File file) {
        if (file.exists()) {
            String s = "";

            InputStream input = null;
            BufferedReader reader = null;
            try {
                input = new FileInputStream(file);
                reader = new BufferedReader(new InputStreamReader(input));
                String line;
                while ((line = reader.readLine()) != null) {
                    s += line;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    reader.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return s;
        } else {
            return null;
        }
    }

}
