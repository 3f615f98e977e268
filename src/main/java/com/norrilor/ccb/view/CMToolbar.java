/*
 * A Toolbar that shows its title in its own TextView instead of the superclass title, and gives
 * children centered gravity. The title view is created lazily by setTitle and added through
 * addCenteredView, which relies on the overridden generateLayoutParams methods to force
 * Gravity.CENTER. Title color and text appearance are stored in fields, so a later-created title
 * view still gets them. The navigation button and menu view are private superclass fields, reached
 * by reflection after a post, and recentered whenever a navigation icon is set.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.TintTypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrilor.ccb.R;

import java.lang.reflect.Field;

/**
 * 重写toolbar,使标题、导航按钮和菜单居中显示
 */
public class CMToolbar extends Toolbar {
    /**
     * Created on the first non-empty setTitle and kept afterwards, even while detached.
     */
    private TextView titleView;
    /**
     * Backs getTitle, because super.setTitle is never called and the superclass title is never
     * updated.
     */
    private CharSequence title;
    private int titleTextAppearance;//标题文字样式
    private int titleColor;//文字颜色

    /**
     * Falls back to the toolbarStyle theme attribute as the default style.
     */
    public CMToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStyleAttributes(context, attrs, R.attr.toolbarStyle);
    }

    public CMToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyleAttributes(context, attrs, defStyleAttr);
    }

    private void applyStyleAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Attributes are read against the view's own context, not the context parameter.
        Context themedContext = getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(themedContext, attrs, R.styleable.Toolbar,
                defStyleAttr, 0);
        // 索引12为标题文字样式
        int titleAppearResId = a.getResourceId(12, 0);
        if (titleAppearResId != 0) {
            setTitleTextAppearance(themedContext, titleAppearResId);
        }
        // titleColor has no field initializer, so it is nonzero here only if setTitleTextColor
        // already ran during the superclass constructor; it is reapplied here.
        if (titleColor != 0) {
            setTitleTextColor(titleColor);
        }
        a.recycle();
        // Posted because the toolbar's own layout params are not assigned yet during construction.
        // Only a parent that hands out Toolbar.LayoutParams gets its gravity changed.
        post(new Runnable() {
            @Override
            public void run() {
                if (getLayoutParams() instanceof LayoutParams) {
                    ((LayoutParams) getLayoutParams()).gravity = Gravity.CENTER;
                }
            }
        });
    }
    /**
     * Used by addCenteredView when the child has no layout params at all.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.CENTER;
        return lp;
    }

    /**
     * Children inflated from XML always get CENTER, overriding any layout_gravity they declare.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        LayoutParams layoutParams = new LayoutParams(getContext(), attrs);
        layoutParams.gravity= Gravity.CENTER;
        return layoutParams;
    }
    /**
     * Picks the most specific copy constructor so margins and other fields of the source survive.
     * Gravity is then forced to CENTER in every case.
     */
    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        LayoutParams layoutParams = null;
        if (lp instanceof LayoutParams) {
            layoutParams = new LayoutParams((LayoutParams) lp);
        } else if (lp instanceof ActionBar.LayoutParams) {
            layoutParams = new LayoutParams((ActionBar.LayoutParams) lp);
        } else if (lp instanceof MarginLayoutParams) {
            layoutParams = new LayoutParams((MarginLayoutParams) lp);
        } else {
            layoutParams = new LayoutParams(lp);
        }
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    /**
     * Reuses the child's params if they are already Toolbar params; otherwise it converts them, or
     * makes default ones when there are none. Each path ends with CENTER gravity unless the
     * existing params were valid as given.
     */
    private void addCenteredView(View v) {
        LayoutParams layoutParams = null;
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            layoutParams = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(params)) {
            layoutParams = generateLayoutParams(params);
        } else {
            layoutParams = (LayoutParams) params;
        }
        addView(v, layoutParams);
    }

    /**
     * Looks up the field on the direct superclass of the runtime class. For a CMToolbar instance
     * that is Toolbar. A missing field or denied access is only printed, and nothing is changed.
     */
    private void setCenter(String fieldName) {
        try {
            Field field = this.getClass().getSuperclass().getDeclaredField(fieldName);
            field.setAccessible(true);

            Object object = field.get(this);

            // Only views whose params are ActionBar.LayoutParams are changed; setLayoutParams is
            // called again so the new gravity takes effect.
            if (object != null && object instanceof View) {
                View view = (View) object;
                ViewGroup.LayoutParams pparams = view.getLayoutParams();
                if (pparams instanceof ActionBar.LayoutParams) {
                    ((ActionBar.LayoutParams) pparams).gravity = Gravity.CENTER;
                    view.setLayoutParams(pparams);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置toolbar的NavigationIcon和 Menu图标居中
     */
    public void centerToolbarViews() {
        // Deferred to the view's message queue, so the lookups run after the calls now on the
        // stack, such as a superclass setter that may create these views.
        post(new Runnable() {
            @Override
            public void run() {
                setCenter("mNavButtonView");
                setCenter("mMenuView");
            }
        });
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        super.setNavigationIcon(icon);
        // Re-runs centering on every icon change, since the superclass may create or replace the
        // navigation button here.
        centerToolbarViews();
    }



    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Stores the color so a title view created later can use it, and applies it right away if the
     * view exists.
     */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        titleColor = color;
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    /**
     * Like setTitleTextColor, this keeps the resource id for a title view that does not exist yet.
     */
    @Override
    public void setTitleTextAppearance(Context context, int resId) {
        titleTextAppearance = resId;
        if (titleView != null) {
            titleView.setTextAppearance(context, resId);
        }
    }

    /**
     * An empty or null title detaches the view but keeps it. For example, "A" creates and adds the
     * view, "" removes it, and "B" adds the same instance again.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            if (titleView == null) {
                final Context context = getContext();
                titleView = new TextView(context);
                titleView.setSingleLine();
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                if (titleTextAppearance != 0) {
                    titleView.setTextAppearance(context, titleTextAppearance);
                }
                if (titleColor != 0) {
                    titleView.setTextColor(titleColor);
                }
            }
            // The parent check stops a second addView call on the same child, which would throw
            // because the child already has a parent.
            if (titleView.getParent() != this) {
                addCenteredView(titleView);
            }
        } else if (titleView != null && titleView.getParent() == this) {
            removeView(titleView);
        }
        // Runs in the empty case too, so a detached view is cleared before it can be re-added.
        if (titleView != null) {
            titleView.setText(title);
        }
        this.title = title;
    }
}
