/*
 * Fragment pager adapter with a single page titled with the build's ticker, whose fragment is a
 * DetailedBalanceFragment.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.app.BuildConfig;
import com.drarotix.app.vvm.balance.DetailedBalanceFragment;

import java.util.Collections;
import java.util.List;

/**
 * Pages of the token balance screen: one, the wallet's own token, showing its detailed balance.
 * Tab i of the strip is page i.
 */
public final class BalancePagerAdapter extends FragmentPagerAdapter {
    public final List<PageItem> pages = Collections.singletonList(new PageItem(BuildConfig.TICKER));

    public BalancePagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the visible page reaches the resumed state; the other pages stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The pager calls this only when no fragment exists yet for the position, so every
        // position gets a new DetailedBalanceFragment.
        return new DetailedBalanceFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
