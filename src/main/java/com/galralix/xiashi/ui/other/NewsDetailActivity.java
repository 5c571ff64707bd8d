/*
 * Shows a web page inside a WebView, for the url that NewsDetailActivity__JumpCenter delivers
 * through the launching intent. init fills url, configures JavaScript, caching, zoom and layout,
 * starts the load, and then attaches the link handler and the chrome client.
 */
package com.galralix.xiashi.ui.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.api.InjectParam;
import com.galralix.xiashi.R;
import com.galralix.xiashi.base.ActivityInfo;
import com.galralix.xiashi.base.BaseActivity;

@ActivityInfo(layout = R.layout.activity_news_detail, title = "资讯详情")
public class NewsDetailActivity extends BaseActivity {
    @BindView(R.id.web)
    WebView web;

    @InjectParam
    String url;
    /**
     * Decides where tapped links go: http and https stay in this WebView, and any other scheme is
     * offered to other apps.
     */
    public class WebViewController extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null){
                // Returning false when there is no url lets the WebView handle the navigation
                // itself.
                return false;
            }
            try {
                // Non-web schemes are handed to other apps
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // If starting another app throws, the link is still reported as handled, so the
                // WebView does not try to load it.
                return true;
            }
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

        }

    };
    @Override
    protected void init() {
        // This must run before loadUrl below, because it sets url from the intent.
        NewsDetailActivity__JumpCenter.bind(this);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        // A cached copy is used whenever one exists, even if it has expired; the network is used
        // only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        // Single-column layout moves the content into one column as wide as the view.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(true);
        settings.setDefaultFontSize(12);
        web.loadUrl(url);
        web.setWebViewClient(new WebViewController());
        web.setWebChromeClient(chromeClient);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
