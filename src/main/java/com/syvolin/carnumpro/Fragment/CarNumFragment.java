/*
 * Fragment with two scan entry points that both end on the result screen. A photo button asks for
 * storage permission, lets the user pick one image and runs plate recognition on that file. The
 * scan button and the offline panel ask for camera permission and run live camera recognition,
 * gated by a daily scan counter. On any non-empty plate, addToHistory looks up the region by the
 * plate's first two characters and creates or extends a history record. CarResultActivity is then
 * opened with the plate and an image path.
 */
package com.syvolin.carnumpro.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Activity.CarResultActivity;
import com.syvolin.carnumpro.Activity.WhiteBlackSettingActivity;
import com.syvolin.carnumpro.Bean.SQL.CarNumBean;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.ActivityUtil;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.ImgUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.LogUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.yy.carnum.OnCarNumResult;
import com.yy.carnum.YYCarNumSDK;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class CarNumFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "CarNumFragment";
    TitleBarView mIdTitleBar;
    TextView mBtStart;
    LinearLayout mIdOffline;
    private TextView mBtPhoto;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, yet
     * every permission, SDK and navigation call below uses it.
     */
    private Context mContext;

    public CarNumFragment() {
    }

    public CarNumFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // against a container.
        View inflate = inflater.inflate(R.layout.fragment_car_num, null);
        mIdTitleBar = inflate.findViewById(R.id.id_title_bar);
        mBtStart = inflate.findViewById(R.id.bt_start);
        mIdOffline = inflate.findViewById(R.id.id_offline);

        mIdOffline = inflate.findViewById(R.id.id_offline);

        mBtPhoto = (TextView) inflate.findViewById(R.id.bt_photo);

        mBtPhoto.setOnClickListener(this);
        mBtStart.setOnClickListener(this);
        mIdOffline.setOnClickListener(this);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(mContext, WhiteBlackSettingActivity.class);
            }
        });

        return inflate;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_photo:
                // Photo flow: nothing happens unless the storage permission result is a success; a
                // denied permission or a cancelled picker ends silently.
                YYPerUtils.sdMIThree(mContext, "本地存储权限申请目的：\n读取本地图片文件、编辑图片、保存图片、分享图片等",  new OnPerListener() {
                    @Override
                    public void result(boolean isSuc, String msg) {
                        if (isSuc) {
                            // Single-selection picker (limit 1), so only the first returned photo
                            // is used.
                            YYChoseSDK.getInstance(mContext).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                @Override
                                public void onResult(ArrayList<Photo> photos, boolean flag) {
                                    String paths = photos.get(0).path;
                                    reslovePhoto(paths);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                });
                break;
            case R.id.bt_start:
            // The scan button and the offline panel fall through to the same camera flow.
            case R.id.id_offline:
                YYPerUtils.cameraThree(mContext, "扫描车牌需要申请相机权限哦，\n使用目的：通过拍照将车牌号码提取并识别出来", new OnPerListener() {
                    @Override
                    public void result(boolean isSuc, String msg) {
                        if (isSuc) {
                            YYCarNumSDK.getInstance().startByCameraNoDialog(mContext, 0.75F, new OnCarNumResult() {
                                @Override
                                public void onSuccess(String carNum, String carNumCode, float avail_confidence, long avail_percent, Bitmap bitmap) {
                                    if (!TextUtils.isEmpty(carNum)) {
                                        // The frame is saved before the quota check, so a blocked
                                        // scan still leaves a saved image file behind.
                                        String path = ImgUtil.saveBitmpToAPPFile(bitmap, "carnum");

                                        // Daily limit: with num = 4 the scan passes and 5 is
                                        // stored; the next scan reads 5 and, unless ADSDK.mIsGDT
                                        // or the VIP flag is true, shows the VIP dialog and
                                        // returns before any history entry or result screen. Only
                                        // this camera path counts scans; reslovePhoto never reads
                                        // or bumps the counter.
                                        int num = DataUtil.getTodayNum(MyApp.getContext());
                                        Log.d("CarNumZxingActivity", "todayNum:" + num);
                                        if (num >= 5 && ADSDK.mIsGDT == false && DataUtil.getVip(MyApp.getContext()) == false) {
                                            LayoutDialogUtil.checkVIP(mContext);
                                            return;
                                        }
                                        DataUtil.setTodayNum(MyApp.getContext(), num + 1);

                                        try {
                                            // For a plate such as 京A12345 this yields "京" and "A";
                                            // a one-character result makes the second substring
                                            // throw, which is rethrown unchecked and not handled
                                            // here.
                                            String provinceCodeStart = carNum.substring(0, 1);//获取省份简称起始的字符
                                            String cityCodeStart = carNum.substring(1, 2);//获取城市简码起始字符
                                            addToHistory(carNum, provinceCodeStart, cityCodeStart);

                                        } catch (Exception e) {
                                            throw new RuntimeException(e);
                                        }

                                        // 得到了车牌结果啦
                                        Intent intent = new Intent(mContext, CarResultActivity.class);
                                        intent.putExtra("carNum", carNum);
                                        intent.putExtra("temp", path);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(String msg) {

                                }
                            });
                        }
                    }
                });

                break;
        }
    }

    /**
     * Runs recognition on the picked image file. Unlike the camera flow, "temp" carries the user's
     * original file path rather than a saved copy, and an empty plate shows an error toast instead
     * of being ignored.
     */
    private void reslovePhoto(String path) {
        YYCarNumSDK.getInstance().startByImagePath(mContext, path, new OnCarNumResult() {
            @Override
            public void onSuccess(String carNum, String carNumCode, float avail_confidence, long avail_percent, Bitmap bitmap) {
                if (!TextUtils.isEmpty(carNum)) {
                    LogUtil.d(TAG, "车牌：" + carNum);

                    try {
                        String provinceCodeStart = carNum.substring(0, 1);//获取省份简称起始的字符
                        String cityCodeStart = carNum.substring(1, 2);//获取城市简码起始字符
                        addToHistory(carNum, provinceCodeStart, cityCodeStart);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    Intent intent = new Intent(mContext, CarResultActivity.class);
                    intent.putExtra("carNum", carNum);
                    intent.putExtra("temp",path);
                    startActivity(intent);
                } else {
                    ToastUtil.err("识别失败!");
                }

            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    /**
     * Records one recognition of carNum. The region row is looked up by province character plus
     * city character, and any existing history row by the plate itself. That gives four cases. A
     * new plate gets a record whose time list holds just the current time. A known plate has the
     * current time appended to its stored list and the same object handed back to add. When no
     * region matches, the region fields of a new record are empty strings.
     */
    private void addToHistory(String carNum, String provinceCodeStart, String cityCodeStart) {
        CarNumBean searchByCarNumStart = CarNumBeanSqlUtil.getInstance().searchByCarNumStart(provinceCodeStart, cityCodeStart);
                        HistoryBean searchByID = HistoryBeanSqlUtil.getInstance().searchByID(carNum);
                        if (searchByCarNumStart != null) {
                             String provinceCode= searchByCarNumStart.getProvince_name();
                             String cityCode= searchByCarNumStart.getCity_name();
                            if (searchByID == null) {
                                List<String> timeList = new ArrayList<>();
                                timeList.add(TimeUtils.getCurrentTime());
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, carNum,carNum, searchByCarNumStart.getProvince_id(),searchByCarNumStart.getProvince_name(), searchByCarNumStart.getProvince_code(), searchByCarNumStart.getCity_name(), searchByCarNumStart.getCity_code(), searchByCarNumStart.getCity_id(), TimeUtils.getCurrentTime(), timeList));
                            } else {
                                List<String> timeList = searchByID.getTimeList();
                                timeList.add(TimeUtils.getCurrentTime());
                                HistoryBeanSqlUtil.getInstance().add(searchByID);
                            }

                        } else {
                            if (searchByID == null) {
                                List<String> timeList = new ArrayList<>();
                                timeList.add(TimeUtils.getCurrentTime());
                                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null, carNum,carNum,"", "","","", "","", TimeUtils.getCurrentTime(), timeList));
                            } else {
                                List<String> timeList = searchByID.getTimeList();
                                timeList.add(TimeUtils.getCurrentTime());
                                HistoryBeanSqlUtil.getInstance().add(searchByID);
                            }
                        }
    }

    /**
     * Copies the bitmap's raw pixel memory into a byte array sized rowBytes × height, e.g. a
     * 100×50 ARGB_8888 bitmap has 400 row bytes and yields 20000 bytes. No width, height or config
     * header is included, so the bytes can only be read back with those values known separately.
     */
    public byte[] bitmapToByteArrayRaw(Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
