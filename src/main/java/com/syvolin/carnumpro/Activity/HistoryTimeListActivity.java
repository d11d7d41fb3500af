/*
 * Lists every recorded time stored on one HistoryBean and lets the user delete single records.
 * onCreate reads the lookup key from the intent and loads the matching bean. It titles the screen
 * with the key and the record count, then hands the bean's time list to an inner adapter. Deleting
 * a row removes that time from the list, refreshes the view and writes the bean back through
 * HistoryBeanSqlUtil.add.
 */
package com.syvolin.carnumpro.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class HistoryTimeListActivity extends BaseActivity {



    TitleBarView mIdTitleBar;
    ListView mIdListview;

    private String mCarnum_id;
    private HistoryBean mHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_time_list);
        initView();

        // The "carnum_id" extra is the key passed to searchByID below.
        mCarnum_id = getIntent().getStringExtra("carnum_id");
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {

            }
        });
        mHistoryBean = HistoryBeanSqlUtil.getInstance().searchByID(mCarnum_id);
        List<String> timeList = mHistoryBean.getTimeList();
        // The title is the key with the count in brackets, so three times give "key(3)". It is set
        // only here, so it shows the count at load time.
        mIdTitleBar.setTitle(mHistoryBean.getCarnum_id() + "(" + timeList.size() + ")");
        mIdListview.setAdapter(new HistoryAdapter(timeList));
    }

    private void initView() {
        mIdTitleBar =  findViewById(R.id.id_title_bar);
        mIdListview =  findViewById(R.id.id_listview);
    }

    private class HistoryAdapter extends BaseAdapter {

        /**
         * Holds the list given at construction, which is the one read from mHistoryBean; delete
         * clicks edit it in place before it is stored back on the bean.
         */
        private List<String> mList;

        public HistoryAdapter(List<String> list) {
             mList = list;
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
        public View getView(final int position,View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView.
            View view = View.inflate(HistoryTimeListActivity.this, R.layout.item_history_time, null);
            TextView id_time =view. findViewById(R.id.id_time);
            TextView id_from_now = view.findViewById(R.id.id_from_now);
            // The delete listener captures this final position to remove the row it was built for;
            // notifyDataSetChanged rebuilds the rows, so each row's captured position matches the
            // shortened list.
            final String time = mList.get(position);
            id_time.setText("记录时间：" + time);
            id_from_now.setText(TimeUtils.format(time));
            ImageView bt_del = view.findViewById(R.id.bt_del);
            bt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击了删除

                    //持久化保存
                    mList.remove(position);
                    notifyDataSetChanged();

                    // Putting the edited list back on the bean and calling add stores the
                    // shortened list, so the deletion outlasts this screen.
                    mHistoryBean.setTimeList(mList);
                    HistoryBeanSqlUtil.getInstance().add(mHistoryBean);

                    ToastUtil.success("删除成功");
                }
            });
            return view;
        }
    }
}
