/*
 * Builds modal PopupWindow dialogs from layout resources (confirmations, password entry, text and
 * decimal input, option sheets, a time-range picker and a category list) and reports the user's
 * choice through the listener interfaces declared at the bottom or through a ShopEditCallback.
 * Each popup sets the host window's alpha through setWindowAlpha while it is open and resets it
 * from a dismiss listener, so every Context passed in must be an Activity because of the casts.
 * Several popups finish through showPopupWindow, which also hides the keyboard; the input popups
 * and the payment popup repeat that setup inline. The static backgroundAlpha is shared state read
 * only by the payment popup's dismiss listener.
 */
package com.norrilor.ccb.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaygoo.widget.RangeSeekBar;
import com.norrilor.ccb.R;
import com.norrilor.ccb.data.bean.CategoryEntity;
import com.norrilor.ccb.ui.personal.shop.create_edit.callbacks.ShopEditCallback;
import com.norrilor.ccb.view.PasswordView;

import java.util.List;

/**
 * PopupWindow帮助类
 */
public class PopupHelper {
    // 支付方式框关闭后要恢复的背景透明度
    private static float backgroundAlpha = 1F;

    // 设置activity背景透明度
    public static void setWindowAlpha(Activity activity, float alpha) {
        // The window's attributes are changed in place and only take effect once setAttributes is
        // called at the end. Only an alpha of exactly 1 clears FLAG_DIM_BEHIND, so 0.99 still
        // dims.
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // 当背景完全不透明时, 不dim背景, 否则dim背景
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(layoutParams);
    }

