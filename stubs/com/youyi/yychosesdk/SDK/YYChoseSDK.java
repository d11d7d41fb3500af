// Stand-in for the maker's com.youyi.yychosesdk (not served): the user picks pictures that are on the device,
// through the file browser of the YYPickSDK stand-in.
package com.youyi.yychosesdk.SDK;

import android.content.Context;

import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yyfilepickerlibrary.SDK.PickDialog;

import java.util.ArrayList;

public class YYChoseSDK {
    private static final String[] IMAGES = {"jpg", "jpeg", "png", "bmp", "webp"};
    private final Context mContext;

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean flag);

        void onCancel();
    }

    private YYChoseSDK(Context context) {
        mContext = context;
    }

    public static YYChoseSDK getInstance(Context context) {
        return new YYChoseSDK(context);
    }

    public void chosePic(boolean b, int count, final OnSelectListener listener) {
        PickDialog.show(mContext, IMAGES, count, (folder, files) -> {
            if (folder == null || files.isEmpty()) {
                listener.onCancel();
                return;
            }
            ArrayList<Photo> photos = new ArrayList<>();
            for (String path : files) {
                photos.add(new Photo(path));
            }
            listener.onResult(photos, false);
        });
    }
}
