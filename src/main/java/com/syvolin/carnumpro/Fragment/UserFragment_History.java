/*
 * Lists every stored plate sighting with live keyword filtering, marks each row by whether its
 * plate is on the white list, the black list or neither, and offers per-row actions. showListView
 * reloads all HistoryBean records into a new HistoryAdapter on resume, on each FreshUserBean event
 * and after a deletion. From a row's popup, members can copy the plate into the white or black
 * list, which posts FreshUserBean so registered subscribers reload. Anyone can delete a record
 * after confirming. The shared mKeyWord field links the text filter to the highlighting done in
 * getView.
 */
package com.syvolin.carnumpro.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Activity.HistoryTimeListActivity;
import com.syvolin.carnumpro.Bean.FreshUserBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的历史出现的车 详情页
 */
public class UserFragment_History extends Fragment {

    /**
     * This is the current filter text, read by getView for highlighting; the empty string means no
     * filter.
     */
    private String mKeyWord ="";
    private static final String TAG = "CarNumFragment";
    private Context mContext;

    public UserFragment_History() {
    }

    /**
     * This is the only constructor that sets mContext, which row inflation, Glide, the popups, the
     * dialogs and the activity intent all use.
     */
    public UserFragment_History(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_history, null);
        mIdEmpty = (LinearLayout) view.findViewById(R.id.id_empty);
        mIdEditView = (MyEditView) view.findViewById(R.id.id_edit_view);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);

        // Guards against EventBus rejecting a second registration when the view is recreated on
        // the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(UserFragment_History.this);
        }
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                mKeyWord  = text;
                if(TextUtils.isEmpty(mKeyWord)){
                    // An empty keyword puts back the full list from showListView, which must have
                    // run first so that mHistoryAdapter exists.
                    mHistoryAdapter.setData(mAllBlackBeanList);
                }else{
                    List<HistoryBean>blackBeanList = new ArrayList<>();
                    for (int i = 0; i < mAllBlackBeanList.size(); i++) {
                        HistoryBean bean = mAllBlackBeanList.get(i);
                        // This is a case-insensitive substring match: keyword "x9" keeps plate
                        // "AX91" because "ax91" contains "x9".
                        if(bean.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase()) || bean.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())){
                            blackBeanList.add(bean);
                        }
                    }
                    mHistoryAdapter.setData(blackBeanList);
                }
            }

            @Override
            public void onclick(String text) {

            }
        });


        return view;
    }

    /**
     * 重新刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreshUserBean bean) {
        //收到消息重新刷新数据
        showListView();
    }



    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    private List<HistoryBean> mAllBlackBeanList;
    private void showListView(){
        try {
            // Every record is read again, and the new adapter below replaces the old one, so rows
            // appear unfiltered after a reload while mKeyWord keeps its value.
            mAllBlackBeanList= HistoryBeanSqlUtil.getInstance().searchAll();
            // The empty-state layout is shown only when there are no records at all.
            if(mAllBlackBeanList.size()==0){
                mIdEmpty.setVisibility(View.VISIBLE);
            }else{
                mIdEmpty.setVisibility(View.GONE);
            }
            mHistoryAdapter=new HistoryAdapter(mAllBlackBeanList);
            mIdListview.setAdapter(mHistoryAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    LinearLayout mIdEmpty;
    MyEditView mIdEditView;
    ListView mIdListview;

    private HistoryAdapter mHistoryAdapter;

    /**
     * Each row combines a history record with a lookup of the same plate in the white/black table.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            //item的视图
            View inflate = View.inflate(mContext, R.layout.item_history, null);

            ImageView mIdImgBg = (ImageView) inflate.findViewById(R.id.id_img_bg);
            TextView mIdCarnum = (TextView) inflate.findViewById(R.id.id_carnum);
            TextView mIdDetail = (TextView) inflate.findViewById(R.id.id_time);
            ImageView mIdDel = (ImageView) inflate.findViewById(R.id.id_history);
            ImageView more = (ImageView) inflate.findViewById(R.id.id_more);


            final HistoryBean historyBean = mList.get(position);
            String carnum_id = historyBean.getCarnum_id();
            // This is one database lookup per row: no entry gives the plain car icon, a white
            // entry the white icon, and any other entry the black icon.
            WhiteBlackBean bean = WhiteBlackBeanSqlUtil.getInstance().searchByID(carnum_id);
            if(bean==null){
                Glide.with(mContext).load(R.drawable.car).into(mIdImgBg);
            }else{
                if(bean.getIsWhite()){
                    Glide.with(mContext).load(R.drawable.uwhite).into(mIdImgBg);
                }else{
                    Glide.with(mContext).load(R.drawable.ublack).into(mIdImgBg);
                }
            }

            if(TextUtils.isEmpty(mKeyWord)){
                mIdCarnum.setText(carnum_id);
            }else{
                // Exact-case occurrences of the keyword are wrapped in a red font tag: keyword
                // "12" turns "A12" into A followed by a red 12.
                mIdCarnum.setText(Html.fromHtml(carnum_id.replace(mKeyWord,"<font color='#FF0000'>"+mKeyWord+"</font>")));
            }

            // The id_time view shows the record's time string as stored.
            mIdDetail.setText(historyBean.getTime());


            //更多
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Labels and icons are parallel arrays, so popup index 0, 1 or 2 maps to white
                    // list, black list and delete, in that order.
                    String[]strings = new String[]{"加入白名单","加入黑名单","删除记录"};
                    int[] resIds = new int[]{R.drawable.uwhite,R.drawable.ublack,R.drawable.history};

                    YYSDK.getInstance().showPopup(mContext, strings, resIds, more, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String tag) {
                            // This position is the menu index from the popup, and it shadows the
                            // row position of getView.
                            switch (position){
                                case 0://加入白名单
                                    //检查是否vip，非vip则提示开通
                                    if (!DataUtil.getVip(MyApp.getContext())) {
                                        LayoutDialogUtil.checkVIP(mContext);
                                    } else {
                                        // The final true stores the plate as a white-list entry,
                                        // with an empty remark and the current time.
                                        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, historyBean.getCarnum_id(), "", TimeUtils.getCurrentTime(), true));
                                        ToastUtil.success("添加成功");
                                        // The redraw makes getView's lookup show the new icon, and
                                        // the posted event then makes each subscriber reload from
                                        // the database, this fragment included.
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new FreshUserBean(true));
                                    }
                                    break;

                                case 1://加入黑名单
                                    //检查是否vip，非vip则提示开通
                                    if (!DataUtil.getVip(MyApp.getContext())) {
                                        LayoutDialogUtil.checkVIP(mContext);
                                    } else {
                                        // This follows the same path as the white-list case but
                                        // passes false, so the plate is stored the way the
                                        // black-list page stores its entries.
                                        WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, historyBean.getCarnum_id(), "", TimeUtils.getCurrentTime(), false));
                                        ToastUtil.success("添加成功");
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new FreshUserBean(true));
                                    }
                                    break;

                                case 2://删除记录
                                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                        @Override
                                        public void result(boolean isTrue) {
                                            if (isTrue) {
                                                // Deletion uses the record's history id rather than
                                                // its plate, and the full reload then rebuilds both
                                                // the rows and the empty-state view.
                                                HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistory_id());//数据库删除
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


            //历史记录列表按钮
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id_history image opens HistoryTimeListActivity and passes the plate
                    // under the key carnum_id, using the fragment's startActivity from inside the
                    // adapter.
                    Intent intent = new Intent(mContext, HistoryTimeListActivity.class);
                    intent.putExtra("carnum_id",historyBean.getCarnum_id());
                    startActivity(intent);
                }
            });




            return inflate;
        }

        /**
         * Swaps in the full or filtered list handed over by the text listener and redraws.
         */
        public void setData(List<HistoryBean> blackBeanList) {
            mList = blackBeanList;
            notifyDataSetChanged();
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
