/*
 * Writes a bitmap as a JPEG at quality 90 into the app's private files directory, named after the
 * given name plus .jpg. It returns the absolute path, or null on any exception.
 */
package com.syvolin.carnumpro.Util;

import android.graphics.Bitmap;

import com.syvolin.carnumpro.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    /**
     * 把图片存为应用文件目录下的 name.jpg（同名覆盖），返回其路径；失败返回 null
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        try {
            File file = new File(MyApp.getContext().getFilesDir(), name + ".jpg");
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
