/*
 * A tab bar that accepts only MainTabItem children and keeps exactly one of them checked. Each
 * added child's radio button reports to this class. When one is checked, every visible tab is
 * unchecked, the tapped one is checked again, and its position is stored and reported. Every index
 * here, including the one setChecked takes, counts only visible tabs in child order.
 */
package com.zalvivel.wxorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.zalvivel.wxorder.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TabMain extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    private onTabChangeListener listener;
    /**
     * Package-visible; it changes only when a tab is checked in onCheckedChanged.
     */
    int selectedIndex = 0;
    private BaseActivity context;

    public TabMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast needs a BaseActivity context, also for XML inflation.
        this.context = (BaseActivity) context;
        init();
    }

    public TabMain(BaseActivity context) {
        super(context);
        this.context = context;
        // The XML constructor leaves orientation to the layout attributes.
        setOrientation(LinearLayout.HORIZONTAL);
        init();
    }

    private void init() {
    }

    @Override
    public void addView(View child, int index,
                        ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Every child, including those added from XML, must be a MainTabItem or this cast throws.
        MainTabItem item = (MainTabItem) child;
        item.getRadioButton().setOnCheckedChangeListener(this);
    }

    public interface onTabChangeListener {
        void onTabChange(int index);
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean isChecked) {
        // Uncheck events are ignored, so the setChecked(false) calls in this loop do not restart
        // the logic.
        if (isChecked) {
            int i = 0;
            for (MainTabItem item : getVisibleItems()) {
                item.setChecked(false);
                // With tabs A, B (hidden) and C, tapping C gives index 1, not 2.
                if (cb == item.getRadioButton()) {
                    selectedIndex = i;
                    item.setChecked(true);
                    if (listener != null) {
                        listener.onTabChange(selectedIndex);
                    }
                }
                i++;
            }
        }
    }

    private List<MainTabItem> getVisibleItems() {
        // The list is rebuilt on each call, so a change in visibility counts at once.
        List<MainTabItem> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            MainTabItem item = (MainTabItem) getChildAt(i);
            if (item.getVisibility() == View.VISIBLE) {
                list.add(item);
            }
        }
        return list;
    }

    public MainTabItem getItem(String tag) {
        MainTabItem item = null;
        for (int i = 0; i < getChildCount(); i++) {
            MainTabItem child = (MainTabItem) getChildAt(i);
            // Compares each child's tag with the string and returns the first match, or null if
            // none matches.
            if (child.getTag().equals(tag)) {
                item = child;
                break;
            }
        }
        return item;
    }

    public void setOnTabChangeListener(onTabChangeListener listener) {
        this.listener = listener;
    }

    public void setChecked(int index) {
        // Every child is unchecked, hidden ones too, before the chosen visible tab is checked.
        for (int i = 0; i < getChildCount(); i++) {
            ((MainTabItem) getChildAt(i)).setChecked(false);
        }
        // Checking the tab fires onCheckedChanged, so the listener hears about this change in code
        // too; index 1 picks the second visible tab.
        MainTabItem item = getVisibleItems().get(index);
        if (item != null) {
            item.setChecked(true);
        }
    }
}
