// Stand-in for Android-PickerView's WheelTime (com.bigkoo.pickerview.view): the date and time wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Year, month, day, hour and minute wheels (those the type shows); the day wheel follows the
 * month's length and the picked time stays within the range.
 */
public class WheelTime {

    /** The format the picked times are compared in. */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private final int startYear;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;

    /**
     * type tells which of year, month, day, hour, minute (and second, which has no wheel) show;
     * rangeStart and rangeEnd, when given, bound the picked time.
     */
    public WheelTime(Context context, LinearLayout row, boolean cyclic, float textSizePx, boolean[] type,
                     Calendar rangeStart, Calendar rangeEnd) {
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        startYear = rangeStart != null ? rangeStart.get(Calendar.YEAR) : 1900;
        int endYear = rangeEnd != null ? rangeEnd.get(Calendar.YEAR) : 2100;
        year = addWheel(context, row, new NumberAdapter(startYear, endYear), "年", false, textSizePx);
        month = addWheel(context, row, new NumberAdapter(1, 12), "月", cyclic, textSizePx);
        day = addWheel(context, row, new NumberAdapter(1, 31), "日", cyclic, textSizePx);
        hour = addWheel(context, row, new NumberAdapter(0, 23), "时", cyclic, textSizePx);
        minute = addWheel(context, row, new NumberAdapter(0, 59), "分", cyclic, textSizePx);
        WheelView.OnItemSelectedListener monthLength = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        year.setOnItemSelectedListener(monthLength);
        month.setOnItemSelectedListener(monthLength);
        WheelView[] wheels = {year, month, day, hour, minute};
        for (int i = 0; i < wheels.length; i++) {
            if (type != null && i < type.length && !type[i]) {
                wheels[i].setVisibility(android.view.View.GONE);
            }
        }
    }

    private static WheelView addWheel(Context context, LinearLayout row, WheelAdapter adapter, String label,
                                      boolean cyclic, float textSizePx) {
        WheelView wheel = new WheelView(context);
        wheel.setAdapter(adapter);
        wheel.setLabel(label);
        wheel.setCyclic(cyclic);
        if (textSizePx > 0) {
            wheel.setTextSize(textSizePx);
        }
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTime(Calendar calendar) {
        year.setCurrentItem(Math.max(calendar.get(Calendar.YEAR) - startYear, 0));
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int current = day.getCurrentItem();
        day.setAdapter(new NumberAdapter(1, days));
        day.setCurrentItem(Math.min(current, days - 1));
    }

    public Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem(), 0);
        if (rangeStart != null && calendar.before(rangeStart)) {
            return rangeStart.getTime();
        }
        if (rangeEnd != null && calendar.after(rangeEnd)) {
            return rangeEnd.getTime();
        }
        return calendar.getTime();
    }

    private static class NumberAdapter implements WheelAdapter {
        private final int min;
        private final int max;

        NumberAdapter(int min, int max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public int getItemsCount() {
            return max - min + 1;
        }

        @Override
        public Object getItem(int index) {
            return index >= 0 && index < getItemsCount() ? min + index : 0;
        }
    }
}
