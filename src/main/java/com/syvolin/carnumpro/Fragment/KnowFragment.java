/*
 * Fragment that lists every plate region row from the local table and filters it as the user
 * types. showListView loads all rows once into mCarNumBeanList and hands the same list to a
 * CarNumAdapter. The search listener builds a filtered list and swaps it into the adapter, storing
 * the keyword so each row can highlight matches in red. The title bar menu downloads a region
 * file, parses it as a JSON list and adds the rows to the table.
 */
package com.syvolin.carnumpro.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.Bean.SQL.CarNumBean;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.LogUtil;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class KnowFragment extends Fragment {

    private static final String TAG = "CarNumFragment";
    TitleBarView mIdTitleBar;
    MySearchView mIdSearchView;
    ListView mIdListview;
    private Context mContext;

    public KnowFragment() {
    }

    public KnowFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_know, null);
        mIdTitleBar = inflate.findViewById(R.id.id_title_bar);
        mIdSearchView = inflate.findViewById(R.id.id_search_view);
        mIdListview = inflate.findViewById(R.id.id_listview);

        // Must run before the listeners below fire, because the search callback reads mAdapter and
        // mCarNumBeanList.
        showListView();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {

            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onMenuClick(View v) {
                updateCarNumList();
            }
        });

        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String mKeyWord) {
                // The field keeps the text as typed; the upper-cased copy made in the loop is only
                // used for matching.
                KnowFragment.this.mKeyWord = mKeyWord;
                if (TextUtils.isEmpty(mKeyWord)) {
                    // An empty keyword restores the original full list object rather than a copy.
                    mAdapter.setData(mCarNumBeanList);
                } else {
                    List<CarNumBean> searchByKeyWord = new ArrayList<>();
                    for (CarNumBean carNumBean : mCarNumBeanList) {
                        // Matching runs against province name, province code, city code and city
                        // name concatenated, so typing "a" becomes "A" and keeps any row whose
                        // codes or names contain that letter.
                        mKeyWord = mKeyWord.toUpperCase();//转大写
                        if ((carNumBean.getProvince_name() + carNumBean.getProvince_code() + carNumBean.getCity_code() + carNumBean.getCity_name()).contains(mKeyWord)) {
                            searchByKeyWord.add(carNumBean);
                        }
                    }
                    mAdapter.setData(searchByKeyWord);
                }
            }

            @Override
            public void onclick(String tag) {
            }
        });

        return inflate;
    }

    /**
     * Downloads the region file into the app files directory as "nt.xy" and adds the parsed rows
     * to the table. The visible list is not reloaded here; only showListView reads the table, and
     * it runs from onCreateView.
     */
    private void updateCarNumList() {
        LoadingDialog.show(mContext, LoadingDialog.DialogType.CENTER, true, "");
        String filePath = mContext.getFilesDir().getAbsolutePath();
        String url = "https://www.carnum-updates.example/download/" + ADSDK.appFlag + "/carnum.txt";
        // 系统属性 carnum.update.host（如 http://127.0.0.1:8000）把下载指向本机，未设置时网址不变
        url = url.replaceFirst("^https?://[^/]+", System.getProperty("carnum.update.host", "$0"));
        LogUtil.d(TAG, "url:" + url);

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(filePath, "nt.xy") {
                    @Override
                    public void onError(Call call, Exception e) {
                        LoadingDialog.hidden();
                        ToastUtil.err("更新失败！");
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                    }

                    @Override
                    public void onResponse(File response) {
                        LoadingDialog.hidden();
                        // A null file is reported as a failed update, the same as a network error.
                        if (response != null) {
                            String carNum = ADSDK.readFileToString(response);
                            // The downloaded text is parsed as a JSON array of CarNumBean before
                            // being passed to addList.
                            List<CarNumBean> carNumBeans = new ArrayGson().fromJsonList(carNum, CarNumBean.class);
                            Log.d(TAG, "carNumBeanList.size():" + carNumBeans.size());
                            CarNumBeanSqlUtil.getInstance().addList(carNumBeans);
                            ToastUtil.success("更新成功！");
                        } else {
                            ToastUtil.err("更新失败！");
                        }
                    }
                });
    }

    private List<CarNumBean> mCarNumBeanList;
    private CarNumAdapter mAdapter;
    private String mKeyWord;

    /**
     * The adapter receives the same list reference, so the unfiltered state is this exact list.
     */
    private void showListView() {
        mCarNumBeanList = CarNumBeanSqlUtil.getInstance().searchAll();
        mAdapter = new CarNumAdapter(mCarNumBeanList);
        mIdListview.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private class CarNumAdapter extends BaseAdapter {
        public CarNumAdapter(List<CarNumBean> carNumBeanList) {
            mList = carNumBeanList;
        }

        private List<CarNumBean> mList;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A fresh row view is inflated on every call; the recycled view argument is not
            // reused.
            View mView = View.inflate(mContext, R.layout.item_carnum, null);
            TextView mIdName = mView.findViewById(R.id.id_name);
            TextView mIdCode = mView.findViewById(R.id.id_code);
            TextView mIdDetail = mView.findViewById(R.id.id_detail);

            CarNumBean carNumBean = mList.get(i);
            // The name line is province code plus city code; the second line is province name and
            // city name separated by "\r\r".
            String carNumName = carNumBean.getProvince_code() + carNumBean.getCity_code();
            String carNumCode = carNumBean.getProvince_name() + "\r\r" + carNumBean.getCity_name();

            if (!TextUtils.isEmpty(mKeyWord)) {
                String areaName = carNumName;
                // Each occurrence of the keyword is wrapped in a red font tag, and the result is
                // rendered through Html.fromHtml below.
                areaName = areaName.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>");

                String areaCode = carNumCode;
                areaCode = areaCode.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>");

                mIdName.setText(Html.fromHtml(areaName));
                mIdCode.setText(Html.fromHtml(areaCode));
            } else {
                mIdName.setText(carNumName);
                mIdCode.setText(carNumCode);
            }

            // Rows with an empty city id show only the province id; otherwise both ids are shown.
            if (TextUtils.isEmpty(carNumBean.getCity_id())) {
                mIdDetail.setText("省份编码：" + carNumBean.getProvince_id());
            } else {
                mIdDetail.setText("省份编码：" + carNumBean.getProvince_id() + "\r\r城市编码：" + carNumBean.getCity_id());
            }
            return mView;
        }

        /**
         * Replaces the list reference rather than copying it, then triggers a redraw.
         */
        public void setData(List<CarNumBean> searchByKeyWord) {
            mList = searchByKeyWord;
            notifyDataSetChanged();
        }
    }
}
