/*
 * Builds the user screen: a three-page ViewPager (history, whitelist, blacklist) driven by a tab
 * strip, and a title bar whose back button opens a menu for adding plates and whose menu button
 * starts WhiteBlackSettingActivity. If the app version string starts with "TK", the add menu
 * imports batches from a UTF-8 txt file; otherwise batches are typed into a dialog. Every add path
 * first checks VIP status, then writes WhiteBlackBean rows through WhiteBlackBeanSqlUtil and posts
 * a FreshUserBean on the default EventBus. mContext, set by the one-argument constructor, is the
 * context used for every dialog, popup, picker and child page.
 */
package com.syvolin.carnumpro.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Activity.WhiteBlackSettingActivity;
import com.syvolin.carnumpro.Bean.FreshUserBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBean;
import com.syvolin.carnumpro.Bean.SQL.WhiteBlackBeanSqlUtil;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Util.ActivityUtil;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.EditDialogUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.PhoneUtil;
import com.syvolin.carnumpro.Util.TimeUtils;
import com.youyi.tablayout.YYTabLayout;
import com.youyi.yyfilepickerlibrary.SDK.YYPickSDK;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserFragment extends Fragment {
    private Context mContext;
    /**
     * mTitleArray and mFragments are parallel: index i of the title array labels page i of the
     * fragment list, so both must be built in the same order before the adapter is set.
     */
    private String[] mTitleArray;
    private List<Fragment> mFragments;

    /**
     * View references looked up from fragment_user in onCreateView.
     */
    LinearLayout mIdRemain;
    TitleBarView mIdTitleBar;
    YYTabLayout mIdTbLine;
    ViewPager mIdViewPager;

    private static final String TAG = "UserFragment";

    public UserFragment() {
        // 必须要有一个默认的无参构造函数
    }

    /**
     * The stored context is passed on to the child pages, popups, dialogs, permission request and
     * file picker created by this fragment.
     */
    public UserFragment(Context context) {
        mContext = context;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, null);

        mIdRemain = view.findViewById(R.id.id_remain);
        mIdTitleBar = view.findViewById(R.id.id_title_bar);
        mIdTbLine = view.findViewById(R.id.id_tb_line);
        mIdViewPager = view.findViewById(R.id.id_view_pager);

        // Must run after mIdViewPager and mIdTbLine are looked up, because it uses both.
        setViewPager();

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // The version string picks the menu: versions starting with "TK" get the
                // txt-import menu, all others get the typed batch menu.
                if (PhoneUtil.getAPPVersion().startsWith("TK")) {
                    // TK版本
                    addWhiteBlackTxt(view);
                } else {
                    addWhiteBlack(view);
                }
            }

            @Override
            public void onMenuClick(View view) {
                // The menu button opens WhiteBlackSettingActivity with the stored context.
                ActivityUtil.skipActivity(mContext, WhiteBlackSettingActivity.class);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });

        return view;
    }

    /**
     * 添加黑白名单
     */
    private void addWhiteBlack(View view) {
        // menu and images are parallel arrays; the position passed to onSelect is the index into
        // them, so reordering one without the other mismatches labels, icons and switch cases.
        String[] menu = new String[]{"手动添加白名单", "手动添加黑名单", "批量添加白名单", "批量添加黑名单"};
        int images[] = new int[]{R.drawable.uwhite, R.drawable.ublack, R.drawable.uwhite, R.drawable.ublack};
        YYSDK.getInstance().showPopup(mContext, menu, images, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                switch (position) {
                    case 0: // 手动添加白名单
                        // Each case repeats this VIP gate: without VIP, checkVIP is shown and the
                        // case returns before any dialog opens or any row is written.
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        // The boolean passed here is true for the whitelist case, the same value
                        // stored as the last bean argument below.
                        EditDialogUtil.getInstance().editCarNum(mContext, true, "", "", new EditDialogUtil.EditCarnumMethod() {
                            @Override
                            public void edit(String carNum, String remark) {
                                // Saves the entered plate and remark with the current time; the
                                // final true puts the row in the whitelist, and the first argument
                                // is left null.
                                WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), true));
                                // Posts a FreshUserBean on the default EventBus after each single
                                // insert.
                                EventBus.getDefault().post(new FreshUserBean(true));
                            }
                        });
                        break;
                    case 1: // 手动添加黑名单
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        EditDialogUtil.getInstance().editCarNum(mContext, false, "", "", new EditDialogUtil.EditCarnumMethod() {
                            @Override
                            public void edit(String carNum, String remark) {
                                WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), false));
                                EventBus.getDefault().post(new FreshUserBean(true));
                            }
                        });
                        break;
                    case 2: // 批量添加白名单
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        LayoutDialogUtil.getInstance().addBlackAndWhite(mContext, "批量添加白名单", new LayoutDialogUtil.OnResultListener() {
                            @Override
                            public void result(String carNumFormate) {
                                // The dialog text is split on line breaks and each piece is
                                // trimmed; for example "A1\n B2 " gives "A1" and "B2", while a
                                // blank line between them would be stored as an empty plate.
                                String[] carNums = carNumFormate.split("\\n");
                                for (String num : carNums) {
                                    String carNum = num.trim();
                                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNum, "", TimeUtils.getCurrentTime(), true));
                                }
                                // The event is posted once after the whole loop, not once per row.
                                EventBus.getDefault().post(new FreshUserBean(true));
                                ToastUtil.success("添加成功");
                            }
                        });
                        break;
                    case 3: // 批量添加黑名单
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        LayoutDialogUtil.getInstance().addBlackAndWhite(mContext, "批量添加黑名单", new LayoutDialogUtil.OnResultListener() {
                            @Override
                            public void result(String carNumFormate) {
                                // Each line is stored exactly as split, without trimming, with an
                                // empty remark and false for the blacklist.
                                String[] carNums = carNumFormate.split("\\n");
                                for (String num : carNums) {
                                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, num, "", TimeUtils.getCurrentTime(), false));
                                }
                                EventBus.getDefault().post(new FreshUserBean(true));
                                ToastUtil.success("添加成功");
                            }
                        });
                        break;
                }
            }
        });
    }

    private void addWhiteBlackTxt(View view) {
        // Same layout as the typed menu; only positions 2 and 3 differ, importing from a txt file
        // instead of a text dialog.
        String[] menu = new String[]{"手动添加白名单", "手动添加黑名单", "批量添加白名单(txt)", "批量添加黑名单(txt)"};
        int images[] = new int[]{R.drawable.uwhite, R.drawable.ublack, R.drawable.uwhite, R.drawable.ublack};
        YYSDK.getInstance().showPopup(mContext, menu, images, view, new OnSelectListener() {
            @Override
            public void onSelect(int position, String content) {
                switch (position) {
                    case 0: // 手动添加白名单
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        EditDialogUtil.getInstance().editCarNum(mContext, true, "", "", new EditDialogUtil.EditCarnumMethod() {
                            @Override
                            public void edit(String carNum, String remark) {
                                WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), true));
                                EventBus.getDefault().post(new FreshUserBean(true));
                            }
                        });
                        break;
                    case 1: // 手动添加黑名单
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        EditDialogUtil.getInstance().editCarNum(mContext, false, "", "", new EditDialogUtil.EditCarnumMethod() {
                            @Override
                            public void edit(String carNum, String remark) {
                                WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNum, remark, TimeUtils.getCurrentTime(), false));
                                EventBus.getDefault().post(new FreshUserBean(true));
                            }
                        });
                        break;
                    case 2: // 批量添加白名单txt
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        // Before picking a file the user sees the expected format: UTF-8 text, one
                        // record per line, plate and remark joined by "#".
                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示",
                                "1.txt文件编码为utf-8格式;\n2.格式：车牌#备注信息；\n3.一行代表一条数据"
                                , true, false, "取消", "确定"
                                , new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            // Only a confirmed dialog reaches this storage
                                            // permission request, and only a granted permission
                                            // reaches the file picker.
                                            YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                                                @Override
                                                public void result(boolean isSuc, String content) {
                                                    if (isSuc) {
                                                        // The picker is limited to "txt" files and a count
                                                        // of 1, so a successful result carries the single
                                                        // chosen path at index 0.
                                                        YYPickSDK.getInstance(mContext).choseFile("txt", 1, true, new YYPickSDK.OnPickListener() {
                                                            @Override
                                                            public void result(boolean isSuc, String content, List<String> filePaths) {
                                                                if (isSuc) {
                                                                    resloveTxt(filePaths.get(0), true);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                        break;
                    case 3: // 批量添加黑名单txt
                        if (!DataUtil.getVip(MyApp.getContext())) {
                            LayoutDialogUtil.checkVIP(mContext);
                            return;
                        }

                        LayoutDialogUtil.showSureDialog(mContext, "温馨提示",
                                "1.txt文件编码为utf-8格式;\n2.格式：车牌#备注信息；\n3.一行代表一条车牌数据;"
                                , true, false, "取消", "确定"
                                , new LayoutDialogUtil.OnResultClickListener() {
                                    @Override
                                    public void result(boolean isSure) {
                                        if (isSure) {
                                            YYPerUtils.sdThree(mContext, "本地存储权限申请目的：\n读取本地文件、文件分享、文件保存", new OnPerListener() {
                                                @Override
                                                public void result(boolean isSuc, String content) {
                                                    if (isSuc) {
                                                        YYPickSDK.getInstance(mContext).choseFile("txt", 1, true, new YYPickSDK.OnPickListener() {
                                                            @Override
                                                            public void result(boolean isSuc, String content, List<String> filePaths) {
                                                                if (isSuc) {
                                                                    // false routes the parsed rows into the blacklist.
                                                                    resloveTxt(filePaths.get(0), false);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });

                        break;
                }
            }
        });
    }

    /**
     * 解析txt数据, 并插入到数据库
     */
    private void resloveTxt(String path, boolean isWhite) {
        // getFileContent ends every line with "\n", so this split yields one element per file
        // line; an empty or unreadable file gives "" and one empty element, which is added as an
        // empty plate.
        String txt = getFileContent(path);

        String[] contents = txt.split("\\n");
        for (String s : contents) {
            Log.d(TAG, "单行：" + s);
            // Lines with "#" are split into plate and remark; lines without it are stored whole as
            // the plate with an empty remark.
            if (s.contains("#")) {
                String[] carNums = s.split("#");
                // For example "AB123#staff" gives plate "AB123" and remark "staff"; "AB123#x#y"
                // keeps only "x" as remark; "AB123#" splits to one element because trailing empty
                // strings are dropped, so the whole line "AB123#" becomes the plate.
                if (carNums.length >= 2) {
                    Log.d(TAG, "单行00：" + carNums[0] + "：" + carNums[1]);
                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, carNums[0], carNums[1], TimeUtils.getCurrentTime(), isWhite));
                } else {
                    Log.d(TAG, "单行01：");
                    WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, s, "", TimeUtils.getCurrentTime(), isWhite));
                }
            } else {
                WhiteBlackBeanSqlUtil.getInstance().add(new WhiteBlackBean(null, s, "", TimeUtils.getCurrentTime(), isWhite));
            }
        }
        // One refresh event and one success toast are issued after all lines are inserted.
        EventBus.getDefault().post(new FreshUserBean(true));
        ToastUtil.success("添加成功");
    }

    /**
     * 读取txt
     */
    public static String getFileContent(String filePath) {
        // Returns the file's lines each followed by "\n"; if the file cannot be opened the result
        // stays "", and a read failure midway returns what was read so far.
        String content = "";
        File file = new File(filePath);
        try {
            InputStream instream = new FileInputStream(file);
            // Decodes as UTF-8, the encoding the import dialog asks the user to use.
            InputStreamReader inputreader = new InputStreamReader(instream, "utf-8");
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            while ((line = buffreader.readLine()) != null) {
                content += line + "\n";
            }
            // Closing the FileInputStream ends the read; the reader and buffer wrap that same
            // stream.
            instream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }


    private boolean mIsViewInitialized = false;

    /**
     * 设置 ViewPager 容器
     */
    private void setViewPager() {
        // The page order here, history then whitelist then blacklist, must match the title order
        // below.
        mFragments = new ArrayList<>();
        mFragments.add(new UserFragment_History(mContext));
        mFragments.add(new UserFragment_White(mContext));
        mFragments.add(new UserFragment_Black(mContext));

        List<String> list = new ArrayList<>();
        list.add("历史记录");
        list.add("白名单");
        list.add("黑名单");
        mTitleArray = list.toArray(new String[list.size()]);

        // The child fragment manager is used because the pages live inside this fragment.
        mIdViewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
        // Runs after the adapter is set, so the tab layout receives a pager that already has its
        // pages.
        setMethod(mIdViewPager, mIdTbLine);
    }

    /**
     * 设置内容
     */
    private void setMethod(ViewPager pager, YYTabLayout mbLine) {
        // Binds the titles to the pager; the select and reselect callbacks do nothing here.
        mbLine.setData(mTitleArray, pager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the adapter when the view goes away; the next onCreateView builds a new fragment
        // list and adapter through setViewPager.
        if (mIdViewPager != null) {
            mIdViewPager.setAdapter(null);
        }
    }

    /**
     * 自定义的 FragmentPagerAdapter
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // The page count comes from mFragments, so it is three as built in setViewPager.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in setViewPager; FragmentPagerAdapter calls this only
            // when no fragment for that position is already held by the child manager.
            return mFragments.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                // Any exception while restoring saved pager state is logged and swallowed, so the
                // screen still opens with pages supplied by getItem.
                super.restoreState(state, loader);
            } catch (Exception e) {
                Log.e(TAG, "restoreState: ", e);
            }
        }
    }

}
