/*
 * Click listener that hands its target to StatisticFragment.openMapUrl.
 */
package unnamed;

import android.view.View;

import com.drarotix.app.vvm.statistic.StatisticFragment;

/**
 * Actions 0 (the link's text) and 1 (its icon) both open the external site of the statistics page.
 */
public final class BrowserClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public BrowserClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // action is not read here, so every action behaves the same. target must be a
        // StatisticFragment, or the cast throws ClassCastException.
        StatisticFragment.openMapUrl((StatisticFragment) target);
    }
}
