/*
 * Feeds the transfer screen's ViewPager a single page, the send form, titled from a string
 * resource. getCount follows the size of pages, while getItem returns a new SendFragment for any
 * position, so pages and getItem must be changed together.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.drarotix.app.R;
import com.drarotix.app.vvm.token.transfer.SendFragment;

import java.util.Collections;
import java.util.List;

/**
 * The pages of the transfer screen: the send form.
 */
public final class TransferPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final List<TabPage> pages;

    public TransferPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Only the page on screen is resumed; any other page stays at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.pages = Collections.singletonList(new TabPage(context.getString(R.string.transfer_send_tab)));
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for the
        // position, so a new instance is created each time.
        return new SendFragment();
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
