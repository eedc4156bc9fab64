/*
 * Builds three tabs at construction, each pairing a title from string resources with a StakeScreen
 * page number. getItem makes a new page from the tab at that position, and getTitles copies the
 * current titles in order.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The staking pages in their fixed order: active providers, inactive providers, my validators.
 */
public final class StakingPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<TabTitle> tabs;

    public StakingPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        // Arrays.asList gives a fixed-size list: titles can be rewritten in place, but tabs cannot
        // be added or removed.
        this.tabs = Arrays.asList(
                new TabTitle(context.getString(R.string.active), StakeScreen.ACTIVE),
                new TabTitle(context.getString(R.string.inactive), StakeScreen.INACTIVE),
                new TabTitle(context.getString(R.string.my_validators), StakeScreen.VALIDATORS));
    }

    @Override
    public Fragment getItem(int position) {
        return StakeScreen.newInstance(tabs.get(position).page);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public List<String> getTitles() {
        // Builds a new list on each call, so title changes made later do not appear in a list
        // already returned.
        List<String> titles = new ArrayList<>();
        for (TabTitle tab : tabs) {
            titles.add(tab.title);
        }
        return titles;
    }
}
