// Stand-in for the billing service (not rebuilt): it shows the VIP offer and answers unpaid.
// There is no way to pay here, and it never sets VIP (DataUtil.setVip).
package com.syvolin.carnumpro.wxapi;

import android.os.Bundle;
import android.view.View;

import com.syvolin.carnumpro.Activity.BaseActivity;
import com.syvolin.carnumpro.R;

public class PayVIPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_vip);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
