package com.norrilor.ccb.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.ccb.R;

/**
 * A heart with the love value a member can donate. The heart beats while there is a value to
 * donate; running the marquee floats the value up out of the heart and then reports it, after
 * which resetMarquee puts the value back.
 */
public class CharitableMarquee extends FrameLayout {

    public interface MarqueeListener {
        void onMarquee();
    }

    private static final long MARQUEE_DURATION = 1000;

    private final ImageView heartIv;
    private final TextView valueTv;
    private MarqueeListener marqueeListener;
    private boolean canBeat;
    private boolean running;

    public CharitableMarquee(Context context) {
        this(context, null);
    }

    public CharitableMarquee(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartIv = new ImageView(context);
        heartIv.setImageResource(R.drawable.charitable_heart);
        addView(heartIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        valueTv = new TextView(context);
        valueTv.setTextColor(Color.WHITE);
        valueTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(valueTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCharitableValue(String value) {
        valueTv.setText(value);
    }

    public void setMarqueeListener(MarqueeListener listener) {
        this.marqueeListener = listener;
    }

    public void setCanBeat(boolean canBeat) {
        this.canBeat = canBeat;
        if (canBeat) {
            ScaleAnimation beat = new ScaleAnimation(1f, 1.15f, 1f, 1.15f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            beat.setDuration(500);
            beat.setRepeatMode(Animation.REVERSE);
            beat.setRepeatCount(Animation.INFINITE);
            heartIv.startAnimation(beat);
        } else {
            heartIv.clearAnimation();
        }
    }

    /**
     * Runs the marquee once; the listener hears of it when the value has floated away.
     */
    public void setCanRunMarquee(boolean canRun) {
        if (!canRun || running) {
            return;
        }
        running = true;
        AnimationSet floatAway = new AnimationSet(true);
        floatAway.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1));
        floatAway.addAnimation(new AlphaAnimation(1f, 0f));
        floatAway.setDuration(MARQUEE_DURATION);
        floatAway.setFillAfter(true);
        floatAway.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (marqueeListener != null) {
                    marqueeListener.onMarquee();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        valueTv.startAnimation(floatAway);
    }

    public void resetMarquee() {
        running = false;
        valueTv.clearAnimation();
        setCanBeat(canBeat);
    }
}
