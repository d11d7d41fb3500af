/*
 * Acts as the launch screen: it decides whether to show an agreement dialog, then initialises the
 * app, shows a splash ad and opens MainActivity. Control runs from onCreate to showTip, then to
 * MyApp.getInstance().init() and first00, whose ad callback calls jumMain. The shared state is
 * DataUtil's first-tip flag: while getFisrtTip returns true, the dialog appears, and the flag is
 * cleared only when the user ticks the checkbox and confirms. onKeyDown returns true for the Back
 * and Home key codes so the default handling never runs for them.
 */
package com.syvolin.carnumpro.AD;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.youyi.yyviewsdklibrary.YYSDK;
import com.syvolin.carnumpro.R;
import com.syvolin.carnumpro.Activity.MainActivity;
import com.syvolin.carnumpro.Activity.WebViewActivity;
import com.syvolin.carnumpro.Util.DataUtil;
import com.syvolin.carnumpro.Util.LayoutDialogUtil;

public class FirstActivity extends Activity {
    private static final String TAG = "SplashActivity00";
    /**
     * Each of the two link handlers overwrites this field with a new Intent just before starting
     * it.
     */
    private Intent mIntent;
    private Dialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws,
        // so these calls stay ahead of the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        showTip();
    }
    /**
     * 在首页展示声明信息
     */
    private void showTip(){
        if(DataUtil.getFisrtTip(this)){
            // Dismisses any dialog still open from an earlier call before a new one is created, so
            // repeated calls never stack dialogs.
            if(mDialog != null &&mDialog.isShowing()){
                mDialog.dismiss();
            }
            mDialog = LayoutDialogUtil.createDailog(this,R.layout.dialog_xy_agreement);
            // With cancel disabled, Back and outside touches leave the dialog open, so only its
            // buttons can close it.
            mDialog.setCancelable(false);
            TextView textTip = (TextView)mDialog.findViewById(R.id.id_content);
            TextView tvServer = mDialog.findViewById(R.id.tv_server);
            TextView tvPrivate = mDialog.findViewById(R.id.tv_private);
            TextView textCancel = (TextView)mDialog.findViewById(R.id.tv_cancel);
            TextView textSure = (TextView)mDialog.findViewById(R.id.tv_sure);
            final CheckBox checkBox = mDialog.findViewById(R.id.id_checkbox);
            textTip.setText("感谢您使用本软件，应国家工信部要求，同时为了更好地保护您的合法权益。" +
                    "请您务必在使用本软件前，认真阅读《服务协议》和《隐私政策》里面的全部条款，" +
                    "建议您在理解条款并接受的情况下才点击同意，一旦您点击了同意，" +
                    "即表示您已经阅读并接受条款的全部内容，该条款内容将构成对您具有法律约束力的法律文件。");
            tvServer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent =new Intent(FirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《服务协议》");
                    // A nowCheckVersion that starts with "VV" selects the alternate page. Any
                    // other value, including an empty string, selects the default page.
                    if(ADSDK.nowCheckVersion.startsWith("VV")){
                        mIntent.putExtra("url","https://api.app.example/private/carnum/serverv.html");
                    }else{
                        mIntent.putExtra("url","https://api.app.example/private/carnum/server.html");
                    }

                    // The agreement dialog is not dismissed here, so it is still showing when the
                    // user returns from the web page.
                    startActivity(mIntent);
                }
            });
            tvPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mIntent =new Intent(FirstActivity.this,WebViewActivity.class);
                    mIntent.putExtra("title","《隐私政策》");
                    if(ADSDK.nowCheckVersion.startsWith("VV")) {
                        mIntent.putExtra("url", "https://api.app.example/private/carnum/privatev.html");
                    }else{
                        mIntent.putExtra("url", "https://api.app.example/private/carnum/private.html");
                    }
                    startActivity(mIntent);
                }
            });

            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.dismiss();
                    // Finishing leaves the first-tip flag unchanged, so the dialog appears again
                    // on the next launch.
                    FirstActivity.this.finish();
                }
            });
            textSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // On accept, the flag is cleared, then init runs, and only then does first00
                    // start the ad. The no-dialog branch keeps the same init-before-first00 order.
                    if(checkBox.isChecked()){
                        DataUtil.setFisrtTip(FirstActivity.this,false);
                        //真正初始化活动跳转逻辑
                        MyApp.getInstance().init();
                        mDialog.dismiss();
                        first00();
                    }else{
                        // When the box is unticked, only a toast is shown and the dialog stays
                        // open for another try.
                        YYSDK.toast(YYSDK.YToastEnum.err,"请先勾选同意按钮才可继续！");
                    }
                }
            });
        }else{
            //真正初始化活动跳转逻辑
            MyApp.getInstance().init();
            first00();
        }
    }
    private void first00() {
        //展示开屏广告，结束后进入主页
        ADSDK.getInstance().showAD(this, true, new ADSDK.OnADFinishListener()
        {
            @Override
            public void result(boolean ret){
                jumMain();
            }
        });
    }
    private void jumMain(){
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();//结束当前的Activity,避免用户点击返回键后又跳转回SplashActivity
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both key codes fall through to the same return true, which consumes the event.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
