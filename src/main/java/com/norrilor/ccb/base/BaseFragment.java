/*
 * Gives fragments a handler, a view lookup helper, a password-visibility toggle and soft-keyboard
 * show/hide that works through the hosting activity.
 */
package com.norrilor.ccb.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class BaseFragment extends Fragment {

  protected Handler handler = new Handler();

  /**
   * Searches the given parent, e.g. the root inflated in onCreateView, so it works before the
   * fragment's view is returned to the framework.
   */
  protected <T extends View> T findView(View parent, int resId) {
    return (T) parent.findViewById(resId);
  }

  /**
   * The button's selected state tracks visibility: selected means the password is shown as plain
   * text. So a tap while unselected switches to plain text and then marks the button selected.
   */
  public void togglePasswordVisibility(ImageView togglePswBtn, EditText pswEdit) {
    if (togglePswBtn.isSelected()) {
      pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    } else {
      pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
    //最后改变切换显示密码按钮的状态
    togglePswBtn.setSelected(!togglePswBtn.isSelected());
    //把光标置于输入框末尾处
    pswEdit.setSelection(pswEdit.getText().length());
  }

  /**
   * getActivity is null while the fragment is detached, and then nothing happens. Otherwise it
   * follows the same show/hide rules as BaseActivity.toggleKeyboard.
   */
  protected void toggleKeyboard(boolean show) {
    Activity activity = getActivity();
    if (activity != null) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
        View focusView = activity.getCurrentFocus();
        if (show) {
          if (focusView == null) {
            imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
          } else {
            imm.showSoftInput(activity.getCurrentFocus(), 0);
          }
        } else {
          if (focusView != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
          }
        }
      }
    }
  }
}
