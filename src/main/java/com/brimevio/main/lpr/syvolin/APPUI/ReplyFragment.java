/*
 * Shows the stored auto-reply rules as a list; each row holds the reply text, its trigger keywords
 * in a horizontal strip, and edit and delete buttons. onCreateView binds the views and pads the
 * header for the status bar, and onResume restores the tip panel state from a saved flag and loads
 * the rules. Adding a rule through the title bar, editing a row or deleting one each writes
 * through ReplyBeanSqlUtil and then calls showData, which rereads every rule and installs a fresh
 * list adapter. The row adapter and the keyword adapter both inflate with mContext, which only the
 * one-argument constructor sets.
 */
package com.brimevio.main.lpr.syvolin.APPUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.MyApp;
import com.brimevio.main.lpr.syvolin.Bean.SQL.ReplyBean;
import com.brimevio.main.lpr.syvolin.Bean.SQL.ReplyBeanSqlUtil;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.StateBarUtil;
import com.syvolin.carnumpro.Util.TimeUtils;

import java.util.List;

/**
 * 自动回复规则列表
 */
@SuppressLint("ValidFragment")
public class ReplyFragment extends Fragment {
    private static final String TAG = "ReplyFragment";
    @Bind(R.id.id_know)
    TextView mIdKnow;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    @Bind(R.id.id_remain)
    LinearLayout mIdRemain;
    @Bind(R.id.id_tip)
    TextView mIdTip;
    @Bind(R.id.id_tip_img)
    ImageView mIdTipImg;
    @Bind(R.id.id_tip_layout)
    LinearLayout mIdTipLayout;
    @Bind(R.id.id_title_bar)
    LmiotTitleBar mIdTitleBar;
    private Context mContext;
    private List<ReplyBean> mReplyList;
    private Intent mIntent;
    /**
     * When non-empty, every occurrence of this term in a row's reply text is shown in red; only
     * setData assigns it.
     */
    private String mSearchName;
    private NoteAdapter mNoteAdapter;

    @SuppressLint("ValidFragment")
    public ReplyFragment() {
    }

    @SuppressLint("ValidFragment")
    public ReplyFragment(Context mContext) {
        this.mContext = mContext;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply, null);
        ButterKnife.bind(this, view);
        // Must follow bind, since mIdRemain is null until ButterKnife.bind fills it.
        StateBarUtil.setPadding(mContext, mIdRemain);
        setTitle();
        return view;
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            // The title bar's back slot opens the add dialog instead of navigating back. On
            // confirm it builds a new ReplyBean with a fresh ID from TimeUtils.createID and the
            // current time, stores it, and reloads the list.
            @Override
            public void onBackClick(View view) {
                EditDialogUtil.getInstance().editReply(mContext, "添加回复规则", "", null, new EditDialogUtil.EditMethodReply() {
                    @Override
                    public void edit(String text, List<String> rule_list) {
                        ReplyBean replyBean = new ReplyBean(null, TimeUtils.createID(), "text", text, rule_list, "", "", "", 0, "", TimeUtils.getCurrentTime(), false);
                        ReplyBeanSqlUtil.getInstance().add(replyBean);
                        showData();
                    }
                });
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The saved flag records whether the tip panel was last left open. True shows the panel
        // and hides the tip icon, false does the reverse; onViewClicked writes it.
        if (DataUtil.getFirstKnowReplyTip(MyApp.getContext())) {
            mIdTipImg.setVisibility(View.GONE);
            mIdTipLayout.setVisibility(View.VISIBLE);
        } else {
            mIdTipImg.setVisibility(View.VISIBLE);
            mIdTipLayout.setVisibility(View.GONE);
        }

        showData();

    }

