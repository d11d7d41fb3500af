/*
 * Lists the saved recognition history and lets the user filter it, delete one record or all of
 * them, export it as an .xls file with optional sharing, and toggle a saved repeat setting.
 * showListView is the refresh point: it reloads every record from HistoryBeanSqlUtil, sets the
 * visibility of the empty view, menu icon and unlock banner, and installs a new adapter. onResume,
 * clear-all and per-row delete all call it. The search listener filters the cached
 * mHistoryBeanList and stores the typed text in mKeyWord, which the adapter reads to highlight
 * matches.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.ExcelUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.StateBarUtil;
import com.syvolin.carnumpro.Util.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description :  历史记录
 */
@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {
    /**
     * Log tag used for the filter trace and the reload count.
     */
    private static final String TAG = "CarNumFragment";
    private Context               mContext;
    @Bind(R.id.id_remain)
    LinearLayout                  mIdRemain;
    @Bind(R.id.id_title_bar)
    TitleBarView                  mIdTitleBar;
    @Bind(R.id.id_search_view)
    MySearchView                  mIdSearchView;
    @Bind(R.id.id_listview)
    ListView                      mIdListview;
    @Bind(R.id.id_empty)
    LinearLayout                  mIdEmpty;
    @Bind(R.id.id_lock)
    TextView                      mIdLock;
    @Bind(R.id.id_unlock_layout)
    LinearLayout                  mIdUnlockLayout;
    @Bind(R.id.id_repeat_layout)
    MyNameDetailView              mIdRepeatLayout;
    /**
     * Replaced by every showListView call; the search listener only swaps its data.
     */
    private HistoryAdapter        mAdapter;
    /**
     * The full, unfiltered record list from the last reload; filtering always starts from it.
     */
    private List<HistoryBean>     mHistoryBeanList;
    /**
     * Search text exactly as typed; the adapter highlights it in rows whenever it is non-empty.
     */
    private String                mKeyWord;

    public HistoryFragment() {
    }

    @SuppressLint("ValidFragment")
    public HistoryFragment(Context context) {
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, null);
        ButterKnife.bind(this, view);
        StateBarUtil.setPadding(mContext, mIdRemain);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
            }

            @Override
            public void onMenuClick(View view) {
                // Array positions 0, 1 and 2 map in order to the switch cases below; any other
                // position is ignored.
                final String[] str = {"导出excel", "导出excel并分享", "清空所有历史记录"};
                YYSDK.getInstance().showBottomListMenu(mContext, null, str, new OnSelectListener() {
                    @Override
                    public void onSelect(int pos, String name) {
                        switch (pos) {
                            case 0:
                                //excel
                                exportExcelOne(false);
                                break;
                            case 1:
                                //excel
                                exportExcelOne(true);
                                break;
                            case 2:
                                //清空所有
                                LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "全部清空后，不可恢复，您确定要清空吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean sure) {
                                        if (sure) {
                                            // After deleting, the list is reloaded so the empty
                                            // view appears and the menu icon is hidden.
                                            HistoryBeanSqlUtil.getInstance().delAll();
                                            showListView();
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
            }
        });


        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void onclick(String keyWord) {

            }

            @Override
            public void change(String keyWord) {
                mKeyWord = keyWord;
                // An empty keyword restores the cached full list without reading the store again.
                if (TextUtils.isEmpty(keyWord)) {
                    mAdapter.setData(mHistoryBeanList);
                } else {
                    List<HistoryBean> list = new ArrayList<>();
                    String city_name;
                    String item_keyWord;
                    for (HistoryBean item : mHistoryBeanList) {
                        // The keyword is upper-cased and then matched against two strings per
                        // record.
                        item_keyWord = keyWord.toUpperCase();
                        // For example, keyword "a1" becomes "A1", and a record whose carnum_id
                        // upper-cases to "A12345" is kept through the second test even if this
                        // joined province and city string lacks "A1".
                        city_name = item.getProvince_name() + item.getProvince_code() + item.getCity_code() + item.getCity_name();
                        Log.d(TAG, "toUpperCase=" + item_keyWord + "=" + city_name);
                        if (city_name.contains(item_keyWord) || item.getCarnum_id().toUpperCase()
                                .contains(item_keyWord)) {
                            list.add(item);
                        }
                    }
                    mAdapter.setData(list);
                }
            }
        });

        return view;
    }

    /**
     * Reloads on every resume, so the list matches the store each time the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        showListView();

    }

    private void showListView() {
        // The unlock banner shows only when mIsGDT is false and DataUtil has no unlock flag saved;
        // in every other case it is hidden.
        if (ADSDK.mIsGDT) {
            mIdUnlockLayout.setVisibility(View.GONE);
        } else {
            if (DataUtil.getHasLock(mContext)) {
                mIdUnlockLayout.setVisibility(View.GONE);
            } else {
                mIdUnlockLayout.setVisibility(View.VISIBLE);
            }
        }

        // Restores the saved switch state; each later change is written back through onChecked.
        mIdRepeatLayout.setChecked(DataUtil.getCarnumRepet(mContext));
        mIdRepeatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onChecked(boolean checked) {
                // 记住用户选择
                DataUtil.setCarnumRepet(mContext, checked);
            }
        });
        // Reloads all records; this list replaces the cache that the search filter reads.
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();

        Log.d(TAG, "mHistoryBeanList.size():" + mHistoryBeanList.size());
        // With no records, the empty view shows and the menu icon is hidden, so export and
        // clear-all are offered only when data exists.
        if (mHistoryBeanList.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdTitleBar.showIvMenu(false);

        } else {
            mIdTitleBar.showIvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
        }
        // A new adapter over the full list replaces any filtered view, so after a reload every
        // record is shown.
        mAdapter = new HistoryAdapter(mHistoryBeanList);
        mIdListview.setAdapter(mAdapter);
    }

    @OnClick(R.id.id_lock)
    public void onViewClicked() {
        // Only a completed ad saves the unlock flag and hides the banner; otherwise an error toast
        // appears and the banner stays.
        ADSDK.getInstance().showAD(mContext, false, new ADSDK.OnADFinishListener() {
            @Override
            public void result(boolean success) {
                if (success) {
                    ToastUtil.success("解锁成功");
                    DataUtil.setHasLock(mContext, true);
                    mIdUnlockLayout.setVisibility(View.GONE);
                } else {
                    ToastUtil.err("解锁识别，请观看完整广告！");
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    // 第一种集合到excel的方法
    public void exportExcelOne(final boolean isShare) {
        // Runs as a chain of callbacks: storage permission, then a folder picker, then the write.
        // A missing permission or a cancelled pick stops the chain, and only the permission case
        // shows a toast.
        YYPerUtils.sd(new OnPerListener() {
            @Override
            public void result(final boolean success, String fail) {
                if (success) {
                    YYPickSDK.getInstance(mContext).choseFolder(new YYPickSDK.OnFolderListener() {
                        @Override
                        public void result(boolean success, String name, String path) {
                            if (success) {
                                // Re-reads the store instead of using the adapter's list, so the
                                // export always holds every record regardless of the search
                                // filter.
                                List<HistoryBean> mBeanList = HistoryBeanSqlUtil.getInstance().searchAll();

                                if (mBeanList.size() > 0) {
                                    String[] normalTitle = {"车牌", "时间"};
                                    File file = new File(path);
                                    ExcelUtil.makeDir(file);
                                    // The path is the picked folder, a fixed name prefix, the day
                                    // string from TimeUtils and the .xls extension.
                                    String excelPath = file.toString() + "/车牌识别历史" + TimeUtils.getAlarmTimeDay() + ".xls";
                                    // The header row from normalTitle is written first; the rows
                                    // from getRecordDataOne follow it in the same column order.
                                    ExcelUtil.initExcel(excelPath, normalTitle);
                                    ExcelUtil.writeObjListToExcel(getRecordDataOne(mBeanList), excelPath, mContext);
                                    // The toast shows the folder path, not the full file name.
                                    ToastUtil.success("导出成功：" + file.getAbsolutePath());
                                    if (isShare) {
                                        // Shares a file URI for the workbook just written through
                                        // a system chooser.
                                        Uri uri = Uri.fromFile(new File(excelPath));

                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);//设置分享行为
                                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                                        intent.setType("text/plain");//设置分享内容的类型
                                        startActivity(Intent.createChooser(intent, "分享文件"));
                                    }
                                } else {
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
     * Turns each record into one row with the plate in the first column and the time in the
     * second, matching the two titles. The empty-string prefix makes a null value come out as the
     * text "null".
     */
    private ArrayList<ArrayList<String>> getRecordDataOne(List<HistoryBean> mBeanList) {
        ArrayList<ArrayList<String>> recordList = new ArrayList<ArrayList<String>>();
        for (int i = 0; i < mBeanList.size(); i++) {
            HistoryBean item_Bean = mBeanList.get(i);
            ArrayList<String> beanList = new ArrayList<String>();
            beanList.add("" + item_Bean.getCarnum_id());
            beanList.add("" + item_Bean.getTime());
            recordList.add(beanList);
        }
        return recordList;
    }

    /**
     * Keeps the list reference it is given without copying it; rows are built directly from mList
     * by position, and getItem and getItemId return placeholders.
     */
    private class HistoryAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public HistoryAdapter(List<HistoryBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call.
            View view = View.inflate(mContext, R.layout.item_history, null);
            TextView tv_name = (TextView) view.findViewById(R.id.id_name);
            TextView tv_carnum = (TextView) view.findViewById(R.id.id_carnum);
            TextView tv_time = (TextView) view.findViewById(R.id.id_time);
            ImageView iv_del = (ImageView) view.findViewById(R.id.id_del);
            final HistoryBean item = mList.get(position);
            // The row's name shows only the province and city codes, not the names the filter also
            // matches.
            String name = item.getProvince_code() + item.getCity_code();
            String carnumTxt = item.getCarnum_id();

            if (TextUtils.isEmpty(mKeyWord)) {
                tv_name.setText(name);
                tv_carnum.setText(carnumTxt);
            } else {
                // Replaces case-sensitive occurrences of mKeyWord as typed with red text; for
                // example, "A1" in "A12345" renders as a red "A1" followed by "2345", while "a1"
                // highlights nothing there even though the filter keeps the row.
                tv_name.setText(Html.fromHtml(name.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>")));
                tv_carnum.setText(Html.fromHtml(carnumTxt.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>")));
            }
            tv_time.setText(item.getTime());
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean sure) {
                            if (sure) {
                                // Deletes by history id and then reloads, which installs a new
                                // adapter and shows the full list again.
                                HistoryBeanSqlUtil.getInstance().delByID(item.getHistory_id());
                                showListView();
                            }
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Swaps the list reference and asks the ListView to redraw from it.
         */
        public void setData(List<HistoryBean> list) {
            this.mList = list;
            notifyDataSetChanged();
        }
    }
}
