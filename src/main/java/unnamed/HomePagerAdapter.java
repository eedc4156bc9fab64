/*
 * Supplies Home's two-page pager. The tab titles are read from string resources once, at
 * construction, and the page count follows that list. Each page is a new fragment made when the
 * pager asks for it.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.app.R;
import com.drarotix.app.vvm.statistic.NetworkStatsFragment;
import com.drarotix.app.vvm.statistic.StatisticFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Home's pages: the network statistics, then the network's amounts.
 */
public final class HomePagerAdapter extends FragmentPagerAdapter {
    public final List<HomeTab> tabs;

    public HomePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = Arrays.asList(
                new HomeTab(context.getString(R.string.tab_statistics)),
                new HomeTab(context.getString(R.string.tab_network)));
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the statistics page, and every other position gives the network page, so
        // this agrees with the two entries in tabs.
        return position == 0 ? new StatisticFragment() : new NetworkStatsFragment();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
