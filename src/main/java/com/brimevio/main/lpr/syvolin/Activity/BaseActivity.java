package com.brimevio.main.lpr.syvolin.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.brimevio.main.lpr.syvolin.App.MyApp;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so every subclass is registered with MyApp before its own
        // setup.
        MyApp.getInstance().addActivity(this);//添加到Activity容器中

    }
}
