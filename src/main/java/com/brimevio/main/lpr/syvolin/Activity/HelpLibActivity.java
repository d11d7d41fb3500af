/*
 * Static help screen: it inflates the help layout and binds the title bar, whose back button
 * closes the activity, while title and menu taps do nothing.
 */
package com.brimevio.main.lpr.syvolin.Activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brimevio.main.lpr.R;

public class HelpLibActivity extends BaseActivity {
    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mIdTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_lib);
        // Binding has to follow setContentView; setTitle then relies on mIdTitleBar being set.
        ButterKnife.bind(this);
        setTitle();
    }

    private void setTitle() {
        mIdTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {

            }
        });

    }

}
