/*
 * Shows a web page under a title, both taken from the launching Intent's extras "title" and "url".
 */
package com.syvolin.carnumpro.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.syvolin.carnumpro.R;

/**
 * 协议页面：extras 里的 title 作标题，url 在 WebView 中打开。
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView title = findViewById(R.id.id_title);
        WebView webView = findViewById(R.id.id_webview);
        // The keys "title" and "url" must match the ones the caller puts in the Intent.
        title.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
