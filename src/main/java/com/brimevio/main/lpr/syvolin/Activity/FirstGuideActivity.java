/*
 * Full-screen guide shown before the main screen: three inflated help pages are served by a small
 * pager adapter, and a spring indicator tracks them. The start button on the third page records
 * that the guide has been seen, opens FirstActivity and closes the guide. A back press does not
 * close the screen at once: the first press shows a toast and stores its time, and a second press
 * within two seconds finishes the activity.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brimevio.main.lpr.R;
import com.syvolin.carnumpro.AD.FirstActivity;
import com.syvolin.carnumpro.Util.DataUtil;

import github.chenupt.springindicator.SpringIndicator;

import java.util.ArrayList;
import java.util.List;

public class FirstGuideActivity extends BaseActivity {
    @Bind(R.id.id_viewpager)
    ViewPager mIdViewpager;
    @Bind(R.id.indicator)
    SpringIndicator mIndicator;
    private List<View> mViewList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android rejects the
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,// 隐藏掉电量等状态栏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_guide);
        // Binding has to follow setContentView so the bound ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        setViewpager();
    }

    /**
     * 设置导航界面
     */
    private void setViewpager() {
        // All three pages are inflated once and kept in this list, so swiping between them reuses
        // the same view objects.
        mViewList = new ArrayList<>();
        View view01 = View.inflate(this, R.layout.activity_help01, null);
        View view02 = View.inflate(this, R.layout.activity_help02, null);
        View view03 = View.inflate(this, R.layout.activity_help03, null);
        TextView start = (TextView) view03.findViewById(R.id.id_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /***
                 * 进入主页面
                 */
                DataUtil.setHasShowGuide(FirstGuideActivity.this, true);
                startActivity(new Intent(FirstGuideActivity.this, FirstActivity.class));
                finish();
            }
        });
        mViewList.add(view01);
        mViewList.add(view02);
        mViewList.add(view03);
        // The adapter is set only after the list is filled, because getCount reads its size.
        mIdViewpager.setAdapter(new MyApdapter());
        // The indicator is attached after the adapter so it can read the page count and titles.
        mIndicator.setViewPager(mIdViewpager);
    }

    private class MyApdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            View view = mViewList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based, so position 0 is labelled 1 and position 2 is labelled 3.
            return "" + (position + 1);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means no press yet.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // The superclass is skipped, so the default back handling never runs and exit() alone
            // decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        try {
            // For example, on the first press exitTime is 0, so the gap is larger than 2000, the
            // toast shows and the time is stored. A press 1500 ms later finishes the activity,
            // while a press 3000 ms later shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.info("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
