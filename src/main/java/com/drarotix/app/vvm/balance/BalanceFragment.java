/*
 * Hosts a ViewPager of balance pages with a FlatTabsView tab strip kept in step with it.
 * onViewCreated builds a BalancePagerAdapter on the child fragment manager and adds one tab per
 * adapter page. It then registers this fragment as both the tabs' selection listener and the
 * pager's page change listener. Tab choices reach selectPage and move the pager; swipes reach
 * onPageSelected and move the tabs. All view lookups go through findCachedViewById.
 */
package com.drarotix.app.vvm.balance;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.R;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Extensions;
import unnamed.BalancePagerAdapter;
import unnamed.SharedUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import unnamed.Intrinsics;
import unnamed.PageItem;
import unnamed.TabSelectionListener;
import unnamed.ViewIds;

public final class BalanceFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener {

    /**
     * Created anew in each onViewCreated, and null until the first view is built.
     */
    public BalancePagerAdapter pagerAdapter;

    /**
     * Maps a view id to the View found for it in the current root view; created lazily and cleared
     * with the view.
     */
    public HashMap viewCache;

    public View findCachedViewById(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(viewId);
        // A miss, including an earlier lookup that stored null, searches the root view again; with
        // no root view yet or any longer, null is returned and nothing is cached.
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        return inflater.inflate(R.layout.fragment_balance, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed hierarchy, so a rebuilt view is searched
        // afresh instead of returning stale views.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * The pager position serves directly as the tab index, which matches because the tabs were
     * added in the adapter's page order.
     */
    @Override
    public void onPageSelected(int position) {
        ((FlatTabsView) findCachedViewById(ViewIds.flatTabs)).selectTabSilently(position);
    }

    @Override
    public void onResume() {
        // The super call satisfies the framework's check that it ran.
        super.onResume();
        // Only a MainActivity host has the bottom navigation view to hide; any other host, or
        // none, skips this.
        FragmentActivity hostActivity = getActivity();
        MainActivity activity = (MainActivity) (!(hostActivity instanceof MainActivity) ? null : hostActivity);
        if (activity != null) {
            BottomNavigationView view = (BottomNavigationView) activity.findCachedView(ViewIds.bottomNavView);
            if (view != null) {
                Extensions.hide(view);
            }
        }
    }

    @Override
    public void selectPage(int index) {
        // Called when a tab is chosen; the tab index is used directly as the pager position.
        ViewPager pager = (ViewPager) findCachedViewById(ViewIds.pager);
        // switches the page without smooth scrolling
        pager.setCurrentItem(index, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.titleText)).setText(R.string.token_balance);
        Context ctx = requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        pagerAdapter = new BalancePagerAdapter(ctx, fragmentManager);
        ViewPager pager = (ViewPager) findCachedViewById(ViewIds.pager);
        Intrinsics.checkNotNullExpressionValue(pager, "pager");
        BalancePagerAdapter adapter = pagerAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        pager.setAdapter(adapter);
        ViewPager currentPager = (ViewPager) findCachedViewById(ViewIds.pager);
        Intrinsics.checkNotNullExpressionValue(currentPager, "pager");
        currentPager.setCurrentItem(0);
        FlatTabsView flatTabs = (FlatTabsView) findCachedViewById(ViewIds.flatTabs);
        BalancePagerAdapter tabsAdapter = pagerAdapter;
        if (tabsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        Iterable pages = tabsAdapter.pages;
        int capacity = SharedUtils.collectionSizeOrDefault(pages, 10);
        ArrayList<String> tabLabels = new ArrayList<>(capacity);
        // One label per page, in page order, so tab i names page i.
        for (PageItem page : (Iterable<PageItem>) pages) {
            tabLabels.add(page.title);
        }
        // Tabs are added before the listener is set and the selection is posted, so the posted
        // selectTab call finds tab 0 present.
        flatTabs.addTabs(tabLabels);
        ((FlatTabsView) findCachedViewById(ViewIds.flatTabs)).setSelectionListener(this);
        ((FlatTabsView) findCachedViewById(ViewIds.flatTabs)).post(new Runnable() {
            // Runs later from the main thread's queue, after onViewCreated has returned, and
            // selects tab 0.
            @Override
            public final void run() {
                ((FlatTabsView) BalanceFragment.this.findCachedViewById(ViewIds.flatTabs)).selectTab(0, true, false);
            }
        });
        ((ViewPager) findCachedViewById(ViewIds.pager)).addOnPageChangeListener(this);
        ((ImageView) findCachedViewById(ViewIds.backButton)).setOnClickListener(new BackClickListener(0, this));
        ((AppCompatTextView) findCachedViewById(ViewIds.titleText)).setOnClickListener(new BackClickListener(1, this));
    }

    @Override
    public void clearFindViewByIdCache() {
        // Same effect as the clear in onDestroyView; later lookups search the root view again.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
