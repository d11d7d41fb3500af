/*
 * Base for the app's screens: each subclass's onCreate first registers the activity with the MyApp
 * singleton's activity container, then runs its own setup.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.syvolin.carnumpro.AD.MyApp;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);//添加到Activity容器中

    }
}
