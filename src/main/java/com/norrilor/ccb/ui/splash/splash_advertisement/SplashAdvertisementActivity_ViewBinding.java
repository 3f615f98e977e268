/*
 * Binds the activity's ImageView and TextView from the source view and sends clicks on both to
 * onViewClicked; unbind undoes this. Both views are kept in fields so that unbind can remove their
 * listeners.
 */
package com.norrilor.ccb.ui.splash.splash_advertisement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norrilor.ccb.R;

public class SplashAdvertisementActivity_ViewBinding implements Unbinder {

    private SplashAdvertisementActivity target;

    private View ivImgView;
    private View tv1View;

    @UiThread
    public SplashAdvertisementActivity_ViewBinding(final SplashAdvertisementActivity target, View source) {

        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, using the description text in
        // its message.
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'ivImg' and method 'onViewClicked'");
        target.ivImg = Utils.castView(view, R.id.iv_img, "field 'ivImg'", ImageView.class);
        ivImgView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so rapid taps
        // reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
        tv1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {

        SplashAdvertisementActivity tgt = target;
        // A second unbind throws, because the first call sets target to null below.
        if (tgt == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target = null;

        tgt.ivImg = null;
        tgt.tv1 = null;

        // Removing the listeners keeps the views from calling back into the released activity.
        this.ivImgView.setOnClickListener(null);
        ivImgView = null;

        this.tv1View.setOnClickListener(null);
        tv1View = null;
    }
}
