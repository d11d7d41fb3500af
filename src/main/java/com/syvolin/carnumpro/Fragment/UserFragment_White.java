/*
 * Shows the saved white-list plates in a list that the user can search, add to, edit and delete
 * from. showListView is the single reload path: it reads every white entry from
 * WhiteBlackBeanSqlUtil, shows or hides the empty view, and installs a new UserAdapter. It runs on
 * resume, when a FreshUserBean event is posted, after an add or edit, and when a delete empties
 * the list. Search text goes into mKeyWord. The text listener uses it to filter mAllBlackBeanList
 * into the adapter, and getView reads it again to colour matches in red. Adding a plate is allowed
 * only for VIP users.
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

public class UserFragment_White extends Fragment implements View.OnClickListener {
    private static final String TAG = "CarNumFragment";
    private Context mContext;

    /**
     * Current search text; an empty string means no filter and no highlighting. The text listener
     * writes it, and getView and the delete handler also read or reset it.
     */
    private String mKeyWord="";
    private UserAdapter mUserAdapter;
    ListView mIdListview;
    LinearLayout mIdEmpty;
    TextView mIdAdd;
    /**
     * The unfiltered list from the last showListView call. Each filter pass starts from this list,
     * so making the search text shorter brings back entries that an earlier, longer keyword hid.
     */
    private List<WhiteBlackBean> mAllBlackBeanList;
    MyEditView mIdEditView;
    /**
     * The context is kept for inflating rows, for Glide and for the dialogs; the no-argument
     * constructor leaves it unset.
     */
    public UserFragment_White(Context context) {
       mContext=context;
    }
    public UserFragment_White(){}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_white, null);
        mIdAdd = view.findViewById(R.id.id_add);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdEditView = view.findViewById(R.id.id_edit_view);
        mIdListview = view.findViewById(R.id.id_listview);
        mIdAdd.setOnClickListener(this);
        // The isRegistered check stops a recreated view from registering the same subscriber with
        // EventBus a second time.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        mIdEditView.setOnTextChangeListener(new MyEditView.OnTextChangeListener() {
            @Override
            public void change(String newValue) {
                mKeyWord=newValue;
                if(TextUtils.isEmpty(mKeyWord)){
                    mUserAdapter.setData(mAllBlackBeanList);
                }else{
                    List<WhiteBlackBean> tempList=new ArrayList<>();
                    for (WhiteBlackBean bean:mAllBlackBeanList) {
                        // The match is a case-insensitive substring test: keyword "ab" keeps a
                        // plate "XAB12" because both sides are lower-cased first.
                        if(bean.getCarnum_id().toLowerCase().contains(mKeyWord.toLowerCase())||bean.getCarnum_id().toLowerCase().equals(mKeyWord.toLowerCase())){
                            tempList.add(bean);
                        }
                    }
                    // The filtered list only replaces the adapter's data; mAllBlackBeanList stays
                    // whole for the next keystroke.
                    mUserAdapter.setData(tempList);
                }

            }

            @Override
            public void onclick(String Text) {

            }
        });
        return view;
    }
    /**
     * Runs on the main thread because it touches views; any FreshUserBean post triggers a full
     * reload from the store.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FreshUserBean bean) {
            Log.d(TAG, "FreshUserBean白名单");
        showListView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up entries changed while another screen was in front.
        showListView();
    }

    /**
     * Any exception from the query or the view updates is printed and swallowed, so the previous
     * adapter stays on screen. A new adapter is built on each call rather than reusing the old
     * one.
     */
    private void showListView() {
        try {
            mAllBlackBeanList = WhiteBlackBeanSqlUtil.getInstance().searchAll(true);
            if(mAllBlackBeanList.size()==0){
                mIdEmpty.setVisibility(View.VISIBLE);
            }else{
                mIdEmpty.setVisibility(View.GONE);
            }
            mUserAdapter = new UserAdapter(mAllBlackBeanList);
            mIdListview.setAdapter(mUserAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_add) {
            // Non-VIP users get the VIP dialog and the method returns before the edit dialog
            // opens.
            boolean vip = DataUtil.getVip(MyApp.getContext());
            if(!vip){
                LayoutDialogUtil.checkVIP(mContext);
                return;
            }
            EditDialogUtil.getInstance().editCarNum(mContext, true, "", "", new EditDialogUtil.EditCarnumMethod() {
                @Override
                public void edit(String carNum, String note) {
                    // The final true marks the entry as white-list, the same flag showListView
                    // passes to searchAll, so the new plate appears in the reload.
                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null,carNum,note, TimeUtils.getCurrentTime(),true));
                    showListView();
                }
            });

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Binds either the full list or a filtered copy. getItem and getItemId return fixed
     * placeholders, so every row is built straight from mList by position.
     */
    private class UserAdapter extends BaseAdapter {
        private List<WhiteBlackBean> mList;
        public UserAdapter( List<WhiteBlackBean> list) {
            mList=list;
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
            // A fresh row is inflated on every call; convertView is not reused.
            View view = View.inflate(mContext, R.layout.item_white_black, null);
            ImageView idImgBg = view.findViewById(R.id.id_img_bg);
            TextView idCarnum = view.findViewById(R.id.id_carnum);
            TextView idDetail = view.findViewById(R.id.id_detail);
            ImageView idEdit = view.findViewById(R.id.id_edit);
            ImageView idDel = view.findViewById(R.id.id_del);
            final WhiteBlackBean whiteBlackBean = mList.get(position);
            Glide.with(mContext).load(R.drawable.uwhite).into(idImgBg);
            final String carnum_id = whiteBlackBean.getCarnum_id();
            String carnum_remark = whiteBlackBean.getCarnum_remark();
            if(TextUtils.isEmpty(carnum_remark)){
                idDetail.setText("备注：空");
            }else{
                idDetail.setText("备注："+carnum_remark);
            }
            if(TextUtils.isEmpty(mKeyWord)){
                idCarnum.setText(carnum_id);
            }else{
                // Unlike the filter, this replace is case-sensitive and exact. A keyword "ab"
                // matched against "XAB12" keeps the row, but the row gets no red span. Only
                // literal occurrences of the keyword are wrapped in a font tag and rendered
                // through Html.fromHtml.
                String replace = carnum_id.replace(mKeyWord,"<font color='#FF0000'>"+mKeyWord+"</font>");
                idCarnum.setText(Html.fromHtml(replace));
            }
            idEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is pre-filled with the row's current plate and remark.
                    EditDialogUtil.getInstance().editCarNum(mContext, true, carnum_id, whiteBlackBean.getCarnum_remark(), new EditDialogUtil.EditCarnumMethod() {
                        @Override
                        public void edit(String CarNum, String note) {
                            // An edit is saved through add with the plate and note returned by the
                            // dialog, the same call used for a new entry, and then the list is
                            // reloaded.
                            WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null,CarNum,note,TimeUtils.getCurrentTime(),true));
                            showListView();
                        }
                    });
                }
            });
            idDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, true,
                            "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                                @Override
                                public void result(boolean isAgress) {
                                    if (isAgress) {
                                        // The keyword is cleared before the removal, so the rows
                                        // rebuilt after the delete are drawn without highlighting.
                                        mKeyWord="";
                                        WhiteBlackBeanSqlUtil.getInstance().delByID(whiteBlackBean.getCarnum_id());
                                        // position was captured when the row was bound and indexes
                                        // the adapter's current list, which may be the filtered
                                        // one.
                                        mList.remove(position);
                                        if (mList.size() > 0) {
                                            notifyDataSetChanged();
                                        }else{
                                            // When the last row goes, a full reload from the store
                                            // shows the empty view and rebuilds the adapter.
                                            showListView();
                                        }
                                    }
                                }
                            });
                }
            });
            return view;
        }

        /**
         * Replaces the list reference with the given list, without copying it, and redraws the
         * rows.
         */
        public void setData(List<WhiteBlackBean> tempList) {
            mList=tempList;
            notifyDataSetChanged();
        }
    }
}
