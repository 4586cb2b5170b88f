package com.bridelix.ddsdk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.king.app.updater.AppUpdater;
import com.bridelix.ddsdk.R;
import com.bridelix.ddsdk.base.BaseActivity;
import com.bridelix.ddsdk.model.WebViewModel;
import com.bridelix.ddsdk.util.ToastUtil;
import com.bridelix.ddsdk.util.ToolsUtil;

public class WebViewAc extends BaseActivity implements View.OnClickListener {

    public LinearLayout lin;
    public ImageView ivBack, ivClose, ivOpen;
    public WebView webView;

    private WebViewModel model;

    /**
     * Only the URL is used: a toast announces the download and AppUpdater fetches the file,
     * whatever its MIME type.
     */
    private void startApkDownload(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ToastUtil.show("开始下载…");
        new AppUpdater(this, url).start();
    }

    private void findView() {
        lin = findViewById(R.id.lin);
        ivBack = findViewById(R.id.ivBack);
        ivClose = findViewById(R.id.ivClose);
        ivOpen = findViewById(R.id.ivOpen);
        webView = findViewById(R.id.webView);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, mixed content is allowed so http images and scripts still load
            // inside https pages; older versions lack this setting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("weixin://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.show("请先安装微信");
                    }
                    return true;
                } else {
                    // Every other URL is loaded in this same WebView, so redirects never open an
                    // external browser.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setDownloadListener((String url, String userAgent, String contentDisposition, String mimetype, long contentLength) -> startApkDownload(url, userAgent, contentDisposition, mimetype, contentLength));

        // The placeholder text stays up until the model supplies the real content.
        webView.loadData("正在跳转中……", "text/html; charset=UTF-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            webView.goBack();
        } else if (v.getId() == R.id.ivClose) {
            finish();
        } else if (v.getId() == R.id.ivOpen) {
            // Opens whatever page the WebView currently shows, which may differ from the starting
            // URL after redirects.
            ToolsUtil.openWithDefaultBrowser(webView.getUrl(), this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);

        model = new WebViewModel(this);

        findView();
        initWebView();

        // The extra defaults to false, so a caller that omits it gets handleAdsUrlContent rather
        // than a fetch.
        if (getIntent().getBooleanExtra("isNeed2Request", false)) {
            model.getAdsUrlContent(getIntent().getStringExtra("url"));
        } else {
            model.handleAdsUrlContent(getIntent().getStringExtra("url"));
        }
        initOnClick(this, ivBack, ivClose, ivOpen);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history while there is any; on the first page it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
