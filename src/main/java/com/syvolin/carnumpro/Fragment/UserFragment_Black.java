/*
 * Shows the stored black-list plates in a ListView with live keyword filtering, and lets members
 * add, edit and delete entries. showListView reloads the entries from WhiteBlackBeanSqlUtil and
 * installs a fresh UserAdapter; it runs on resume, on each FreshUserBean event and after each add
 * or delete. The text listener filters mAllBlackBeanList into a new list and hands it to the
 * adapter. The shared mKeyWord field also tells getView which part of each plate to highlight. Row
 * inflation, Glide and the dialogs all use mContext.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Bean.FreshUserBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.MyEditView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的黑名单详情页
 */
public class UserFragment_Black extends Fragment implements View.OnClickListener {

    private static final String TAG = "CarNumFragment";
    private Context mContext;

    public UserFragment_Black() {
    }

    /**
     * Stores the context used later for dialogs, Glide and row inflation; the no-argument
     * constructor leaves mContext null.
     */
    public UserFragment_Black(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_white, null);
        mIdAdd = (TextView) view.findViewById(R.id.id_add);
        mIdEmpty = (LinearLayout) view.findViewById(R.id.id_empty);
        mIdEditView = (MyEditView) view.findViewById(R.id.id_edit_view);
        mIdListview = (ListView) view.findViewById(R.id.id_listview);


