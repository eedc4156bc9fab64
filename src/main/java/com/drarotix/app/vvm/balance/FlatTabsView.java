/*
 * Builds a horizontal strip of equal-width text tabs and keeps at most one of them marked as
 * selected, through its colour, alpha and selected state. addTabs numbers each tab by its position
 * at the moment it is added. A tap goes through selectTab with notification on. selectTabSilently
 * marks a tab without calling the listener, so a page change made elsewhere can be mirrored. No
 * tab looks selected until one of these two is called.
 */
package com.drarotix.app.vvm.balance;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.drarotix.app.R;

import java.util.List;

import unnamed.TabSelectionListener;

/**
 * A row of text tabs, one of them selected. A tap selects the tab and tells the listener which
 * page to show.
 */
public final class FlatTabsView extends LinearLayout {
    private static final float UNSELECTED_ALPHA = 0.6f;

    private TabSelectionListener selectionListener;

    public FlatTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTabs(List<String> titles) {
        for (String title : titles) {
            // Read before addView, so the first tab gets 0 and a second addTabs call carries on
            // from the existing count.
            final int index = getChildCount();
            AppCompatTextView tab = new AppCompatTextView(getContext());
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so this vertical padding does not scale with screen
            // density.
            tab.setPadding(0, 24, 0, 24);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.home_text));
            tab.setAlpha(UNSELECTED_ALPHA);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(index, true, true);
                }
            });
            // A width of 0 with weight 1 splits the row equally among all the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setSelectionListener(TabSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Marks the tab without telling the listener (the page is already shown).
     */
    public void selectTabSilently(int index) {
        selectTab(index, true, false);
    }

    /**
     * Marks the tab at index as the selected one, fading the change in when animate is set, and
     * tells the listener when notify is set.
     */
    public void selectTab(int index, boolean animate, boolean notify) {
        // An index outside 0 to count minus 1 leaves every tab unselected.
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setBackgroundColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.home_tab_selected : R.color.home_tab_unselected));
            float alpha = selected ? 1f : UNSELECTED_ALPHA;
            // The animator starts by itself on the next frame; the background colour changes at
            // once either way.
            if (animate) {
                tab.animate().alpha(alpha);
            } else {
                tab.setAlpha(alpha);
            }
        }
        // A listener that was never set is skipped, so selection still works before
        // setSelectionListener is called.
        if (notify && selectionListener != null) {
            selectionListener.selectPage(index);
        }
    }
}
