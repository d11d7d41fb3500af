/*
 * Hosts four fragments behind a bottom navigation bar and loads first-run data. onCreate either
 * builds the fragments or, after recreation, recovers them by the same tags the replace
 * transactions use. It then attaches the listener that swaps the chosen fragment into the frame. A
 * background thread loads CarNumBean records from a bundled raw JSON resource into the database on
 * first install. The activity exits the app unless it is a debug build or the YYSDK signature
 * check passes.
 */
package com.syvolin.carnumpro.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Bean.SQL.CarNumBean;
import com.syvolin.carnumpro.Bean.SQL.CarNumBeanSqlUtil;
import com.syvolin.carnumpro.Fragment.CarNumFragment;
import com.syvolin.carnumpro.Fragment.KnowFragment;
import com.syvolin.carnumpro.Fragment.SettingFragment;
import com.syvolin.carnumpro.Fragment.UserFragment;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.DebugUtli;
import com.syvolin.carnumpro.Util.PhoneUtil;
import com.youyi.yyviewsdklibrary.ArrayGson;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    private static final String TAG = "CarMainActivity";

    FrameLayout mIdMainFramelayout;
    BottomNavigationView mNavigation;

    private Intent mIntent;
    private Dialog mDialog;
    private CarNumFragment mCarNumFragment;
    private UserFragment mUserFragment;

    private KnowFragment mKnowFragment;
    private SettingFragment mSettingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        // A null bundle means a fresh start, so the fragments are created and the first tab is
        // selected.
        if (savedInstanceState == null) {
            //初始化菜单
            setMenu();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // These tags must match the ones given to replace in setMenuNavigation, or the lookup
            // returns null.
            mCarNumFragment = (CarNumFragment) fragmentManager.findFragmentByTag("CarNumFragment");
            mUserFragment = (UserFragment) fragmentManager.findFragmentByTag("UserFragment");
            mKnowFragment = (KnowFragment) fragmentManager.findFragmentByTag("KnowFragment");
            mSettingFragment = (SettingFragment) fragmentManager.findFragmentByTag("SettingFragment");

            // If any of the four is missing, all four are recreated and the first tab is
            // reselected. Otherwise only the listener is reattached, because the fragment manager
            // has already restored the shown fragment.
            if (mCarNumFragment == null || mUserFragment == null || mKnowFragment == null || mSettingFragment == null) {
                //初始化菜单
                setMenu();
            } else {
                setMenuNavigation();
            }

        }
        initFirstData();


        // Runs after setup. When neither check passes, MyApp.exit is called.
        if(DebugUtli.isDebugVersion(MyApp.getContext()) ||  YYSDK.getInstance().isRightSign(SignEnum.alijia2021) == true){
            //渠道校验通过
        }else {
            //退出
            MyApp.getInstance().exit();
        }
    }


    /**
     * 初始化首次首装的数据
     */
    private void initFirstData() {
        // Runs off the main thread because initNormal reads a raw resource and inserts a whole
        // list into the database.
        new Thread() {
            @Override
            public void run() {
                if (DataUtil.getFisrtData(MainActivity.this) == true) {

                    //初始化首次首装的数据
                    DataUtil.setFisrtData(MainActivity.this, false);
                    initNormal();
                } else {
                    //非首次首装，标记当前版本已处理
                    if (DataUtil.getFirstVersionData(MainActivity.this, PhoneUtil.getAPPVersion())) {
                        DataUtil.setFirstVersionData(MainActivity.this, PhoneUtil.getAPPVersion(), false);
                    }
                }
            }
        }.start();
    }

    private void initNormal() {
        // readFromRaw returns null if reading fails, and the result goes straight to the JSON list
        // parser.
        String jsonData = readFromRaw(R.raw.carnum);
        ArrayList<CarNumBean> carNumBeanList = new ArrayGson().fromJsonList(jsonData, CarNumBean.class);
        CarNumBeanSqlUtil.getInstance().addList(carNumBeanList);

    }

    /**
     * Opens the raw resource through the application context and returns its full text. If any
     * exception occurs, it prints the stack trace and returns null.
     */
    public static String readFromRaw(int resId) {
        String result = null;
        try {
            InputStream in = null;
            in = MyApp.getContext().getResources().openRawResource(resId);
            result = readTextFromSDcard(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    private static String readTextFromSDcard(InputStream in) throws Exception {
        InputStreamReader reader = new InputStreamReader(in);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        // readLine strips line endings, so "\n" is added back after each line; the lines "a" and
        // "b" become "a\nb\n".
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }





    /**
     * 初始化菜单
     */
    private void setMenu() {
        // Each fragment receives this activity through its constructor.
        mCarNumFragment = new CarNumFragment(this);
        mUserFragment = new UserFragment(this);
        mKnowFragment = new KnowFragment(this);
        mSettingFragment = new SettingFragment(this);
        //设置底部菜单选择器
        setMenuNavigation();
        //默认选中
        mNavigation.setSelectedItemId(R.id.id_menu_lib);

    }

    private void setMenuNavigation() {
        mNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Each tab replaces the frame's content with its fragment under a fixed tag.
                // commitAllowingStateLoss lets the swap commit even after the activity state has
                // been saved.
                switch (item.getItemId()) {
                    case R.id.id_menu_lib:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout,
                                        mCarNumFragment,
                                        "CarNumFragment")
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_history:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout,
                                        mUserFragment,
                                        "UserFragment")
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_question:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout,
                                        mKnowFragment,
                                        "KnowFragment")
                                .commitAllowingStateLoss();
                        break;

                    case R.id.id_menu_setting:
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.id_main_framelayout,
                                        mSettingFragment,
                                        "SettingFragment")
                                .commitAllowingStateLoss();
                        break;





                }
                // Returning true marks the tapped item as selected, including ids that match no
                // case.
                return true;
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mIdMainFramelayout = (FrameLayout) findViewById(R.id.id_main_framelayout);
        mNavigation =  findViewById(R.id.navigation);

    }



}
