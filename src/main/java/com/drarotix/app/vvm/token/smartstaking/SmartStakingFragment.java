/*
 * Shows the smart staking screen: a three-page ViewPager kept in step with a FlatTabsView whose
 * tab titles carry provider and validator counts. Data comes from a SmartStakingViewModel
 * requested for the hosting activity, and the current page is stored in the model's pendingCount
 * so a rebuilt view reopens on it. onViewCreated starts the provider load, registers an observer
 * on validatorsRepo and only then loads validators; each validators update reveals the pager and
 * rewrites the titles. Views are found through an id-keyed cache that is emptied when the view is
 * destroyed.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.R;
import com.drarotix.app.data.api.StakeProvider;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.Observer;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import unnamed.TabSelectionListener;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import unnamed.Extensions;
import androidx.fragment.app.FragmentManager;
import unnamed.DestroyAware;
import unnamed.TabTitle;
import unnamed.CoroutineUtils;
import androidx.core.view.ViewGroupKt;
import unnamed.ViewIds;
import androidx.core.os.BundleKt;
import unnamed.StakingPagerAdapter;
import androidx.fragment.app.FragmentActivity;
import unnamed.StakingClickListener;
import unnamed.SharedUtils;
import unnamed.SmartStakingViewModel;
import kotlin.jvm.functions.Function0;

public final class SmartStakingFragment extends BaseFragment implements StakingClickListener, ViewPager.OnPageChangeListener, TabSelectionListener, DestroyAware {

    /**
     * Created in onViewCreated before the validators observer is registered; that observer reads
     * and changes its tabs.
     */
    public StakingPagerAdapter pagerAdapter;

    /**
     * Resolved on the first getViewModel call, which needs an attached activity because the
     * factory calls requireActivity.
     */
    public final Lazy viewModel = CoroutineUtils.lazy(new ViewModel());
    /**
     * Maps a view id to the view found under the current root; emptied in onDestroyView and
     * clearFindViewByIdCache so no views of an old hierarchy are reused.
     */
    public HashMap _$_findViewCache;

    final class ViewModel extends Lambda<SmartStakingViewModel> implements Function0<SmartStakingViewModel> {

        ViewModel() {
            super(0);
        }

        @Override
        public final SmartStakingViewModel invoke() {
            // The model is requested for the hosting activity rather than this fragment, the same
            // way StakeProviderDetailFragment requests it.
            FragmentActivity activity = SmartStakingFragment.this.requireActivity();
            return (SmartStakingViewModel) CoroutineUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(SmartStakingViewModel.class));
        }
    }

    @Override
    public void selectPage(int index) {
        // Called when a tab is picked; the jump is made without animation, and the resulting
        // onPageSelected call records the index in pendingCount.
        ViewPager pager = (ViewPager) this.findCachedView(ViewIds.pager);
        pager.setCurrentItem(index, false);
    }

    @Override
    public void onProviderClick(String posId) {
        // StakeProviderDetailFragment reads this posId key back from its arguments.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("posId", posId));
        Extensions.findNavController(this.requireView()).navigate(R.id.action_smartStakingFragment_to_providerDetailFragment, bundle, null);
    }

    @Override
    public void onValidatorClick(String posId) {
        Bundle bundle = BundleKt.bundleOf(new Pair<>("posId", posId));
        Extensions.findNavController(this.requireView()).navigate(R.id.action_smartStakingFragment_to_validatorDetailFragment, bundle, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setText(R.string.tab_smart_stake);
        ((ImageView) this.findCachedView(ViewIds.rightActionButton)).setImageResource(R.drawable.ic_refresh);
        ((ImageView) this.findCachedView(ViewIds.rightActionButton)).setOnClickListener(new ActionClickListener(0, this));
        Context context = this.requireContext();
        FragmentManager childFragmentManager = this.getChildFragmentManager();
        this.pagerAdapter = new StakingPagerAdapter(context, childFragmentManager);
        ViewPager pager = (ViewPager) this.findCachedView(ViewIds.pager);
        pager.setAdapter(this.pagerAdapter);
        ViewPager currentPager = (ViewPager) this.findCachedView(ViewIds.pager);
        // pendingCount holds the last selected page, so a rebuilt view reopens there instead of at
        // page 0.
        currentPager.setCurrentItem(this.getViewModel().pendingCount);
        ((FlatTabsView) this.findCachedView(ViewIds.flatTabs)).addTabs(this.pagerAdapter.getTitles());
        ((FlatTabsView) this.findCachedView(ViewIds.flatTabs)).setSelectionListener(this);
        ((FlatTabsView) this.findCachedView(ViewIds.flatTabs)).post(new Runnable() {
            @Override
            public final void run() {
                ((FlatTabsView) SmartStakingFragment.this.findCachedView(ViewIds.flatTabs)).selectTab(
                        SmartStakingFragment.this.getViewModel().pendingCount, false, false);
            }
        });

        ((ViewPager) this.findCachedView(ViewIds.pager)).addOnPageChangeListener(this);
        ((ImageView) this.findCachedView(ViewIds.backButton)).setOnClickListener(new ActionClickListener(1, this));
        ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setOnClickListener(new ActionClickListener(2, this));
        // Providers are requested before the observer exists, validators only after it is
        // registered; since the observer also reads the provider list, the tab counts refresh only
        // on validator updates.
        this.getViewModel().loadStakeProviders();
        SmartStakingViewModel model = this.getViewModel();
        model.validatorsRepo.observe(this.getViewLifecycleOwner(), new Observer() {
            // Shows the pager and refreshes the tab titles with the provider counts.
            @Override
            public void onChanged(Object value) {
                // Undoes the INVISIBLE set by the refresh button in ActionClickListener.
                FrameLayout pagerLayout = (FrameLayout) SmartStakingFragment.this.findCachedView(ViewIds.pagerLayout);
                Extensions.show(pagerLayout);
                SmartStakingFragment fragment = SmartStakingFragment.this;
                StakingPagerAdapter adapter = fragment.pagerAdapter;
                List<StakeProvider> providers = fragment.getViewModel().stakeProvidersRepo.getProviders();
                Integer myValidators = fragment.getViewModel().validatorsRepo.getValidatorCount();
                ArrayList<StakeProvider> activeProviders = new ArrayList<>();
                // Only providers with active equal to 1 count as active; any other value falls
                // into the inactive tab. With 5 providers of which 3 are active, the titles become
                // the localized labels followed by (3) and (2).
                for (StakeProvider provider : providers) {
                    if (provider.active == 1) {
                        activeProviders.add(provider);
                    }
                }
                int activeCount = activeProviders.size();
                // Tabs 0, 1 and 2 are addressed directly, so the adapter must hold at least three
                // tabs in this order.
                TabTitle activeTab = adapter.tabs.get(0);
                activeTab.title = String.format("%s (%d)",
                        adapter.context.getString(R.string.active), activeCount);
                TabTitle inactiveTab = adapter.tabs.get(1);
                inactiveTab.title = String.format("%s (%d)",
                        adapter.context.getString(R.string.inactive), providers.size() - activeCount);
                TabTitle validatorsTab = adapter.tabs.get(2);
                validatorsTab.title = String.format("%s (%d)",
                        adapter.context.getString(R.string.my_validators),
                        myValidators == null ? Integer.valueOf(0) : myValidators);

                // The new titles are copied onto the existing tab views by position rather than
                // rebuilding the tabs.
                FlatTabsView flatTabs = (FlatTabsView) fragment.findCachedView(ViewIds.flatTabs);
                List<String> titles = fragment.pagerAdapter.getTitles();
                LinearLayout tabsContainer = flatTabs;
                Iterator<View> iterator = ViewGroupKt.iterator(tabsContainer);
                int index = 0;
                while (iterator.hasNext()) {
                    Object child = iterator.next();
                    int nextIndex = index + 1;
                    // Guards the running index against int overflow.
                    if (index < 0) {
                        SharedUtils.throwIndexOverflow();
                        throw null;
                    }
                    View tab = (View) child;
                    String title = titles.get(index);
                    // Children that are not AppCompatTextView are skipped but still use up a title
                    // index, and more children than titles would make titles.get throw.
                    if (!(tab instanceof AppCompatTextView)) {
                        tab = null;
                    }
                    TextView tabText = (AppCompatTextView) tab;
                    if (tabText != null) {
                        tabText.setText(title);
                    }
                    index = nextIndex;
                }
            }
        });
        model.loadValidators();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_smart_staking, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cached views belong to the destroyed hierarchy; clearing forces fresh lookups once the
        // view is recreated.
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        ((FlatTabsView) this.findCachedView(ViewIds.flatTabs)).selectTabSilently(index);
        this.getViewModel().pendingCount = index;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(id);
        // A lookup that finds nothing stores null, which is treated as a miss again next time;
        // with no root view the method returns null and caches nothing.
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this._$_findViewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Context activity = getActivity();
        // The bottom navigation is hidden only when the host is MainActivity and that view is
        // found.
        MainActivity mainActivity = (activity instanceof MainActivity ? (MainActivity) activity : null);
        if (null != mainActivity) {
            BottomNavigationView bottomNavView = (BottomNavigationView) mainActivity.findCachedView(ViewIds.bottomNavView);
            if (bottomNavView != null) {
                Extensions.hide(bottomNavView);
            }
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public final SmartStakingViewModel getViewModel() {
        return (SmartStakingViewModel) this.viewModel.getValue();
    }
}
