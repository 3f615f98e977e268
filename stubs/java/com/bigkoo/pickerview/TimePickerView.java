// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview).
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;

import java.util.Calendar;
import java.util.Date;

/**
 * A bottom sheet with date and time wheels; submit reports the picked time. With an immediate
 * text, a third button reports the zero time 1970-01-01 00:00:00, which callers read as "now".
 */
public class TimePickerView extends BasePickerView {

    private final OnTimeSelectListener listener;
    private final WheelTime wheelTime;

    private TimePickerView(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        float scaled = builder.context.getResources().getDisplayMetrics().scaledDensity;
        wheelTime = new WheelTime(builder.context, wheelRow, builder.cyclic, builder.contentSize * scaled,
                builder.type, builder.startDate, builder.endDate);
        wheelTime.setTime(builder.date != null ? builder.date : Calendar.getInstance());
        if (builder.cancelText != null) {
            cancelView.setText(builder.cancelText);
        }
        if (builder.submitText != null) {
            submitView.setText(builder.submitText);
        }
        if (builder.titleText != null) {
            titleView.setText(builder.titleText);
        }
        if (builder.cancelColor != 0) {
            cancelView.setTextColor(builder.cancelColor);
        }
        if (builder.submitColor != 0) {
            submitView.setTextColor(builder.submitColor);
        }
        if (builder.titleColor != 0) {
            titleView.setTextColor(builder.titleColor);
        }
        setCancelOutside(builder.outSideCancelable);
        if (builder.immediateText != null) {
            final android.widget.TextView immediate = barButton(builder.immediateText, cancelView.getPaddingLeft());
            immediate.setTextColor(submitView.getCurrentTextColor());
            bar.addView(immediate, bar.getChildCount() - 1);
            immediate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        Calendar zero = Calendar.getInstance();
                        zero.clear();
                        zero.set(1970, Calendar.JANUARY, 1, 0, 0, 0);
                        listener.onTimeSelect(zero.getTime(), v);
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    protected void returnData(View submitView) {
        if (listener != null) {
            listener.onTimeSelect(wheelTime.getTime(), submitView);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private String cancelText;
        private String submitText;
        private String titleText;
        private String immediateText;
        private int cancelColor;
        private int submitColor;
        private int titleColor;
        private int contentSize;
        private boolean cyclic;
        private boolean outSideCancelable;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean[] type;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        /** The text of a third button that picks "now" instead of a time. */
        public Builder setImmediateText(String immediateText) {
            this.immediateText = immediateText;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /** Text size of the wheels, in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** Whether month, day, hour and minute wrap around. */
        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** Whether a tap outside the sheet closes it. */
        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /** The time the wheels start at; now when not set. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /** The earliest and the latest time that can be picked. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Which of year, month, day, hour, minute and second to show. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
