/*
 * Settings screen for the plate-recognition features: four switch rows read and write persisted
 * flags through DataUtil, and further rows export the history table to an .xls file, clear it,
 * back up data and restore a backup. Each file operation first asks for storage permission through
 * YYPerUtils, then opens a YYPickSDK folder or file picker, and does its work only inside those
 * nested callbacks. Backup and restore are only for VIP users. Restore parses the chosen file off
 * the UI thread and adds its rows to both the WhiteBlackBean and HistoryBean tables.
 */
package com.syvolin.carnumpro.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.AD.AutoSaveSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.ClickUtils;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.ExcelUtil;
import com.syvolin.carnumpro.Util.FileUtils;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.BackgroundExecutor;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the four "play" text views, wired in initView, share the
 * single onClick switch.
 */
public class WhiteBlackSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Switch rows whose checked state mirrors the DataUtil flags: it is loaded in onResume and
     * written back in each row's onChecked.
     */
    MyNameDetailView mIdWhiteLayout, mIdBlackLayout, mIdRemarkLayout, mIdHistoryLayout;
    /**
     * Text views that open demo dialogs; their clicks go to onClick.
     */
    TextView mIdWhitePlay, mIdBlackPlay, mIdRemarkPlay, mIdHistoryPlay;
    TitleBarView mIdTitleBar;
    private MyNameDetailView mBtSave;
    private MyNameDetailView mBtBack;
    /**
     * Rows for plain Excel export, export followed by sharing, and clearing all history.
     */
    MyNameDetailView mBtExcel, mBtExcelShare, mBtDel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findViewById only finds views in the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whit_black_setting);
        // initView runs before the title bar listener and setClick, because both use fields it
        // assigns, which would otherwise still be null.
        initView();
        // Only the back button does anything: it closes the screen. Menu and title clicks are
        // ignored.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        setClick();
    }

    /**
     * Attaches every row listener. Switch rows save their flag at once in onChecked, so the screen
     * has no separate save step for settings.
     */
    private void setClick() {
        mBtSave.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Non-VIP users get the recharge dialog, and the method returns before any
                // permission request.
                if (!DataUtil.getVip(MyApp.getContext())) {
                    //去充值
                    LayoutDialogUtil.checkVIP(WhiteBlackSettingActivity.this);
                    return;
                }
                String msg = "本地存储权限申请目的：" +
                        "\n" +
                        "读取本地文件、文件分享、文件保存";
                // sdThree shows the rationale message and reports through result's boolean whether
                // storage permission was granted. When it is refused, nothing happens.
                YYPerUtils.sdThree(WhiteBlackSettingActivity.this, msg, new OnPerListener() {
                    @Override
                    public void result(boolean b, String s) {
                        if (b) {
                            // The folder picker's third callback argument, s1, is the chosen
                            // folder path, and it becomes the backup location.
                            YYPickSDK.getInstance(WhiteBlackSettingActivity.this).
                                    choseFolder(new YYPickSDK.OnFolderListener() {
                                        @Override
                                        public void result(boolean b, String s, String s1) {
                                            // Writes the backup under a fixed name into the chosen
                                            // folder.
                                            AutoSaveSDK.getInstance().saveFile("车牌识别手动备份文件", s1);
                                            ToastUtil.success("备份成功!");
                                        }
                                    });
                        }
                    }
                });
            }

            @Override
            public void onChecked(boolean b) {

            }
        });
        mBtBack.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // Same VIP gate as backup, applied before backFile starts the restore flow.
                if (!DataUtil.getVip(MyApp.getContext())) {
                    //去充值
                    LayoutDialogUtil.checkVIP(WhiteBlackSettingActivity.this);
                    return;
                }
                backFile();
            }

            @Override
            public void onChecked(boolean b) {

            }
        });
        mBtExcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false means the file is written and a toast is shown, with no share sheet.
                exportExcelOne(false);//只导出当前的EXCEL
            }
        });
        mBtExcelShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true makes exportExcelOne open the share flow for the new file after writing it.
                exportExcelOne(true);//导出并弹出分享
            }
        });
        mBtDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog. Its result is true only for the confirm button, so
                // cancelling leaves the history untouched.
                LayoutDialogUtil.showSureDialog(WhiteBlackSettingActivity.this, "温馨提示",
                        "历史全部清空后，不可恢复，您确定要清空吗？", true, true,"返回","确认删除"
                        , new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean resultSure) {
                        if (resultSure){
                            // Clears only the HistoryBean table. Plate entries in the
                            // WhiteBlackBean table, which hold the remarks, are kept.
                            HistoryBeanSqlUtil.getInstance().delAll();
                            ToastUtil.success("清空成功！");
                        }
                    }
                });
            }
        });
        mIdWhiteLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }


            // Persists the toggle immediately. The empty onItemClick means tapping the row body
            // does nothing.
            @Override
            public void onChecked(boolean b) {
                DataUtil.setCarWhite(MyApp.getContext(),b);
            }
        });
        mIdBlackLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {

            @Override
            public void onItemClick(View view) {

            }


            @Override
            public void onChecked(boolean b) {
                DataUtil.setCarBlack(MyApp.getContext(),b);
            }
        });

        mIdRemarkLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean b) {
                DataUtil.setCarRemark(MyApp.getContext(),b);
            }
        });
        mIdHistoryLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {

            @Override
            public void onItemClick(View view) {

            }


            @Override
            public void onChecked(boolean b) {
                DataUtil.setCarHistory(MyApp.getContext(),b);
            }
        });

    }


    /**
     * Reloads all four flags each time the screen becomes visible, so the switches show the stored
     * values and not stale view state.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIdWhiteLayout.setChecked(DataUtil.getCarWhite(MyApp.getContext()));
        mIdBlackLayout.setChecked(DataUtil.getCarBlack(MyApp.getContext()));
        mIdRemarkLayout.setChecked(DataUtil.getCarRemark(MyApp.getContext()));
        mIdHistoryLayout.setChecked(DataUtil.getCarHistory(MyApp.getContext()));
    }

    /**
     * Export flow: permission, then folder choice, then a read of the whole history, then writing
     * the .xls. When showWX is true, the file is also shared. If the folder picker reports
     * failure, nothing is written and no message is shown.
     */
    public void exportExcelOne(boolean showWX) {
        String msg = "本地存储权限申请目的：" +
                "\n" +
                "读取本地文件、文件分享、文件保存";
        YYPerUtils.sdThree(this, msg, new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b) {
                    YYPickSDK.getInstance(WhiteBlackSettingActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean b, String s, String s1) {
                            if (b) {
                                // Reads all history rows. An empty table gives an error toast and
                                // creates no file.
                                List<HistoryBean> record = HistoryBeanSqlUtil.getInstance().searchAll();
                                if (record.size()>0) {
                                    // Header columns, in order: plate, remark, time.
                                    // getRecordDataOne builds every row in this same order.
                                    String[] strings = new String[]{"车牌", "备注", "时间"};


                                    File newFile_one = new File(s1);
                                    // Makes sure the chosen folder exists before the file is
                                    // created in it.
                                    ExcelUtil.makeDir(newFile_one);
                                    // The path is folder + "/" + the fixed prefix + the day string
                                    // + ".xls". For example, the folder "/sdcard/Download" gives
                                    // "/sdcard/Download/车牌识别历史<day>.xls", so all exports made on
                                    // the same day use the same path.
                                    String path_one = newFile_one.toString() + "/" + "车牌识别历史" + TimeUtils.getAlarmTimeDay() + ".xls";
                                    // Creates the file with its header row first.
                                    // writeObjListToExcel then adds the data rows to that same
                                    // path.
                                    ExcelUtil.initExcel(path_one, strings);
                                    ExcelUtil.writeObjListToExcel(
                                            getRecordDataOne(record),
                                            path_one,
                                            WhiteBlackSettingActivity.this);
                                    // The toast shows the folder path, not the full file name.
                                    ToastUtil.success("导出成功：" + newFile_one.getAbsolutePath());
                                    if (showWX) {//打开分享弹出框
                                        FileUtils.shareFile(WhiteBlackSettingActivity.this, path_one);
                                    }
                                }else{
                                    ToastUtil.err("数据为空！");
                                }
                            }
                        }
                    });

                } else {
                    ToastUtil.err("缺少必要权限！");
                }
            }
        });
    }

    /**
     * Turns history records into Excel rows, one list of three strings per record. The remark is
     * looked up separately in the WhiteBlackBean table by the record's plate id, so each row makes
     * one query. For example, a record with plate id "A123" and no matching entry becomes ["A123",
     * "", time].
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> record_one) {
        ArrayList<ArrayList<String>> dataList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < record_one.size(); i++) {
            HistoryBean car = record_one.get(i);
            ArrayList<String> beanList = new ArrayList<String>();
            // Concatenating with "" turns the value into a string. A null value becomes the text
            // "null".
            beanList.add(car.getCarnum_id() + "");

            WhiteBlackBean whiteBlackBean = WhiteBlackBeanSqlUtil.getInstance().searchByID(car.getCarnum_id());
            // Both a missing entry and an empty remark produce an empty cell, so every row keeps
            // three columns in line with the header.
            if (whiteBlackBean == null) {
                beanList.add("");
            } else {
                String carnum_remark = whiteBlackBean.getCarnum_remark();
                if (TextUtils.isEmpty(carnum_remark)) {
                    beanList.add("");
                } else {
                    beanList.add(carnum_remark);
                }
            }

            // The time is converted to text the same way as the plate id.
            beanList.add(car.getTime() + "");
            dataList.add(beanList);
        }
        return dataList;
    }


    /**
     * Binds every field from the layout. The four play text views get this activity as their click
     * listener. The save and back rows are bound here too, before setClick attaches their
     * listeners.
     */
    private void initView() {
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdWhiteLayout = (MyNameDetailView) findViewById(R.id.id_white_layout);
        mIdWhitePlay = (TextView) findViewById(R.id.id_white_play);
        mIdBlackLayout = (MyNameDetailView) findViewById(R.id.id_black_layout);
        mIdBlackPlay = (TextView) findViewById(R.id.id_black_play);
        mIdRemarkLayout = (MyNameDetailView) findViewById(R.id.id_remark_layout);
        mIdRemarkPlay = (TextView) findViewById(R.id.id_remark_play);
        mIdHistoryLayout = (MyNameDetailView) findViewById(R.id.id_history_layout);
        mIdHistoryPlay = (TextView) findViewById(R.id.id_history_play);
        mBtExcel = (MyNameDetailView) findViewById(R.id.bt_excel);
        mBtExcelShare = (MyNameDetailView) findViewById(R.id.bt_excel_share);
        mBtDel = (MyNameDetailView) findViewById(R.id.bt_del);
        mIdWhitePlay.setOnClickListener(this);
        mIdBlackPlay.setOnClickListener(this);
        mIdRemarkPlay.setOnClickListener(this);
        mIdHistoryPlay.setOnClickListener(this);
        mBtSave = (MyNameDetailView) findViewById(R.id.bt_save);
        mBtBack = (MyNameDetailView) findViewById(R.id.bt_back);
    }


    @Override
    public void onClick(View v) {
        // White and black first call their ClickUtils play method, then show a demo layout. Remark
        // and history only show a layout. Black and history share the same layout. The dialog
        // result is ignored in every case.
        switch (v.getId()) {
            case R.id.id_white_play:
                ClickUtils.playWhite(MyApp.getContext());
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview_success, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean Sure) {

                    }
                });
                break;
            case R.id.id_black_play:
                ClickUtils.playBlack(MyApp.getContext());
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean Sure) {

                    }
                });
                break;
            case R.id.id_remark_play:
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_remark, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean Sure) {

                    }
                });
                break;
            case R.id.id_history_play:
                LayoutDialogUtil.demo(this, R.layout.dialog_car_tip_demo_listview, new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean Sure) {

                    }
                });
                break;
        }
    }

    /**
     * 选择恢复文件
     */
    private void backFile() {
        // Restore flow: permission, then a file picked under ADSDK.appFile. Only the first path in
        // the returned list is used.
        String msg = "本地存储权限申请目的：" +
                "\n" +
                "读取本地文件、文件分享、文件保存";
        YYPerUtils.sdThree(this, msg, new OnPerListener() {
            @Override
            public void result(boolean b, String s) {
                if (b) {
                    YYPickSDK.getInstance(WhiteBlackSettingActivity.this).choseFile(ADSDK.appFile, 1, true, new YYPickSDK.OnPickListener() {
                        @Override
                        public void result(boolean b, String s, final List<String> list) {
                            if (b) {
                                // The loading dialog opens before the background work starts. Both
                                // outcomes below hide it again on the UI thread.
                                LoadingDialog.show(WhiteBlackSettingActivity.this, LoadingDialog.DialogType.CENTER,
                                        true, "恢复中……");
                                if (list != null && list.size() > 0) {
                                    // File reading, JSON parsing and database inserts run off the
                                    // UI thread. Dialog and toast calls are posted back through
                                    // runOnUiThread.
                                    BackgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            String s = list.get(0);
                                            File file = new File(s);
                                            String json = AutoSaveSDK.readFileToString(file);
                                            // The backup is a SaveProBean holding two nested JSON
                                            // strings, one per table. Each string is parsed again
                                            // into its own typed list.
                                            AutoSaveSDK.SaveProBean data = new Gson().fromJson(json, AutoSaveSDK.SaveProBean.class);
                                            ArrayList<WhiteBlackBean> carnum = new ArrayGson().fromJsonList(data.getCarNumJson(), WhiteBlackBean.class);
                                            ArrayList<HistoryBean> history = new ArrayGson().fromJsonList(data.getHistoryJson(), HistoryBean.class);
                                            // Restore is treated as failed only when both lists
                                            // are null. If just one parsed, both addList calls
                                            // still run.
                                            if (carnum == null && history == null) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingDialog.hidden();
                                                        ToastUtil.err("数据恢复失败");
                                                    }
                                                });
                                            } else {
                                                // Restored rows are added to the existing tables.
                                                // Nothing is cleared first.
                                                WhiteBlackBeanSqlUtil.getInstance().addList(carnum);
                                                HistoryBeanSqlUtil.getInstance().addList(history);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        LoadingDialog.hidden();
                                                        ToastUtil.success("数据恢复成功");
                                                        // After a successful restore the screen closes. On
                                                        // failure it stays open.
                                                        finish();
                                                    }
                                                });

                                            }
                                        }
                                    });
                                }
                            } else {
                                // When the picker reports failure, its message s is shown as an
                                // error toast.
                                ToastUtil.err(s);
                            }
                        }
                    });
                }
            }
        });
    }
}
