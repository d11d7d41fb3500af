/*
 * Base for the app's screens: an activity extending it hands itself to the shared MyApp instance
 * through addActivity during onCreate.
 */
package com.syvolin.carnumpro.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.syvolin.carnumpro.AD.MyApp;

public class BaseActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //activity管理类
        MyApp.getInstance().addActivity(this);

    }

}
