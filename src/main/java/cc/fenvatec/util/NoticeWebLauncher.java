/*
 * Reads notice 33 from App and splits its content on commas into site addresses. It then fills a
 * container with one WebView per address, either for all of them or for one chosen at random.
 * Every call empties the container first.
 */
package cc.fenvatec.util;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import cc.fenvatec.app.App;
import cc.fenvatec.bean.response.NoticeBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Shows the web sites the notices name (notice 33, content "url,url,…") in a container: all of
 * them, or one at random.
 */
public class NoticeWebLauncher {

    private static final int SITES_NOTICE = 33;

    /** When the sites were last shown on the main screen (ms). */
    public static long lastVisitTime;

    public static void showAllSites(Activity activity, LinearLayout container) {
        show(activity, container, sites());
    }

    public static void showRandomSites(Activity activity, LinearLayout container) {
        List<String> sites = sites();
        // An empty list is passed on as is, which still clears the container; otherwise
        // nextInt(size) picks one index, such as 0, 1 or 2 for three sites.
        show(activity, container, sites.isEmpty() ? sites
                : Collections.singletonList(sites.get(new Random().nextInt(sites.size()))));
    }

    private static List<String> sites() {
        List<String> sites = new ArrayList<>();
        NoticeBean notice = App.getNotice(SITES_NOTICE);
        if (notice != null && notice.content != null) {
            // Pieces are trimmed and blank ones dropped, so content " a.com, ,b.com " yields a.com
            // and b.com.
            for (String site : notice.content.split(",")) {
                if (!site.trim().isEmpty()) {
                    sites.add(site.trim());
                }
            }
        }
        return sites;
    }

    private static void show(Activity activity, LinearLayout container, List<String> sites) {
        // Removing the old views first means repeated calls replace the shown sites rather than
        // stack them.
        container.removeAllViews();
        for (String site : sites) {
            WebView webView = new WebView(activity);
            // A WebViewClient keeps link navigation inside the WebView instead of handing it to
            // another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(site);
            // Each page takes the full width and is as tall as its content.
            container.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }
}
