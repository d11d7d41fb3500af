/*
 * Shows the check result for one plate, read from the intent extra "carNum", with its picture
 * loaded from the path in "temp". onCreate binds the views, then searchInfo looks the plate up in
 * the white/black list store to set the title, header colour, optional sound and remark, and
 * showHistory loads the plate's recorded times into the list. Clicks move the plate between black
 * list, white list and temporary, edit the remark, and clear or delete time entries, writing each
 * change back through the SqlUtil singletons or DataUtil. The handlers read mCarNum,
 * mCarnumRemark, mWhiteBlackBean and mHistoryBean, which onCreate fills, so searchInfo and
 * showHistory must run before any click is handled.
 */
package com.syvolin.carnumpro.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Bean.SQL.HistoryBean;
import com.syvolin.carnumpro.Bean.SQL.HistoryBeanSqlUtil;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.ClickUtils;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.LogUtil;
import com.syvolin.carnumpro.Util.StateBarUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CarResultActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "CarResultActivity";
    private LinearLayout mIdRemain;
    private ImageView mIdBack;
    private LinearLayout mIdTopBg;
    private ImageView mIdImg;
    private TextView mIdCarnum;
    private TextView mIdDetail;
    private ImageView mIdClear;
    private ListView mIdListview;
    private TextView mBtBlack;
    private TextView mBtWhite;
    private LinearLayout mIdButtomLayout;
    private LinearLayout mIdDetailLayout;
    private TextView mIdTitle;
    private ImageView mIdMore;
    private String mCarNum;
    private String mTempPath;
    private RoundedImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only takes effect before content is set, so it has to come ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_car_result);

        // initView must run first, because the status bar padding and the text and image calls
        // below use the views it looks up.
        initView();
        //修改沉浸式状态栏颜色
        StateBarUtil.immersive(this);
        //修改顶部padding
        StateBarUtil.setPadding(this, mIdRemain);

        mCarNum = getIntent().getStringExtra("carNum");
        mTempPath = getIntent().getStringExtra("temp");
        mIdCarnum.setText(mCarNum);

        //加载图片
        Glide.with(MyApp.getContext()).load(mTempPath).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(mImg);

        //查询数据库
        searchInfo();

        //展示记录
        showHistory();
    }

    /**
     * History record for the current plate; clearing and per-row deletes change its time list and
     * save it again.
     */
    private HistoryBean mHistoryBean;

    private void showHistory() {

        // Runs again after clearing, so the ListView gets a fresh adapter over the list read back
        // from the store.
        mHistoryBean = HistoryBeanSqlUtil.getInstance().searchByID(mCarNum);
        List<String> timeList = mHistoryBean.getTimeList();

        LogUtil.d(TAG, "历史记录=" + timeList.size());

        HistoryAdapter historyAdapter = new HistoryAdapter(timeList);
        mIdListview.setAdapter(historyAdapter);
    }

    /**
     * Null when the plate is in neither list, which marks it as temporary and sends remark edits
     * to DataUtil instead of the database.
     */
    private WhiteBlackBean mWhiteBlackBean;
    private String mCarnumRemark;

    private void searchInfo() {

        // Three outcomes: a stored entry with isWhite true, a stored entry with isWhite false, or
        // no entry, which is handled as a temporary plate.
        mWhiteBlackBean = WhiteBlackBeanSqlUtil.getInstance().searchByID(mCarNum);
        if (mWhiteBlackBean != null) { //存在

            // Listed plates hide the add-to-list buttons; only the temporary branch shows them.
            mIdButtomLayout.setVisibility(View.GONE);

            mCarnumRemark = mWhiteBlackBean.getCarnum_remark();

            if (mWhiteBlackBean.getIsWhite()) { //白名单
                mIdTitle.setText("白名单");
                mIdTopBg.setBackgroundResource(R.color.successColor);

                //是否自动播放提示音
                if (DataUtil.getCarWhite(MyApp.getContext())) {
                    ClickUtils.playWhite(MyApp.getContext());
                }

            } else { //黑名单
                mIdTitle.setText("黑名单");
                mIdTopBg.setBackgroundResource(R.color.errorColor);

                //是否自动播放提示音
                if (DataUtil.getCarBlack(MyApp.getContext())) {
                    ClickUtils.playBlack(MyApp.getContext());
                }
            }
        } else { //临时车牌
            mIdTitle.setText("临时车牌");

            //从sp中读取数据缓存
            mCarnumRemark = DataUtil.getCarTemp(MyApp.getContext(), mCarNum);

            mIdTopBg.setBackgroundResource(R.color.warningColor);

            mIdButtomLayout.setVisibility(View.VISIBLE);
        }

        // A missing remark becomes "", so new list entries and the edit dialog get an empty
        // string; for example, a temporary plate with nothing cached shows "备注信息：——".
        if (mCarnumRemark == null) {
            mCarnumRemark = "";
        }
        if (TextUtils.isEmpty(mCarnumRemark)) {
            mIdDetail.setText("备注信息：——");
        } else {
            mIdDetail.setText("备注信息：" + mCarnumRemark);
        }
    }

    /**
     * Looks up every view field and sets this activity as the click listener for the back, image,
     * clear, black, white, remark and more views.
     */
    private void initView() {
        mIdRemain = (LinearLayout) findViewById(R.id.id_remain);
        mIdBack = (ImageView) findViewById(R.id.id_back);
        mImg = (RoundedImageView) findViewById(R.id.img);
        mIdTopBg = (LinearLayout) findViewById(R.id.id_top_bg);
        mIdImg = (ImageView) findViewById(R.id.id_img);
        mIdCarnum = (TextView) findViewById(R.id.id_carnum);
        mIdDetail = (TextView) findViewById(R.id.id_detail);
        mIdClear = (ImageView) findViewById(R.id.id_clear);
        mIdListview = (ListView) findViewById(R.id.id_listview);
        mBtBlack = (TextView) findViewById(R.id.bt_black);
        mBtWhite = (TextView) findViewById(R.id.bt_white);
        mIdButtomLayout = (LinearLayout) findViewById(R.id.id_buttom_layout);
        mIdDetailLayout = (LinearLayout) findViewById(R.id.id_detail_layout);

        mIdBack.setOnClickListener(this);
        mImg.setOnClickListener(this);
        mIdClear.setOnClickListener(this);
        mBtBlack.setOnClickListener(this);
        mBtWhite.setOnClickListener(this);
        mIdDetailLayout.setOnClickListener(this);
        mIdTitle = (TextView) findViewById(R.id.id_title);
        mIdMore = (ImageView) findViewById(R.id.id_more);

        mIdMore.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.id_more: //更多
                // The index passed to onSelect follows this array: 0 adds to the black list, 1 to
                // the white list, 2 makes the plate temporary.
                final String[] infos = new String[]{"添加到黑名单","添加到白名单","添加到临时车牌"};
                YYSDK.getInstance().showPopup(this, infos, null, v, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String value) {

                        switch (position){
                            case 0: //黑名单
                                //判断是否为VIP
                                if (!DataUtil.getVip(MyApp.getContext())) {

                                    //提示VIP
                                    LayoutDialogUtil.checkVIP(CarResultActivity.this);
                                } else {

                                    // The current remark is passed along, so a remark typed while
                                    // the plate was temporary carries over into the list entry;
                                    // false marks it black.
                                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, mCarNum, mCarnumRemark, TimeUtils.getCurrentTime(),false));

                                    ToastUtil.success("已加入黑名单");
                                    // Closes the screen after the change, so the old title and
                                    // colour are not left showing.
                                    finish();
                                }
                                break;
                            case 1: //白名单
                                //判断是否为VIP
                                if (!DataUtil.getVip(MyApp.getContext())) {

                                    //提示VIP
                                    LayoutDialogUtil.checkVIP(CarResultActivity.this);
                                } else {

                                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, mCarNum, mCarnumRemark, TimeUtils.getCurrentTime(),true));

                                    ToastUtil.success("已加入白名单");
                                    finish();
                                }
                                break;
                            case 2:
                                // A plate becomes temporary by deleting its list entry, since
                                // searchInfo treats a missing entry as temporary; this option
                                // needs no VIP check.
                                WhiteBlackBeanSqlUtil.getInstance().delByID(mCarNum);

                                ToastUtil.success("已加入临时车牌");
                                finish();
                                break;
                        }
                    }
                });
                break;
            case R.id.id_detail_layout: //编辑弹窗
                // The dialog opens prefilled with the current remark, and the callback decides
                // where the new text is stored.
                EditDialogUtil.getInstance().edit(this, 1, "备注信息", "", "请输入备注信息", mCarnumRemark, new EditDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        mCarnumRemark = text;

                        // Listed plates save the remark inside their bean and add it again;
                        // temporary plates cache it under the plate number, where searchInfo reads
                        // it back.
                        if (mWhiteBlackBean != null) {
                            mWhiteBlackBean.setCarnum_remark(text); //更新备注
                            //重新加入数据库
                            WhiteBlackBeanSqlUtil.getInstance().add(mWhiteBlackBean);
                        } else {
                            //缓存到sp
                            DataUtil.setCarTemp(MyApp.getContext(), mCarNum, text);
                        }

                        // The text is shown as entered, so an empty remark reads "备注信息：" here
                        // without the dash that searchInfo shows.
                        mIdDetail.setText("备注信息：" + mCarnumRemark);
                    }
                }, false);
                break;
            case R.id.id_back: //返回
                finish();
                break;
            case R.id.bt_white: //添加白名单
                //判断是否为VIP
                if (!DataUtil.getVip(MyApp.getContext())) {

                    //提示VIP
                    LayoutDialogUtil.checkVIP(this);
                } else {

                    // true marks a white list entry; the rest matches the black list button below.
                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, mCarNum, mCarnumRemark, TimeUtils.getCurrentTime(), true));

                    ToastUtil.success("已加入白名单");
                    finish();
                }
                break;
            case R.id.bt_black: //添加黑名单
                //判断是否为VIP
                if (!DataUtil.getVip(MyApp.getContext())) {

                    //提示VIP
                    LayoutDialogUtil.checkVIP(this);
                } else {

                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, mCarNum, mCarnumRemark, TimeUtils.getCurrentTime(),false));

                    ToastUtil.success("已加入黑名单");
                    finish();
                }
                break;
            case R.id.id_clear: //清空时间记录
                // Clearing stores an empty list in the bean and saves it, and showHistory then
                // reloads it from the store.
                List<String > timeList = new ArrayList<>();
                mHistoryBean.setTimeList(timeList);
                //重新加入数据库
                HistoryBeanSqlUtil.getInstance().add(mHistoryBean);

                //刷新历史记录
                showHistory();
                break;
            case R.id.img: //显示大图

                YYSDK.getInstance().showBigImg(this, mImg, mTempPath, true);
                break;
        }
    }

    /**
     * Each row shows one stored time string, its relative form from TimeUtils.format and a delete
     * button; a new row view is inflated on every call.
     */
    private class HistoryAdapter extends BaseAdapter{

        private List<String> mList;

        public HistoryAdapter(List<String> timeList) {
            // Keeps the given list itself, so a delete changes this same list before it is written
            // into mHistoryBean.
            mList = timeList;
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
            //★获取View
            View newsView = View.inflate(CarResultActivity.this, R.layout.item_history_time, null);
            TextView idTime = newsView.findViewById(R.id.id_time);
            TextView idFromNow = newsView.findViewById(R.id.id_from_now);
            ImageView btDel = newsView.findViewById(R.id.bt_del);

            //★数据显示
            String s = mList.get(position);
            idTime.setText("记录时间："+s);
            idFromNow.setText(TimeUtils.format(s));

            //★删除点击事件
            btDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured when the row was built, and notifyDataSetChanged
                    // rebuilds the rows so their positions stay current: with three entries,
                    // deleting index 1 leaves two rows and the old index 2 moves to index 1.
                    mList.remove(position);
                    notifyDataSetChanged();

                    // Writes the shortened list into the history bean and saves it, so the delete
                    // is kept after the screen closes.
                    mHistoryBean.setTimeList(mList);
                    HistoryBeanSqlUtil.getInstance().add(mHistoryBean);

                    ToastUtil.success("删除成功");
                }
            });
            return newsView;
        }
    }

    /**
     * 降序排序
     * @param list
     */
    private static void sortList(List<String> list){
        // Orders times newest first by their parsed long values: compare(100, 200) returns 1, so
        // 200 comes before 100, and equal values keep their relative order.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if(TimeUtils.getLongTime(o1) < TimeUtils.getLongTime(o2)){
                    return 1;
                }else if(TimeUtils.getLongTime(o1) == TimeUtils.getLongTime(o2)){
                    return 0;
                }else{
                    return -1;
                }
            }
        });
    }
}
