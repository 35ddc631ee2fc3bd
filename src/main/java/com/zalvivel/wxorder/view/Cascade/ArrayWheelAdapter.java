package com.zalvivel.wxorder.view.Cascade;

import android.content.Context;

/**
 * Items of a WheelView, shown by their toString().
 */
public class ArrayWheelAdapter<T> {

    private Context context;
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    /**
     * Returns null for an index out of range.
     */
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            return item == null ? "" : item.toString();
        }
        return null;
    }
}
