/*
 * Shows a searchable list of car-plate records loaded from the local database. onCreateView
 * inflates the layout, binds views, pads the top container, loads every record into CarNumAdapter,
 * then attaches the search listener. Each text change stores the keyword and rebuilds a filtered
 * list from the full list, which the adapter then draws. The adapter's getView highlights the
 * stored keyword in red. mKeyWord is the state shared between the listener and the adapter, and
 * the adapter inflates rows with mContext.
 */
package com.brimevio.main.lpr.syvolin.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.Bean.SQL.CarNumBean;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.Util.StateBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:车牌号mCarNumBeanList
 */

@SuppressLint("ValidFragment")
public class KnowFragment extends Fragment {

    /**
     * Log tag for the per-record trace printed while filtering.
     */
    private static final String TAG = "CarNumFragment";
    @Bind(R.id.id_remain)
    LinearLayout mIdRemain;
    @Bind(R.id.id_title_bar)
    TitleBarView mIdTitleBar;
    @Bind(R.id.id_search_view)
    MySearchView mIdSearchView;
    @Bind(R.id.id_listview)
    ListView mIdListview;

    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null. It is
     * passed to StateBarUtil.setPadding and to View.inflate for every row.
     */
    private Context mContext;
    /**
     * Full, unfiltered result of searchAll. Filtering always scans this list, never the subset on
     * screen, so deleting characters widens the results again.
     */
    private List<CarNumBean> mCarNumBeanList;
    private CarNumAdapter mAdapter;
    /**
     * Last search text, null before the first change. getView reads it to decide whether to
     * highlight.
     */
    private String mKeyWord;

    public KnowFragment() {

    }


    @SuppressLint("ValidFragment")
    public KnowFragment(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_know, null);

        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this, view);
        StateBarUtil.setPadding(mContext, mIdRemain);
        // Runs before the listener is attached, because change reads mAdapter and mCarNumBeanList.
        showListView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
        mIdSearchView.setOnTextChangeListener(new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mKeyWord = text;

                // Null or empty text restores the full list in one step.
                if (TextUtils.isEmpty(text)) {
                    mAdapter.setData(mCarNumBeanList);
                } else {

                    List<CarNumBean> newlist = new ArrayList<CarNumBean>();
                    for (CarNumBean carNumBean : mCarNumBeanList) {
                        // The query is upper-cased, but the record text is not, so the match is
                        // case-sensitive against the records as stored. Typing "a" searches for
                        // "A".
                        String province_code = text.toUpperCase();
                        // Province name, province code, city code and city name are joined with no
                        // separator, so a query can match across a field boundary. For example, a
                        // province code ending in one letter and a city code starting with the
                        // next both take part.
                        String recognize = carNumBean.getProvince_name() + carNumBean.getProvince_code() + carNumBean.getCity_code() + carNumBean.getCity_name();
                        Log.d(TAG, "toUpperCase=" + province_code + "=" + recognize);
                        if (recognize.contains(province_code)) {
                            newlist.add(carNumBean);
                        }
                    }
                    // A new list is built on every keystroke; the full list itself is never
                    // changed.
                    mAdapter.setData(newlist);
                }
            }

            @Override
            public void onclick(String text) {

            }
        });

        return view;
    }


    private void showListView() {
        // The same list object serves as the master list and as the adapter's first data.
        mCarNumBeanList = CarNumBeanSqlUtil.getInstance().searchAll();
        mAdapter = new CarNumAdapter(mCarNumBeanList);
        mIdListview.setAdapter(mAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound fields once the view is gone.
        ButterKnife.unbind(this);

    }

    /**
     * Draws one record per row from mList; setData swaps the list in place.
     */
    private class CarNumAdapter extends BaseAdapter {

        private List<CarNumBean> mList;

        public CarNumAdapter(List<CarNumBean> list) {
            mList = list;
        }


        @Override
        public int getCount() {
            // Row count follows whichever list setData last supplied.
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

            // A new row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_carnum, null);
            TextView idName = (TextView) view.findViewById(R.id.id_name);
            TextView idCode = (TextView) view.findViewById(R.id.id_code);
            TextView idDetail = (TextView) view.findViewById(R.id.id_detail);

            CarNumBean carNumBean = mList.get(position);
            // The top line is province code followed by city code, and the second line is the two
            // names separated by two carriage returns.
            String name = carNumBean.getProvince_code() + carNumBean.getCity_code();
            String code = carNumBean.getProvince_name() + "\r\r" + carNumBean.getCity_name();
            if (TextUtils.isEmpty(mKeyWord)) {
                idName.setText(name);
                idCode.setText(code);
            } else {
                // Every occurrence of the keyword is wrapped in a red font tag, and Html.fromHtml
                // renders the result as styled text.
                idName.setText(Html.fromHtml(name.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>")));
                idCode.setText(Html.fromHtml(code.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>")));
            }
            String city_id = carNumBean.getCity_id();
            // When the city id is empty, only the province id is shown.
            if (TextUtils.isEmpty(city_id)) {
                idDetail.setText("省份编码：" + carNumBean.getProvince_id());
            } else {
                idDetail.setText("省份编码：" + carNumBean.getProvince_id() + "\r\r城市编码：" + city_id);

            }

            return view;
        }


        /**
         * Replaces the list reference and triggers a redraw through notifyDataSetChanged.
         */
        public void setData(List<CarNumBean> data) {
            mList = data;
            notifyDataSetChanged();
        }
    }


}
