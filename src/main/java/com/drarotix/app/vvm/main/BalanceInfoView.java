/*
 * Inflates the balance layout into itself and memoizes child lookups by id, so repeated updates
 * skip the search through the view tree.
 */
package com.drarotix.app.vvm.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarotix.app.R;

import java.util.HashMap;

/**
 * The balance block: the amount with its ticker, its value in USD and the token balance button.
 */
public final class BalanceInfoView extends FrameLayout {
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public BalanceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_balance_info, this, true);
    }

    /**
     * The view with this id inside the block, looked up once.
     */
    public View findCachedView(int id) {
        View view = viewCache.get(id);
        // A missing id stores null, and because get also returns null for it, that id is searched
        // again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