        mIdAdd.setOnClickListener(this);

        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on the same instance when the view is recreated, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(UserFragment_Black.this);
        }

        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String text) {
                // getView reads mKeyWord, so it must be set before setData triggers the redraw
                // that highlights matches.
                mKeyWord = text;
                // An empty keyword restores the full list loaded by showListView, which must
                // already have run so that mUserAdapter and mAllBlackBeanList are set.
                if (TextUtils.isEmpty(mKeyWord)) {
                    mUserAdapter.setData(mAllBlackBeanList);
                } else {
                    List<WhiteBlackBean> blackBeanList = new ArrayList<>();
                    for (int i = 0; i < mAllBlackBeanList.size(); i++) {
                        WhiteBlackBean bean = mAllBlackBeanList.get(i);
                        // Matching ignores case: with keyword "bc", plate "ABC123" lowercases to
                        // "abc123", contains "bc" and is kept, while "XYZ9" is dropped.
                        if (bean.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase()) || bean.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())) {
                            blackBeanList.add(bean);
                        }
                    }
                    mUserAdapter.setData(blackBeanList);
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
        Log.d(TAG, "FreshUserBean黑名单");
        showListView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up database changes made while this page was not
        // showing.
        showListView();
    }

    private List<WhiteBlackBean> mAllBlackBeanList;
    private void showListView(){
        try {
            // Passes false, the same value this page gives as the last WhiteBlackBean argument
            // when it stores an entry.
            mAllBlackBeanList=WhiteBlackBeanSqlUtil.getInstance().searchAll(false);
            // An empty result shows the empty-state layout; any other size hides it.
            if(mAllBlackBeanList.size()==0){
                mIdEmpty.setVisibility(View.VISIBLE);
            }else{
                mIdEmpty.setVisibility(View.GONE);
            }
            // A new adapter over the full list replaces the old one, so rows appear unfiltered
            // after each reload, while mKeyWord keeps its value and still drives highlighting.
            mUserAdapter=new UserAdapter(mAllBlackBeanList);
            mIdListview.setAdapter(mUserAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    TextView mIdAdd;
    LinearLayout mIdEmpty;
    MyEditView mIdEditView;
    ListView mIdListview;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.id_add) {
            //非会员无法添加黑名单
            if (!DataUtil.getVip(MyApp.getContext())) {
                LayoutDialogUtil.checkVIP(mContext);
                return;
            } else {
                //是会员可以添加黑名单
                EditDialogUtil.getInstance().editCarNum(mContext, false, "", "", new EditDialogUtil.EditCarnumMethod() {
                    @Override
                    public void edit(String carNum, String remark) {
                        //开始添加
                        WhiteBlackBean blackBean = new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), false);
                        WhiteBlackBeanSqlUtil.getInstance().add(blackBean);
                        //刷新展示的列表
                        showListView();
                    }
                });
            }
        }
    }

    private UserAdapter mUserAdapter;
    private String mKeyWord = "";

    /**
     * Binds entries to rows; setData swaps mList for filter results, and getCount and getView
     * always read the current mList.
     */
    private class UserAdapter extends BaseAdapter {
        private List<WhiteBlackBean> mList;

        public UserAdapter(List<WhiteBlackBean> list) {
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
            View inflate = View.inflate(mContext, R.layout.item_white_black, null);

            ImageView mIdImgBg = (ImageView) inflate.findViewById(R.id.id_img_bg);
            TextView mIdCarnum = (TextView) inflate.findViewById(R.id.id_carnum);
            TextView mIdDetail = (TextView) inflate.findViewById(R.id.id_detail);
            ImageView mIdDel = (ImageView) inflate.findViewById(R.id.id_del);
            ImageView mIdEdit = (ImageView) inflate.findViewById(R.id.id_edit);


            // position indexes mList, which may be a filtered list rather than mAllBlackBeanList.
            final WhiteBlackBean blackBean = mList.get(position);
            //黑名单肯定是黑的
            Glide.with(mContext).load(R.drawable.ublack).into(mIdImgBg);

            //车牌号
            final String carnum_id = blackBean.getCarnum_id();
            if (TextUtils.isEmpty(mKeyWord)) {
                mIdCarnum.setText(carnum_id);
            } else {
                // Each exact-case occurrence of the keyword is wrapped in a red font tag and
                // rendered through Html.fromHtml; for keyword "12", plate "A12" shows as A
                // followed by a red 12.
                mIdCarnum.setText(Html.fromHtml(carnum_id.replace(mKeyWord, "<font color='#FF0000'>" + mKeyWord + "</font>")));
            }

            //该车牌号的备注
            final String carnum_remark = blackBean.getCarnum_remark();
            // A null or empty remark shows as 备注：空 rather than a bare label.
            if (TextUtils.isEmpty(carnum_remark)) {
                mIdDetail.setText("备注：空");
            } else {
                mIdDetail.setText("备注：" + carnum_remark);
            }

            //编辑按钮
            mIdEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens prefilled with this row's plate and remark; the result goes
                    // through add with a fresh timestamp and the false flag, and then the whole
                    // list reloads.
                    EditDialogUtil.getInstance().editCarNum(mContext, false, carnum_id, carnum_remark, new EditDialogUtil.EditCarnumMethod() {
                        @Override
                        public void edit(String carNum, String remark) {
                            //开始添加
                            WhiteBlackBean blackBean = new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), false);
                            WhiteBlackBeanSqlUtil.getInstance().add(blackBean);
                            //刷新展示的列表
                            showListView();
                        }
                    });
                }
            });

            //删除按钮
            mIdDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, true, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean isTrue) {
                            if(isTrue){
                                //清理数据库
                                mKeyWord = "";
                                // The database row is removed by plate, and the same entry is
                                // removed from mList by position, so the screen matches without a
                                // reload.
                                WhiteBlackBeanSqlUtil.getInstance().delByID(blackBean.getCarnum_id());
                                mList.remove(position);
                                // If rows remain, a redraw is enough; after the last one is
                                // removed, showListView reloads so the empty-state layout becomes
                                // visible.
                                if(mList.size()>0){
                                    notifyDataSetChanged();
                                }else{
                                    showListView();
                                }
                            }
                        }
                    });
                }
            });
            return inflate;
        }

        /**
         * Assigns the given list reference as the rows and redraws; the filter listener passes
         * either the full list or a newly built filtered one.
         */
        public void setData(List<WhiteBlackBean> blackBeanList) {
            mList = blackBeanList;
            notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
