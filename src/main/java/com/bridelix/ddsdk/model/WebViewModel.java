/*
 * Loads an ad landing page into the WebViewAc's WebView, either from the URL directly or by
 * fetching the page body first. getAdsUrlContent POSTs to the URL and renders the returned HTML
 * with that URL as the base, so relative links still resolve. On error it falls back to
 * handleAdsUrlContent, which lets the WebView load the URL itself.
 */
package com.bridelix.ddsdk.model;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.bridelix.ddsdk.activity.WebViewAc;

/**
 * 广告落地页：直接打开链接，或先取回链接的内容再显示
 */
public class WebViewModel {

    private final WebViewAc ac;

    public WebViewModel(WebViewAc ac) {
        this.ac = ac;
    }

    public void getAdsUrlContent(String url) {
        OkGo.<String>post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ac.webView.loadDataWithBaseURL(url, response.body(), "text/html", "utf-8", null);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                handleAdsUrlContent(url);
            }
        });
    }

    public void handleAdsUrlContent(String url) {
        ac.webView.loadUrl(url);
    }
}
