/*
 * Runs short property animations on views: single-property tweens for horizontal offset, vertical
 * offset and alpha, plus an add-to-cart effect. animateAddToCart adds a small dot to the
 * activity's decor view and drives its position with a ValueAnimator. The animator's
 * PointEvaluator bends the path into a quadratic curve from the goods view to the centre of the
 * cart view, and the dot is removed when the animation ends. Each helper starts its animator at
 * once and keeps no reference to it.
 */
package com.norrilor.ccb.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrilor.ccb.R;

public class AnimationHelper {
    /**
     * 移动动画
     */
    public static void animateTranslationX(View v, int duration, float... values) {
        // The varargs values are keyframes for translationX in pixels; with a single value the
        // animator starts from the view's current translationX.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationX", values);
        animator.setDuration(duration).start();
    }

    /**
     * 添加购物车动画
     *
     * @param goods
     * @param activity
     */
    public static void animateAddToCart(View goods, Activity activity, View cart) {
        final View img = new View(activity);
        img.setBackgroundResource(R.drawable.shape_bg_point_add_cart);
        // The dot is 30 by 30 raw pixels, not density-scaled, so its visual size differs between
        // screens.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(30, 30);
        img.setLayoutParams(layoutParams);

        // The decor view is the window's root, so adding the dot there lets it fly over every
        // other view and puts its x and y in the same window coordinates that getLocationInWindow
        // reports.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(img);
        int[] goodsLocation = new int[2];
        goods.getLocationInWindow(goodsLocation);

        final int[] cartLocation = new int[2];
        cart.getLocationInWindow(cartLocation);

        //设置动画开始点
        final Point startPoint = new Point(goodsLocation[0], goodsLocation[1]);
        //设置动画结束点
        Point endPoint = new Point(cartLocation[0] + cart.getWidth() / 2, cartLocation[1] + cart.getHeight() / 2);
        //设置中间点
        Point controlPoint = new Point((startPoint.x + endPoint.x) / 2 - 100, startPoint.y - 200);
        // The control point sits 100 px left of the start–end midpoint and 200 px above the start,
        // so the dot arcs upward; for example start (100,800) and end (500,1200) give control
        // (200,600).
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new PointEvaluator(controlPoint), startPoint, endPoint);
        valueAnimator.setDuration(400);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame the evaluated point becomes the dot's absolute position; setX and
                // setY place its top-left corner, not its centre, on the curve.
                Point point = (Point) animation.getAnimatedValue();
                img.setX(point.x);
                img.setY(point.y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the dot once the 400 ms run ends keeps the decor view from collecting
                // dots across repeated taps.
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                decor.removeView(img);
            }
        });
    }

    /**
     * Evaluator that holds the fixed control point, while the animator supplies the fraction and
     * the two endpoints on each frame.
     */
    public static class PointEvaluator implements TypeEvaluator {
        private Point controlPoint;

        public PointEvaluator(Point controlPoint) {
            this.controlPoint = controlPoint;
        }

        /**
         * Quadratic Bézier (1−t)²·start + 2t(1−t)·control + t²·end, truncated to int; with the
         * points above at t = 0.5, x = 25 + 100 + 125 = 250 and y = 200 + 300 + 300 = 800.
         */
        public Point interpolate(float t, Point startValue, Point endValue) {
            int x = (int) ((1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x);
            int y = (int) ((1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y);
            return new Point(x, y);
        }

        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // ValueAnimator passes plain Objects, so the start and end values given to the
            // animator must be Points for these casts to succeed.
            return interpolate(fraction, (Point) startValue, (Point) endValue);
        }
    }

    /**
     * 移动动画
     */
    public static void animateTranslationY(View v, int duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", values);
        animator.setDuration(duration).start();
    }

    /**
     * 透明度动画
     *
     * @param v
     * @param duration
     * @param values
     */
    public static void animateAlpha(View v, int duration, float... values) {
        // Alpha keyframes run from 0, fully transparent, to 1, fully opaque.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", values);
        animator.setDuration(duration).start();
    }

}
