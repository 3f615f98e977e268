/*
 * Shows a rating as five star images and, when the view is clickable, turns touches into a new
 * rating. The constructor adds the five ImageViews. setStar clamps the value and swaps each star's
 * drawable. onTouchEvent maps the touch's x to a rating snapped to the current StepSize, calls
 * setStar, and notifies the listener only when the value changes.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrilor.ccb.R;

/**
 * Five stars showing a rating from 0 to 5. When clickable, touching or sliding over the stars
 * sets the rating, in whole or half stars per the step size, and reports each change.
 */
public class CustomerRatingBar extends LinearLayout {

    public enum StepSize {
        Half(0.5f), Full(1f);

        private final float step;

        StepSize(float step) {
            this.step = step;
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private StepSize stepSize = StepSize.Half;
    private float star;
    private OnRatingChangeListener listener;

    public CustomerRatingBar(Context context) {
        this(context, null);
    }

    public CustomerRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            starView.setAdjustViewBounds(true);
            addView(starView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Gives every star its empty drawable, since the ImageViews are created without one.
        setStar(0);
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            // fill is how much of star i the rating covers: at 3.5, star 3 gets 0.5 (half) and
            // star 4 gets -0.5 (empty); a fill under 0.5, as at 2.3, shows empty.
            float fill = this.star - i;
            ((ImageView) getChildAt(i)).setImageResource(fill >= 1 ? R.drawable.rating_star_full
                    : fill >= 0.5f ? R.drawable.rating_star_half : R.drawable.rating_star_empty);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable() || getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float starWidth = getWidth() / (float) STAR_COUNT;
            // With the view 500 px wide each star is 100 px, so x = 230 gives raw 2.3, which
            // becomes 2.5 in half steps and 3 in full steps.
            float raw = starWidth > 0 ? event.getX() / starWidth : 0;
            // Rounded up to the step, so touching a star's left half gives a half star.
            float rating = (float) Math.ceil(raw / stepSize.step) * stepSize.step;
            // The lower bound is one step, so a touch at the far left never sets 0; a drag past
            // the right edge gives 5.
            rating = Math.max(stepSize.step, Math.min(STAR_COUNT, rating));
            if (rating != star) {
                setStar(rating);
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            }
        }
        // Returning true keeps the rest of the gesture's MOVE events coming to this view.
        return true;
    }
}
