// Stand-in for Android-PickerView's WheelAdapter (com.bigkoo.pickerview.adapter).
package com.bigkoo.pickerview.adapter;

/** The items of a {@link com.bigkoo.pickerview.lib.WheelView}. */
public interface WheelAdapter {

    int getItemsCount();

    Object getItem(int index);
}
