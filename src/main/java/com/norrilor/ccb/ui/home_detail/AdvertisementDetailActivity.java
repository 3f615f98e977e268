/*
 * Shows an advertisement's web page in a WebView under a white toolbar that carries the
 * advertisement's title. Callers launch the screen through start, which puts the serializable
 * advertisement into the intent. onCreate reads it back, builds the toolbar from it and loads its
 * URL into the WebView. onDestroy detaches the WebView from the view tree and destroys it.
 */
package com.norrilor.ccb.ui.home_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.data.db.AdvertisementBean;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;

public class AdvertisementDetailActivity extends BaseActivity {

  /**
   * Extra key written by start and read back in onCreate; the two must use the same key.
   */
  public static final String INTENT_KEY = "advertisement";

  //Bundle 数据
  private AdvertisementBean advertisement;

  private WebView webView;
  private Toolbar toolbar;

  /**
   * Needs advertisement already set; the toolbar first gets the generic string-resource title,
   * which is replaced only when the advertisement has a non-empty title.
   */
  private void initToolbar() {
    setToolBar(R.id.toolbar, R.string.article_detail, 0);

    if (!TextUtils.isEmpty(advertisement.getTitle())) {
      setToolbarTitle(advertisement.getTitle());
    }

    toolbar = getToolBar();
    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    setTitleTextColor(R.color.black_3);
    setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);
  }

  public static void start(Context context, AdvertisementBean advertisement) {
    Intent intent = new Intent(context, AdvertisementDetailActivity.class);
    intent.putExtra(INTENT_KEY, advertisement);
    context.startActivity(intent);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_advertisement_detail);

    StatusBarFontHelper.setStatusBarMode(this, true);

    webView = (WebView) findView(R.id.webView);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // Setting a WebViewClient keeps link loads inside this WebView instead of handing them to
    // another app; the override only calls through to the default.
    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      @Override public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
    });

    // Must be read before initToolbar, which dereferences advertisement.
    advertisement = (AdvertisementBean) getIntent().getSerializableExtra(INTENT_KEY);
    initToolbar();

    // With a null or empty URL nothing is loaded, and the WebView stays blank.
    if (!TextUtils.isEmpty(advertisement.getUrl())) {
      webView.loadUrl(advertisement.getUrl());
    }
  }

  @Override protected void onDestroy() {
    // The WebView is removed from its parent before destroy is called; the field is then cleared
    // so nothing else uses the destroyed view.
    if (webView != null) {
      ViewGroup parent = (ViewGroup) webView.getParent();
      parent.removeView(webView);
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }
}