    /**
     * Rereads every rule from storage and installs a new NoteAdapter, so the list reflects the
     * database after any add, edit or delete.
     */
    private void showData() {
        mReplyList = ReplyBeanSqlUtil.getInstance().searchAll();
        mNoteAdapter = new NoteAdapter(mReplyList);
        mIdListview.setAdapter(mNoteAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; they stay null from here until the next onCreateView.
        ButterKnife.unbind(this);
    }

    private class NoteAdapter extends BaseAdapter {
        private List<ReplyBean> mList;


        public NoteAdapter(List<ReplyBean> mList) {
            this.mList = mList;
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
            // Every row is inflated anew rather than reusing convertView, so the click listeners
            // below always belong to this position's bean.
            View view = View.inflate(mContext, R.layout.item_reply, null);
            TextView name = (TextView) view.findViewById(R.id.id_name);
            ImageView id_edit = (ImageView) view.findViewById(R.id.id_edit);
            ImageView id_del = (ImageView) view.findViewById(R.id.id_del);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


            final ReplyBean replyBean = mList.get(position);
            final String nameStr = replyBean.getReplyText();
            List<String> rule_list = replyBean.getRule_list();
            showListView(recyclerView, rule_list);
            if (TextUtils.isEmpty(mSearchName)) {
                name.setText(nameStr);
            } else {
                // Example: reply "see you later" with search "you" becomes "see <font
                // color='#FF0000'>you</font> later", which renders with the matched word in red.
                name.setText(Html.fromHtml(nameStr.replace(mSearchName, "<font color='#FF0000'>" + mSearchName + "</font>")));
            }


            id_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The edit dialog is prefilled with the current text and keywords. On confirm,
                    // the same bean, keeping its reply ID, is updated in place and passed to add,
                    // and then the list reloads.
                    EditDialogUtil.getInstance().editReply(mContext, "编辑回复规则", nameStr, replyBean.getRule_list(), new EditDialogUtil.EditMethodReply() {
                        @Override
                        public void edit(String text, List<String> rule_list) {
                            replyBean.setReplyText(text);
                            replyBean.setRule_list(rule_list);
                            ReplyBeanSqlUtil.getInstance().add(replyBean);
                            showData();
                        }
                    });
                }
            });


            id_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion by reply ID happens only after the user confirms. If it throws, the
                    // trace is printed and the list is not reloaded.
                    LayoutDialogUtil.showSureDialog(mContext, "温馨提示", "删除后，不可恢复，您确定要删除吗？", true, false, "返回", "确认删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean ok) {
                            if (ok) {
                                try {
                                    ReplyBeanSqlUtil.getInstance().delByID(replyBean.getReplyID());
                                    showData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Swaps in a list and a search term together and refreshes the rows without building a new
         * adapter; an empty or null term turns highlighting off.
         */
        public void setData(List<ReplyBean> mList, String searchName) {
            this.mList = mList;
            mSearchName = searchName;
            notifyDataSetChanged();
        }
    }


    private void showListView(RecyclerView recyclerView, List<String> rule_list) {
        // Lays the keyword chips out left to right in a single row. Nested scrolling is turned off
        // so the strip does not pass scroll events up to its parents.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new DataAdapter(rule_list));
        recyclerView.setNestedScrollingEnabled(false);//禁用滑动
    }

    /**
     * Shows each keyword string in an item_text view. A null list yields zero items, so a rule
     * without keywords shows an empty strip.
     */
    public class DataAdapter extends RecyclerView.Adapter {
        private List<String> mList;


        public DataAdapter(List<String> list) {
            mList = list;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(View.inflate(mContext, R.layout.item_text, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            String s = mList.get(position);
            myViewHolder.text.setText(s);
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView text;

            public MyViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.id_text);
            }
        }
    }


    @OnClick({R.id.id_tip_img, R.id.id_know})
    public void onViewClicked(View view) {
        // Both bound views share this handler. Tapping the icon saves true and opens the tip
        // panel; tapping the acknowledge text saves false and collapses back to the icon, so
        // onResume shows the same state next time.
        switch (view.getId()) {
            case R.id.id_tip_img:
                DataUtil.setFirstKnowReplyTip(MyApp.getContext(), true);
                mIdTipLayout.setVisibility(View.VISIBLE);
                mIdTipImg.setVisibility(View.GONE);
                break;
            case R.id.id_know:
                DataUtil.setFirstKnowReplyTip(MyApp.getContext(), false);
                mIdTipLayout.setVisibility(View.GONE);
                mIdTipImg.setVisibility(View.VISIBLE);
                break;
        }
    }
}
