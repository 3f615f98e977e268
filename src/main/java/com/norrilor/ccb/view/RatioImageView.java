/*
 * An image view that, when an aspect ratio is enabled through XML attributes or setAspectRatio,
 * keeps one measured side and derives the other from the ratio before the normal image measurement
 * runs. It also maps the android:scaleType attribute to a ScaleType by index.
 */
package com.norrilor.ccb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.norrilor.ccb.R;

/**
 * @Description:  比例图片
 */

public class RatioImageView extends AppCompatImageView {

    /**
     * Indexed by the integer value of the android:scaleType attribute, so the order here has to
     * match that enum's order.
     */
    private static final ScaleType[] scaleTypes = {
            ScaleType.MATRIX,
            ScaleType.FIT_XY,
            ScaleType.FIT_START,
            ScaleType.FIT_CENTER,
            ScaleType.FIT_END,
            ScaleType.CENTER,
            ScaleType.CENTER_CROP,
            ScaleType.CENTER_INSIDE
    };
    private boolean ratioEnabled = false;
    private float ratioWidth = 5;
    private float ratioHeight = 4.5F;
    /**
     * 0 keeps the measured width and derives the height; any other value keeps the height and
     * derives the width.
     */
    private int ratioBasis = 0;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView, defStyleAttr, 0);
        this.ratioEnabled = a.getBoolean(R.styleable.RatioImageView_aspectEnabled, false);
        if(this.ratioEnabled) {
            this.ratioWidth = a.getFloat(R.styleable.RatioImageView_widthRatio, 0.0F);
            this.ratioHeight = a.getFloat(R.styleable.RatioImageView_heightRatio, 0.0F);
            this.ratioBasis = a.getInt(R.styleable.RatioImageView_aspectBasis, 0);
        }

        // When the attribute is absent, index 6 selects CENTER_CROP from scaleTypes.
        int scaleTypeIndex = a.getInt(R.styleable.RatioImageView_android_scaleType, 6);
        this.setScaleType(scaleTypes[scaleTypeIndex]);
        a.recycle();

    }

    public void setAspectRatio(float widthRatio, float heightRatio) {
        this.setAspectRatio(widthRatio, heightRatio, 0);
    }

    public void setAspectRatio(float widthRatio, float heightRatio, int basis) {
        this.ratioBasis = basis;
        // Turns ratio sizing on; the new values are applied on the next measure pass.
        this.ratioEnabled = true;
        this.ratioWidth = widthRatio;
        this.ratioHeight = heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(this.ratioEnabled) {
            // getDefaultSize gives the spec size for EXACTLY and AT_MOST specs and 0 for
            // UNSPECIFIED; the result is the side that the ratio is derived from.
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            if(this.ratioBasis == 0) {
                int measuredWidth = this.getMeasuredWidth();
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
                // With a measured width of 500 and a ratio of 5 : 4.5, the height is 500 / 5 * 4.5
                // = 450.
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int)(measuredWidth / this.ratioWidth * this.ratioHeight), MeasureSpec.EXACTLY);
            } else {
                int measuredHeight = this.getMeasuredHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int)(measuredHeight / this.ratioHeight * this.ratioWidth), MeasureSpec.EXACTLY);
            }
        }

        // When the ratio is on, both specs are now EXACTLY, so the image view is measured to the
        // derived size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
