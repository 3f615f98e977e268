/*
 * Provides a shared activity base that runs a custom toolbar, an in-layout loading overlay and
 * soft-keyboard toggling, and makes the status bar translucent on KitKat and later. Subclasses
 * call setToolBar after their layout is in place to bind the toolbar's child views, and most
 * setters then skip any of those views that were not found. initLoadingView likewise binds the
 * overlay and a retry callback. After that, showLoading, setNetError and dismissLoading switch the
 * overlay between its states. onDestroy drops every pending callback on the shared handler, and
 * the analytics agent is told of each pause and resume.
 */
package com.norrilor.ccb.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrilor.ccb.R;

public class BaseActivity extends AppCompatActivity implements LoadingView {

  /**
   * Set in onDestroy and read by isDestroyedCompatible only below API 17, where the framework's
   * isDestroyed does not exist.
   */
  private boolean destroyed = false;
  /**
   * Stays null until initLoadingView finds R.id.loading_lay; while it is null, showLoading,
   * setNetError and dismissLoading do nothing.
   */
  private FrameLayout loadingLayout;
  /**
   * Called when the user taps the overlay after setNetError has shown the error state.
   */
  private RetryCallback loadingListener;
  private TextView loadingMessage;
  private ProgressBar loadingProgress;
  private Toolbar toolBar;

  private ActionMenuView toolbarRightMenu;
  protected ImageView toolbarIcon;
  protected TextView toolbarLocation;
  protected TextView toolbarTitle;
  private LinearLayout toolbarTitleLayout;

  /**
   * Bound to the thread that constructs the activity; onDestroy removes all its callbacks and
   * messages so posted work does not run after destruction.
   */
  protected Handler handler = new Handler();

  /**
   * TargetApi(17) permits the call to isDestroyed, which exists only from API 17;
   * isDestroyedCompatible reaches this only after its version check.
   */
  @TargetApi(17)
  private boolean isActivityDestroyed() {
    return super.isDestroyed();
  }

  /**
   * The cast is unchecked, so the view's type is checked against the caller's target type only at
   * the call site, where a mismatch throws ClassCastException.
   */
  protected <T extends View> T findView(int resId) {
    return (T) findViewById(resId);
  }