    // 显示指向View的Tip
    public static void showTipPopup(Context context, View view) {
        // Shows an image tip just below the given view, left edges aligned, with the background
        // left undimmed (alpha 1.0).
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.tip_add_goods_specification_value);
        PopupWindow popupWindow = new PopupWindow(imageView,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT,
                                                  true);
        // 获得imageView的宽高
        imageView.measure(0, 0);
        int imgWidth = imageView.getMeasuredWidth();
        int imgHeight = imageView.getMeasuredHeight();
        // 获取View的宽高
        view.measure(0, 0);
        int viewWidth = view.getMeasuredWidth();
        // measure(0, 0) passes UNSPECIFIED specs, so viewHeight is the view's natural height
        // rather than the size it was laid out with.
        int viewHeight = view.getMeasuredHeight();
        // 获取位置
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Screen x of the view's left edge becomes the popup's left edge.
        int xOff = position[0];
        // Offsets are from the top-left because of NO_GRAVITY. A view top of 300 and view height 40
        // give yOff 340.
        int yOff = position[1] + viewHeight;
        // 显示
        showPopupWindow(context, popupWindow, view, 1.0f, Gravity.NO_GRAVITY, xOff, yOff);
    }

    // 密码弹出框
    public static void showPasswordPopup(Context context, View view,
                                         PasswordListener passwordListener) {
        // Bottom sheet holding a PasswordView; the result goes to passwordListener and the
        // background is dimmed to 0.48 while it is open.
        LayoutInflater inflate = LayoutInflater.from(context);
        View popupView = inflate.inflate(R.layout.popup_input_password, null);
        PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        // 查找密码输入View
        PasswordView passwordView = (PasswordView) popupView.findViewById(R.id.password_view);
        passwordView.setOnFinishInput(new PasswordView.PasswordViewListener() {
            @Override
            public void onInputFinished(String password) {
                // The listener is called before dismiss, so it runs while the popup is still
                // showing and the window is still dimmed.
                passwordListener.onPasswordEntered(password);
                popupWindow.dismiss();
            }

            @Override
            public void onInputCancelled() {
                popupWindow.dismiss();
            }

            @Override
            public void onForgotPassword() {
                // Forgot-password does not dismiss the popup; the listener decides what happens
                // next.
                passwordListener.onForgotPassword();
            }
        });

        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        showPopupWindow(context, popupWindow, view, 0.48f, Gravity.BOTTOM, 0, 0);
    }

    // 显示确认框(资源Ids)
    public static void showPopupWithResIds(Context context,
                                           View view,
                                           final PopupActionListener popupActionListener,
                                           final int actionMode,
                                           int iconResId,
                                           int... resIds) {
        // Resolves each string id in order, so the ids must follow the order showConfirmPopup
        // reads: title, content, positive text, then negative text for mode 2.
        String[] textContext = new String[resIds.length];

        for (int i = 0; i < resIds.length; i++) {
            textContext[i] = context.getString(resIds[i]);
        }

        showConfirmPopup(context, view, popupActionListener, actionMode, iconResId, textContext);
    }

    // 显示确认框(字符串)
    public static void showConfirmPopup(final Context context, View view,
                                        final PopupActionListener popupActionListener,
                                        final int actionMode, int iconResId,
                                        String... strings) {

        // 1 shows only the positive button, 2 adds the negative button and its divider; any other
        // value leaves both as the layout defines them.
        final int MODE_SINGLE = 1;
        final int MODE_DOUBLE = 2;

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_white_bg, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        ImageView iconIv = (ImageView) contentView.findViewById(R.id.icon_iv);
        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) contentView.findViewById(R.id.content_tv);
        TextView posTv = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navTv = (TextView) contentView.findViewById(R.id.nav_tv);
        View dividingLineView = contentView.findViewById(R.id.dividing_line_view);

        iconIv.setImageResource(iconResId);
        // strings[0] to strings[2] are always read, so at least three strings are required, and
        // mode 2 also reads strings[3]; fewer throw ArrayIndexOutOfBoundsException.
        titleTv.setText(strings[0]);
        contentTv.setText(strings[1]);
        posTv.setText(strings[2]);

        if (actionMode == MODE_SINGLE) {
            navTv.setVisibility(View.GONE);
            dividingLineView.setVisibility(View.GONE);
        } else if (actionMode == MODE_DOUBLE) {
            navTv.setVisibility(View.VISIBLE);
            dividingLineView.setVisibility(View.VISIBLE);
            navTv.setText(strings[3]);
        }

        posTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null; the popup is dismissed either way, and the dismiss
                // listener then resets the window alpha to 1.
                if (popupActionListener != null) {
                    popupActionListener.onPositiveClick();
                }
                popupWindow.dismiss();
            }
        });
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupActionListener != null) {
                    popupActionListener.onNavClick();
                }
                popupWindow.dismiss();
            }
        });

        showPopupWindow(context, popupWindow, view, 0.58f, Gravity.CENTER, 0, 0);
    }

    // 支付方式框
    public static void showPaymentMethodPopup(final Context context, View view,
                                              final ShopEditCallback callback) {
        // Bottom sheet with three payment options and a cancel row. After dismiss the window alpha
        // is whatever backgroundAlpha holds, so the chosen option decides whether the dimming
        // stays on.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_delivery_method, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        final TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView bottomTv = (TextView) contentView.findViewById(R.id.bottom_tv);

        tv1.setText(context.getString(R.string.pay_online));
        tv2.setText(context.getString(R.string.pay_offline));
        tv3.setText(context.getString(R.string.select_all));
        bottomTv.setText(context.getText(R.string.cancel));

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before dismiss because dismiss runs the dismiss listener, which reads
                // backgroundAlpha; options 1 and 3 leave the window dimmed at 0.58 after the popup
                // closes.
                backgroundAlpha = 0.58f;
                callback.onPaymentMethodChanged(tv1.getText().toString());
                popupWindow.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second option resets the window to fully opaque on dismiss.
                backgroundAlpha = 1f;
                callback.onPaymentMethodChanged(tv2.getText().toString());
                popupWindow.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha = 0.58f;
                callback.onPaymentMethodChanged(tv3.getText().toString());
                popupWindow.dismiss();
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves backgroundAlpha at 1, as it is set each time the popup is shown.
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);

        // 设置可触摸
        popupWindow.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置背景透明度
        setWindowAlpha((Activity) context, 0.58f);
        // Reset after dimming so a value left by an earlier showing does not carry over into this
        // one.
        backgroundAlpha = 1f;

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    // Shown through showAtLocation directly rather than showPopupWindow, so the
                    // keyboard is not hidden here and this listener, not the fixed reset to 1,
                    // controls the final alpha.
                    setWindowAlpha((Activity)context, backgroundAlpha);
                }
            }
        });

        // 显示
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    // 显示爱心价格输入框
    public static void showRateInputPopup(final Context context, View view, String initString,
                                          final TextInputListener listener) {
        // Centered dialog for a number with at most 4 decimals; the raw text is passed to
        // listener.onTextConfirmed on confirm and the window is reset to alpha 1 on any dismiss.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_love_rate, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // ADJUST_RESIZE lets the popup be resized when the soft keyboard appears.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText contentEt = (EditText) contentView.findViewById(R.id.content_et);
        TextView posTv = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navTv = (TextView) contentView.findViewById(R.id.nav_tv);

        // 限制输入为最多4位小数
        contentEt.addTextChangedListener(new DecimalInputWatcher(contentEt, 4));
        // The watcher is attached first, so the initial text also passes through
        // DecimalInputWatcher.
        if (!TextUtils.isEmpty(initString)) {
            contentEt.setText(initString);
            contentEt.setSelection(initString.length());
        }

        // 处理输入确定回调
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action confirms, since actionId is not checked; returning true
                // consumes it. The text is passed as typed, possibly empty.
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
                return true;
            }
        });

        // 处理确定按钮点击
        posTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
            }
        });

        // 处理取消按钮点击
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel hides the keyboard and dismisses without calling the listener.
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                popupWindow.dismiss();
            }
        });

        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置背景透明度
        setWindowAlpha((Activity) context, 0.58f);

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    setWindowAlpha((Activity)context, 1.0f);
                }
            }
        });

        // 显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 显示营业时间范围
    public static void showTimeRangePopup(final Context context,
                                          View view,
                                          String initString,
                                          final ShopEditCallback callback) {
        // Bottom sheet picking an opening-time range in minutes of the day (0 to 1440); the chosen
        // range goes to callback.onTimeRangeChanged as "HH:mm-HH:mm".
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_select_shop_time, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        TextView leftTv = (TextView) contentView.findViewById(R.id.picker_left_operator_tv);
        TextView rightTv = (TextView) contentView.findViewById(R.id.picker_right_operator_tv);
        final RangeSeekBar rangeSeekBar = (RangeSeekBar) contentView
                .findViewById(R.id.time_range_skb);
        final TextView rangeMinTextView = (TextView) contentView
                .findViewById(R.id.time_range_min_tv);
        final TextView rangeMaxTextView = (TextView) contentView
                .findViewById(R.id.time_range_max_tv);

        // 24 * 60 = 1440 minutes, so the right end of the bar stands for 24:00.
        rangeSeekBar.setRules(0f, 24 * 60);

        if (!TextUtils.isEmpty(initString)) {
            // "23:59" is mapped to "24:00" so a range ending at the end of the day lands on 1440;
            // the confirm handler maps it back.
            initString = initString.replace("23:59", "24:00");
            final String[] texts = initString.split("-");
            // 转换成时分操作
            if (texts.length == 2) {
                String[] minTime;
                String[] maxTime;
                try {
                    minTime = texts[0].split(":");
                    maxTime = texts[1].split(":");
                    if (minTime.length == 2 && maxTime.length == 2) {
                        int minHour = Integer.valueOf(minTime[0]);
                        int minMinute = Integer.valueOf(minTime[1]);
                        int maxHour = Integer.valueOf(maxTime[0]);
                        int maxMinute = Integer.valueOf(maxTime[1]);
                        // "08:30-24:00" gives 30 + 60 * 8 = 510 and 0 + 60 * 24 = 1440. Malformed
                        // text throws NumberFormatException, which is caught, so the bar keeps its
                        // default range.
                        rangeSeekBar.setValue(minMinute + 60 * minHour, maxMinute + 60 * maxHour);
                        rangeMinTextView.setText(texts[0]);
                        rangeMaxTextView.setText(texts[1]);

                    }
                } catch (NumberFormatException e) {
                    // 格式不正确时保持默认范围
                }
            }
        }

        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Floats are truncated to whole minutes and zero-padded: 545.7 becomes 545, that
                // is 9 h 5 min, shown as "09:05".
                int minInt = (int) min;
                int maxInt = (int) max;
                int minHour = minInt / 60;
                int minMin = minInt % 60;
                int maxHour = maxInt / 60;
                int maxMin = maxInt % 60;
                String minText = "";
                String maxText = "";
                minText += (minHour >= 10 ? "" + minHour : "0" + minHour);
                minText += ":";
                minText += (minMin >= 10 ? "" + minMin : "0" + minMin);
                rangeMinTextView.setText(minText);
                maxText += (maxHour >= 10 ? "" + maxHour : "0" + maxHour);
                maxText += ":";
                maxText += (maxMin >= 10 ? "" + maxMin : "0" + maxMin);
                rangeMaxTextView.setText(maxText);

            }
        });

        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the thumbs' current values rather than the labels, formatting them the
                // same way as onRangeChanged.
                float[] rangeValues = rangeSeekBar.getCurrentRange();

                int minInt = (int) rangeValues[0];
                int maxInt = (int) rangeValues[1];

                int minHour = minInt / 60;
                int minMin = minInt % 60;
                int maxHour = maxInt / 60;
                int maxMin = maxInt % 60;

                String convertString = "";

                convertString += (minHour >= 10 ? "" + minHour : "0" + minHour);
                convertString += ":";
                convertString += (minMin >= 10 ? "" + minMin : "0" + minMin);
                convertString += "-";
                convertString += (maxHour >= 10 ? "" + maxHour : "0" + maxHour);
                convertString += ":";
                convertString += (maxMin >= 10 ? "" + maxMin : "0" + maxMin);

                // Turns an end of 1440 back into text: "00:00-24:00" is sent as "00:00-23:59".
                convertString = convertString.replace("24:00", "23:59");

                callback.onTimeRangeChanged(convertString);

                popupWindow.dismiss();
            }
        });

        showPopupWindow(context, popupWindow, view, 0.48f, Gravity.BOTTOM, 0, 0);
    }

    // 显示添加规格值的输入框
    public static void showSpecsValuesPopup(final Context context,
                                            View view,
                                            String title,
                                            String initString,
                                            final TextInputListener listener) {
        // Centered dialog for free text with a title; same confirm, cancel and dimming behavior as
        // the rate popup but without input restrictions.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_add_goods_specs_values, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText contentEt = (EditText) contentView.findViewById(R.id.content_et);
        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView posTv = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navTv = (TextView) contentView.findViewById(R.id.nav_tv);

        // 设置标题和初始内容
        titleTv.setText(title);
        if (!TextUtils.isEmpty(initString)) {
            contentEt.setText(initString);
            contentEt.setSelection(initString.length());
        }

        // 处理输入确定回调
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
                return true;
            }
        });

        // 处理确定按钮点击
        posTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
            }
        });

        // 处理取消按钮点击
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                popupWindow.dismiss();
            }
        });

        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置背景透明度
        setWindowAlpha((Activity) context, 0.58f);

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    setWindowAlpha((Activity)context, 1.0f);
                }
            }
        });

        // 显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 显示文本输入框(只允许输入小数)
    public static void showCustomInputPopup(Context context, View view,
                                      String title, String hint, String initString,
                                      final TextInputListener listener) {
        // Always requests decimal-only input, so this public entry point gives a numeric field
        // limited to 2 decimals.
        showInputPopup(context, view, title, hint, initString, listener, true);
    }

    // 显示文本输入框
    private static void showInputPopup(final Context context, View view,
                                      String title, String hint, String initString,
                                      final TextInputListener listener,
                                      boolean onlyAllowDecimal) {
        // Shared body for the custom input popup: a titled field with a hint and optional initial
        // text, confirmed through the editor action or the positive button.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_custom_input, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 防止键盘把PopupWindow盖住
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText contentEt = (EditText) contentView.findViewById(R.id.content_et);
        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView posTv = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navTv = (TextView) contentView.findViewById(R.id.nav_tv);

        // 设置输入类型
        if (onlyAllowDecimal) {
            // Decimal mode pairs a numeric keyboard with a DecimalInputWatcher limited to 2
            // decimals; otherwise only the multi-line IME flag is set.
            contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            contentEt.addTextChangedListener(new DecimalInputWatcher(contentEt, 2));
        } else {
            contentEt.setInputType(InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        }

        titleTv.setText(title);
        contentEt.setHint(hint);
        if (!TextUtils.isEmpty(initString)) {
            contentEt.setText(initString);
            contentEt.setSelection(initString.length());
        }

        // 处理输入确定回调
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden by way of the popup's root view rather than the EditText,
                // unlike the other input popups.
                KeyboardUtils.hideKeyboardForView(context, contentView);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
                return true;
            }
        });

        // 处理确定按钮点击
        posTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentView);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
            }
        });

        // 处理取消按钮点击
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentView);
                popupWindow.dismiss();
            }
        });

        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置背景透明度
        setWindowAlpha((Activity) context, 0.58f);

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    setWindowAlpha((Activity) context, 1f);
                }
            }
        });

        // 显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 显示分类选择
    public static void showCategoryPopup(Context context, View view,
                                         final List<CategoryEntity> categories,
                                         final CategorySelectListener listener) {
        // Shows the categories as a list positioned above the anchor view, without dimming (alpha
        // 1.0); a tap reports that category and closes the popup.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_select_category, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        ListView categoryLv = (ListView) contentView.findViewById(R.id.category_lv);
        categoryLv.setAdapter(new CategoryAdapter(context, categories));
        categoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows the same list, so the clicked position indexes categories
                // directly.
                listener.onCategorySelected(categories.get(position));
                popupWindow.dismiss();
            }
        });

        // Measuring the root with UNSPECIFIED specs also measures the ListView, whose natural
        // height is then read for the vertical offset.
        contentView.measure(0, 0);
        int width = contentView.getMeasuredWidth();
        int height = categoryLv.getMeasuredHeight();

        int[] position = new int[2];
        view.getLocationOnScreen(position);
        // Centers the popup on the view: a view at x 100 with width 200 and a popup width of 120
        // gives 100 + 100 - 60 = 140.
        int offsetX = position[0] + view.getWidth() / 2 - width / 2;
        // A view top of 800, a list height of 300 and a view height of 50 give 800 - 300 - 50 =
        // 450; this uses the view's laid-out height, so it must already be laid out.
        int offsetY = position[1] - height - view.getHeight();

        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        showPopupWindow(context, popupWindow, view, 1.0f, Gravity.NO_GRAVITY, offsetX, offsetY);
    }

    // 显示PopupWindow
    private static void showPopupWindow(final Context context,
                                        final PopupWindow popupWindow,
                                        View targetView,
                                        float alphaValue,
                                        int gravity,
                                        int xOff,
                                        int yOff) {
        // 设置可触摸
        popupWindow.setTouchable(true);
        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置背景透明度
        setWindowAlpha((Activity) context, alphaValue);
        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // Common finish for most popups: makes it touchable, sets a background drawable (which
            // PopupWindow needs on older platform versions for outside-touch and back-key
            // dismissal), dims to alphaValue, hides the keyboard and shows at the gravity and
            // offsets given. The dismiss listener set here replaces any set earlier by the caller.
            @Override
            public void onDismiss() {
                if (context != null) {
                    // The reset is always to fully opaque, whatever alphaValue was used.
                    setWindowAlpha((Activity) context, 1F);
                }
            }
        });
        // 隐藏键盘
        KeyboardUtils.hideKeyboard((Activity) context);

        // 显示
        popupWindow.showAtLocation(targetView, gravity, xOff, yOff);
    }

    // 服务方式框
    public static void showServiceMethodPopup(final Context context, View view,
                                              final ShopEditCallback callback) {
        // Bottom sheet with the same layout as the payment popup but for service methods; it
        // finishes through showPopupWindow, so every choice or cancel resets the window alpha to
        // 1.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_delivery_method, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        final TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        final TextView tv2 = (TextView) contentView.findViewById(R.id.tv2);
        final TextView tv3 = (TextView) contentView.findViewById(R.id.tv3);
        TextView bottomTv = (TextView) contentView.findViewById(R.id.bottom_tv);

        tv1.setText(context.getString(R.string.service_home));
        tv2.setText(context.getString(R.string.service_door2door));
        tv3.setText(context.getString(R.string.select_all));
        bottomTv.setText(context.getString(R.string.cancel));

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The option's displayed text, not an id, is what the callback receives.
                callback.onServiceMethodChanged(tv1.getText().toString());
                popupWindow.dismiss();
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onServiceMethodChanged(tv2.getText().toString());
                popupWindow.dismiss();
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onServiceMethodChanged(tv3.getText().toString());
                popupWindow.dismiss();
            }
        });

        bottomTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.PopupWindow_anim_style);
        showPopupWindow(context, popupWindow, view, 0.48f, Gravity.BOTTOM, 0, 0);
    }

    // 显示规格String的输入框
    public static void showSpecsPopup(final Context context,
                                      View view,
                                      String title,
                                      String initString,
                                      final TextInputListener listener) {
        // Same flow as showSpecsValuesPopup, with a different layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_add_goods_specifitions, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        final EditText contentEt = (EditText) contentView.findViewById(R.id.content_et);
        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        TextView posTv = (TextView) contentView.findViewById(R.id.pos_tv);
        TextView navTv = (TextView) contentView.findViewById(R.id.nav_tv);

        // 设置标题和初始内容
        titleTv.setText(title);
        if (!TextUtils.isEmpty(initString)) {
            contentEt.setText(initString);
            contentEt.setSelection(initString.length());
        }

        // 处理输入确定回调
        contentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
                return true;
            }
        });

        // 处理确定按钮点击
        posTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                String strContent = contentEt.getText().toString();
                listener.onTextConfirmed(strContent);
                popupWindow.dismiss();
            }
        });

        // 处理取消按钮点击
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboardForView(context, contentEt);
                popupWindow.dismiss();
            }
        });

        // 设置可触摸
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 设置背景透明度
        setWindowAlpha((Activity) context, 0.58f);

        // 关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context != null) {
                    setWindowAlpha((Activity)context, 1.0f);
                }
            }
        });

        // 显示
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 分类适配器
    private static class CategoryAdapter extends BaseAdapter {
        /**
         * Holds the caller's list itself, so changes the caller makes to that list show up only
         * after the ListView rebinds.
         */
        private List<CategoryEntity> categories;
        private Context context;

        public CategoryAdapter(Context context, List<CategoryEntity> categories) {
            this.context = context;
            this.categories = categories;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows and no click can
            // index it.
            return categories == null ? 0 : categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories == null ? null : categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler uses the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given, inflating only when none exists; the text is
            // rebound on every call.
            if (convertView == null) {
                convertView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.listview_item_select_category, null);
            }

            TextView categoryTv = (TextView) convertView.findViewById(R.id.category_tv);
            categoryTv.setText(categories.get(position).getName());

            return convertView;
        }
    }

    /**
     * Positive fires from pos_tv, nav from nav_tv, which is visible only in mode 2; each fires
     * before the popup closes.
     */
    public interface PopupActionListener {
        void onPositiveClick();
        void onNavClick();
    }

    /**
     * Receives the field's text exactly as typed, possibly empty.
     */
    public interface TextInputListener {
        void onTextConfirmed(String text);
    }

    /**
     * onPasswordEntered is followed by dismissal; onForgotPassword leaves the popup open.
     */
    public interface PasswordListener {
        void onPasswordEntered(String password);

        void onForgotPassword();
    }

    /**
     * Receives the element of the list passed to showCategoryPopup at the tapped position.
     */
    public interface CategorySelectListener {
        void onCategorySelected(CategoryEntity category);
    }
}
