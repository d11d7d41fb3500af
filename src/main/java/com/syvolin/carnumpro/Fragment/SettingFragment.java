/*
 * Settings screen. onCreateView inflates the layout, binds views, shows the app version on the
 * update row, and wires each row through setClick. The feedback row sends an email, share opens a
 * chooser with a store link, and update calls Bugly's Beta.checkUpgrade. The privacy and service
 * rows open WebViewActivity with a title and a URL chosen by the ADSDK.nowCheckVersion prefix, and
 * exit asks for confirmation before calling MyApp exit.
 */
package com.syvolin.carnumpro.Fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.bugly.beta.Beta;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MyNameDetailView;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Activity.WebViewActivity;
import com.syvolin.carnumpro.AD.ADSDK;
import com.syvolin.carnumpro.AD.MyApp;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;
import com.syvolin.carnumpro.Util.PhoneUtil;

import java.io.FileInputStream;

@SuppressLint("ValidFragment")
public class SettingFragment extends Fragment {

    private static final String TAG = "SettingFragment";
    @Bind(R.id.id_remain)
    ImageView mIdRemain;
    @Bind(R.id.img_user_logo)
    RoundedImageView mImgUserLogo;
    @Bind(R.id.id_bt_quetion)
    MyNameDetailView mIdBtQuetion;
    @Bind(R.id.id_bt_share)
    MyNameDetailView mIdBtShare;
    @Bind(R.id.id_bt_update)
    MyNameDetailView mIdBtUpdate;
    @Bind(R.id.id_private)
    MyNameDetailView mIdPrivate;
    @Bind(R.id.id_server)
    MyNameDetailView mIdServer;
    @Bind(R.id.id_bt_exit)
    TextView mIdBtExit;

    private FileInputStream mInputStream;
    private String mFilePath;
    /**
     * Set only by the one-argument constructor. It is used for the web intents, the exit dialog
     * and getVersion.
     */
    private Context mContext;
    /**
     * Shared by the privacy and service handlers; each click builds a new intent and overwrites
     * it.
     */
    private Intent mIntent;


    public SettingFragment() {
    }

    @SuppressLint("ValidFragment")
    public SettingFragment(Context context) {
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_setting, null);
        // Binding must precede setDetail and setClick, which use the bound fields.
        ButterKnife.bind(this, view);

        mIdBtUpdate.setDetail("当前版本：" + PhoneUtil.getAPPVersion());
        setClick();

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void setClick() {

        mIdBtQuetion.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                sendMail();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtShare.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                shareapk();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtUpdate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Beta.checkUpgrade();
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdPrivate.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                // A version string starting with "VV" selects the alternate privacy page; any
                // other value selects the default one.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {

                    mIntent.putExtra("url", "https://api.app.example/private/carnum/privatev.html");

                } else {
                    mIntent.putExtra("url", "https://api.app.example/private/carnum/private.html");

                }

                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdServer.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View view) {
                mIntent = new Intent(mContext, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");

                // The same "VV" prefix rule chooses between the two service-agreement pages.
                if (ADSDK.nowCheckVersion.startsWith("VV")) {
                    mIntent.putExtra("url", "https://api.app.example/private/carnum/serverv.html");
                } else {
                    mIntent.putExtra("url", "https://api.app.example/private/carnum/server.html");
                }
                startActivity(mIntent);
            }

            @Override
            public void onChecked(boolean checked) {

            }
        });
        mIdBtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a confirm dialog with cancel and confirm labels. Only a confirmed result
                // exits the app; cancelling just closes the dialog.
                LayoutDialogUtil.showSureDialog(mContext,  "温馨提示",  "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean confirmed) {

                        if (confirmed) {
                            MyApp.getInstance().exit();
                        }
                    }
                });

            }
        });

    }

    /**
     * 发送邮件给我，交流
     */
    private void sendMail() {
        // The whole build-and-launch sequence is guarded, so a failure such as having no mail app
        // shows a warning toast instead of crashing.
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            // The body joins three string resources with the device brand and model, with one
            // value per line.
            String content = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel() + "\n" + getString(R.string.qsn);
            emailIntent.setData(Uri.parse("mailto:support@app.example"));
            // The subject is a string resource followed by the version name, which is empty if the
            // lookup fails.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + getVersion());
            emailIntent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(emailIntent);

        } catch (Exception e) {
            ToastUtil.warning("手机不支持");

            e.printStackTrace();
        }

    }


    /**
     * 分享apk的方法
     */
    private void shareapk() {
        // The shared text is a store link built from this app's package name.
        String apkpath = "https://a.app.qq.com/o/simple.jsp?pkgname=" + MyApp.getContext().getPackageName();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, apkpath);
        intent.setType("text/plain");
        // The chooser lets the user pick the app that receives the plain-text link.
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    private String getVersion() {
        // Reads versionName from the package manager for this app's own package.
        try {
            PackageManager manager = mContext.getPackageManager();
            // Flag 0 asks for the basic package info only.
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            String version = info.versionName;
            return version;

        } catch (Exception e) {
            e.printStackTrace();
            // On any lookup failure it returns an empty string, so the mail subject still builds.
            return "";
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the eight bound fields after the view is destroyed.
        ButterKnife.unbind(this);

    }


}