  /**
   * With no focused view, "show" calls toggleSoftInput, which flips the keyboard's current state
   * rather than opening it on a view, and "hide" does nothing because there is no window token to
   * hide from.
   */
  protected void toggleKeyboard(boolean show) {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (show) {
      if (getCurrentFocus() == null) {
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
      } else {
        imm.showSoftInput(getCurrentFocus(), 0);
      }
    } else {
      if (getCurrentFocus() != null) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
  }

  @Override
  public void dismissLoading() {
    if (loadingLayout != null) {
      // INVISIBLE rather than GONE, so the overlay keeps its place in the layout and showLoading
      // can bring it back without a relayout.
      loadingLayout.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void finish() {
    // The keyboard is hidden using the focused view's window token while the activity still has
    // that focus, before super.finish starts tearing it down.
    toggleKeyboard(false);
    super.finish();
  }

  public Toolbar getToolBar() {
    return toolBar;
  }

  public ActionMenuView getToolbarActionMenuView() {
    return toolbarRightMenu;
  }

  public ImageView getToolbarIcon() {
    return toolbarIcon;
  }

  public TextView getToolbarLocation() {
    return toolbarLocation;
  }

  public TextView getToolbarTitle() {
    return toolbarTitle;
  }

  public LinearLayout getToolbarTitleLayout() {
    return toolbarTitleLayout;
  }

  /**
   * Must be called after the content view is set, because it looks views up in the activity's
   * layout. Clearing the click listener removes one that an earlier setNetError left behind. The
   * progress bar and message are looked up only when the overlay exists, and the other loading
   * methods assume they were found together with it.
   */
  public void initLoadingView(LoadingView.RetryCallback listener) {
    loadingLayout = findView(R.id.loading_lay);
    loadingListener = listener;
    if (loadingLayout != null) {
      loadingLayout.setOnClickListener(null);
      loadingProgress = findView(R.id.loading_progress);
      loadingMessage = findView(R.id.loading_msg_tv);
    }
  }

  /**
   * From API 17 this is the framework flag. Below that, it is approximated by this class's own
   * flag or by isFinishing, so a finishing activity already counts as destroyed there.
   */
  public boolean isDestroyedCompatible() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return isActivityDestroyed();
    } else {
      return destroyed || super.isFinishing();
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // KITKAT is API 19, the first level with FLAG_TRANSLUCENT_STATUS; the window content can then
    // draw under the status bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    destroyed = true;
    // null as the token removes every pending runnable and message of the handler, not just those
    // with a particular token.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Each pause is paired with the onResume call below so the analytics agent can measure the
    // time spent on this screen.
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  @Override
  public void setNetError() {
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.VISIBLE);
      loadingProgress.setVisibility(View.INVISIBLE);
      loadingLayout.setClickable(true);
      loadingMessage.setText("网络不给力,点击屏幕重新加载");
      loadingLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (!isDestroyedCompatible()) {
            loadingLayout.setClickable(false);
            loadingProgress.setVisibility(View.VISIBLE);
            loadingMessage.setText("正在努力加载中...");
          }
          loadingListener.onRetry();
        }
      });
    }
  }

  /**
   * Takes a color resource id, not an ARGB value, because it is resolved through
   * getResources().getColor.
   */
  public void setTitleTextColor(@ColorRes int color) {
    if (toolbarTitle != null) {
      toolbarTitle.setTextColor(getResources().getColor(color));
    }
  }

  /**
   * layoutId is the view id of the Toolbar in the activity's layout. Each child is looked up
   * inside the toolbar and is left null if absent. A title or icon resource of 0 leaves that view
   * unchanged. setSupportActionBar runs last, after the default title has been blanked.
   */
  public void setToolBar(int layoutId, @StringRes int toolBarTitleRes,
      @DrawableRes int toolBarIconRes) {
    toolBar = (Toolbar) findViewById(layoutId);
    toolbarTitle = (TextView) toolBar.findViewById(R.id.toolbar_title);
    toolbarTitleLayout = (LinearLayout) toolBar.findViewById(R.id.ll_toolbar_title_layout);
    toolbarLocation = (TextView) toolBar.findViewById(R.id.toolbar_location);
    toolbarRightMenu = (ActionMenuView) toolBar.findViewById(R.id.toolbar_right_menu);
    toolbarIcon = (ImageView) toolBar.findViewById(R.id.toolbar_icon);
    // Blanks the framework title so it does not show next to the custom toolbar_title view.
    toolBar.setTitle("");
    if (toolbarTitle != null) {
      if (toolBarTitleRes != 0) {
        toolbarTitle.setText(toolBarTitleRes);
      }
    }
    if (toolbarIcon != null) {
      if (toolBarIconRes != 0) {
        toolbarIcon.setImageResource(toolBarIconRes);
      }
    }
    setSupportActionBar(toolBar);
  }

  /**
   * color is a resource id here too, resolved through getResources().getColor.
   */
  public void setToolbarBackgroundColor(int color) {
    if (toolBar != null) {
      toolBar.setBackgroundColor(getResources().getColor(color));
    }
  }

  /**
   * An iconRes of 0 is ignored rather than clearing the icon.
   */
  public void setToolbarIcon(@DrawableRes int iconRes) {
    if (toolbarIcon != null && iconRes != 0) {
      toolbarIcon.setImageResource(iconRes);
    }
  }

  /**
   * Text longer than three characters is cut to its first three plus "...", e.g. "Shenzhen"
   * becomes "She...". Null or empty input clears the text.
   */
  public void setToolbarLocation(String location) {
    if (toolbarLocation != null) {
      if (!TextUtils.isEmpty(location)) {
        String loc = location;
        if (loc.length() > 3) {
          loc = loc.substring(0, 3) + "...";
        }
        toolbarLocation.setText(loc);
      } else {
        toolbarLocation.setText("");
      }
    }
  }

  /**
   * Unlike the setters above, this does not null-check, so setToolBar must have found
   * toolbar_location. GONE also removes the view from the layout.
   */
  public void setToolbarLocationVisible(boolean visible) {
    toolbarLocation.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /**
   * A null listener falls back to calling finish(), so the navigation icon acts as a back button.
   * Nothing happens if setToolBar was never called.
   */
  public void setToolbarNavigation(@DrawableRes int iconRes, OnClickListener listener) {
    if (toolBar != null) {
      toolBar.setNavigationIcon(iconRes);
      if (listener != null) {
        toolBar.setNavigationOnClickListener(listener);
      } else {
        toolBar.setNavigationOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        });
      }
    }
  }

  public void setToolbarTitle(@StringRes int titleRes) {
    if (toolbarTitle != null) {
      toolbarTitle.setText(titleRes);
    }
  }

  public void setToolbarTitle(String title) {
    if (toolbarTitle != null) {
      toolbarTitle.setText(title);
    }
  }

  /**
   * titleColor is a color resource id, resolved the same way as in setTitleTextColor.
   */
  public void setToolbarTitleColor(int titleColor) {
    if (toolbarTitle != null) {
      toolbarTitle.setTextColor(getResources().getColor(titleColor));
    }
  }

  public void setToolbarTitleLayoutBackground(@DrawableRes int background) {
    if (toolbarTitleLayout != null) {
      toolbarTitleLayout.setBackgroundResource(background);
    }
  }

  @Override
  public void showLoading() {
    // Relies on initLoadingView having found the progress bar and message together with the
    // overlay.
    if (loadingLayout != null) {
      loadingLayout.setVisibility(View.VISIBLE);
      loadingProgress.setVisibility(View.VISIBLE);
      loadingMessage.setText("正在努力加载中...");
    }
  }

  /**
   * Only a GONE view is made visible; one set INVISIBLE stays hidden. Like
   * setToolbarLocationVisible, it needs toolbar_location to have been found.
   */
  public void showToolbarLocation(OnClickListener listener) {
    if (toolbarLocation.getVisibility() == View.GONE) {
      toolbarLocation.setVisibility(View.VISIBLE);
    }
    toolbarLocation.setOnClickListener(listener);
  }
}
