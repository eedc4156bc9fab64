/*
 * Builds the home screen: a balance header with its USD conversion, mine and delegate buttons, and
 * a pager of tabs tied to a tab strip. onViewCreated does all the wiring in order: header padding
 * and texts, then two observers on HomeViewModel, then a background coroutine started with that
 * view model, then the pager adapter and tab strip. onResume decides whether the host's bottom
 * navigation stays visible or the user is sent to the referral screen. Views are found through
 * findCachedView, whose cache lasts as long as one view hierarchy.
 */
package com.drarotix.app.vvm.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.data.keys.KeyStore;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.main.BalanceInfoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import unnamed.BalanceManager;
import unnamed.Prefs;
import unnamed.Extensions;
import unnamed.GetHomeStatisticCoroutine;
import unnamed.HomePagerAdapter;
import unnamed.HomeTab;
import unnamed.HomeViewModel;
import unnamed.Intrinsics;
import unnamed.SharedUtils;
import unnamed.TabSelectionListener;
import unnamed.TokenBalanceClickListener;
import unnamed.ViewIds;

/**
 * The tab strip and the pager drive each other: selectPage moves the pager, and onPageSelected moves the tab
 * strip.
 */
public final class HomeFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener {
    /**
     * Created in onViewCreated. Its tabs supply the tab strip titles, so it must be set before the
     * strip is filled.
     */
    public HomePagerAdapter pagerAdapter;
    /**
     * Id-to-view cache for the current view, emptied by onDestroyView and by
     * clearFindViewByIdCache.
     */
    public HashMap viewCache;
    /**
     * Koin-backed lazy view model, resolved on the first getViewModel call rather than in the
     * constructor.
     */
    public final Lazy viewModelLazy;


    /**
     * Static accessor the anonymous balance observer uses to reach the view model.
     */
    public static final HomeViewModel viewModelOf(HomeFragment homeFragment) {
        return homeFragment.getViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.drarotix.app.R.layout.fragment_home, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Scroll progress and scroll state are not used; only the final page selection matters.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Mirrors the pager's current page into the tab strip with selectTabSilently. The strip's own
     * selections reach the pager through selectPage.
     */
    @Override
    public void onPageSelected(int flatTabPosition) {
        ((FlatTabsView) findCachedView(ViewIds.homeFlatTabs)).selectTabSilently(flatTabPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bottom navigation is shown first, and the check below may hide it again. Each step
        // does nothing when the fragment is not hosted by MainActivity or the navigation view is
        // absent.
        FragmentActivity aActivity = getActivity();
        if (!(aActivity instanceof MainActivity)) {
            aActivity = null;
        }
        MainActivity mainActivity2 = (MainActivity) aActivity;
        if (mainActivity2 != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity2.findCachedView(ViewIds.bottomNavView);
            if (bottomNavigationView != null) {
                Extensions.show(bottomNavigationView);
            }
        }
        FragmentActivity currentActivity = getActivity();

        if (!(currentActivity instanceof MainActivity)) {
            currentActivity = null;
        }
        MainActivity hostActivity = (MainActivity) currentActivity;
        if (hostActivity != null) {
            BottomNavigationView bottomNavigationView2 = (BottomNavigationView) hostActivity.findCachedView(ViewIds.bottomNavView);
            if (bottomNavigationView2 != null) {
                // The referral screen opens only while the "referral_showed_key" flag is unset and
                // no referral public key is stored, and the bar is hidden for it. For example, a
                // first run with neither flag nor key navigates away; once either one exists, the
                // bar stays shown.
                if (!Prefs.getPreferences().getBoolean("referral_showed_key", false) && KeyStore.Companion.getReferralPublicKey() == null) {
                    Extensions.findNavController(requireView()).navigate(com.drarotix.app.R.id.action_mainFragment_to_referralFragment, null, null);
                    Extensions.hide(bottomNavigationView2);
                } else {
                    Extensions.show(bottomNavigationView2);
                }
            }
        }
    }

    /**
     * Called by the tab strip through TabSelectionListener. setCurrentItem then fires
     * onPageSelected, which moves the strip to the same index.
     */
    @Override
    public void selectPage(int page) {
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        // The page switches without
        // animation.
        viewPager.setCurrentItem(page, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }

        // Replaces only the right padding of the balance row with extra_right_padding and keeps
        // left, top and bottom. getDimension gives a float in pixels, and the cast truncates it,
        // so 24.75 becomes 24.
        BalanceInfoView balanceInfoView = (BalanceInfoView) findCachedView(ViewIds.balanceInfoView);
        float dimension = balanceInfoView.getResources().getDimension(com.drarotix.app.R.dimen.extra_right_padding);
        LinearLayout linearLayout = (LinearLayout) balanceInfoView.findCachedView(ViewIds.balanceRootLayout);
        LinearLayout linearLayout2 = (LinearLayout) balanceInfoView.findCachedView(ViewIds.balanceRootLayout);
        Intrinsics.checkNotNullExpressionValue(linearLayout2, "balanceRootLayout");
        int paddingLeft = linearLayout2.getPaddingLeft();
        LinearLayout linearLayout3 = (LinearLayout) balanceInfoView.findCachedView(ViewIds.balanceRootLayout);
        Intrinsics.checkNotNullExpressionValue(linearLayout3, "balanceRootLayout");
        int paddingTop = linearLayout3.getPaddingTop();
        LinearLayout linearLayout4 = (LinearLayout) balanceInfoView.findCachedView(ViewIds.balanceRootLayout);
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "balanceRootLayout");
        linearLayout.setPadding(paddingLeft, paddingTop, (int) dimension, linearLayout4.getPaddingBottom());
        AppCompatTextView tickerTextView = (AppCompatTextView) findCachedView(ViewIds.amountTickerText);
        Intrinsics.checkNotNullExpressionValue(tickerTextView, "amountTickerText");
        Resources resources2 = getResources();
        Intrinsics.checkNotNullExpressionValue(resources2, "resources");
        // The ticker label is the enq_value_cut string formatted with "ENQ".
        String text = resources2.getString(com.drarotix.app.R.string.enq_value_cut, "ENQ");
        Intrinsics.checkNotNullExpressionValue(text, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
        tickerTextView.setText(text);
        if (Intrinsics.areEqual("masternode", "bit")) {
            RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.usdLayout);
            Intrinsics.checkNotNullExpressionValue(relativeLayout, "usdLayout");
            relativeLayout.setVisibility(View.GONE);
        }
        // Before any observer fires, a non-empty saved sum balance lets the header show
        // BalanceManager's total at once. With an empty value, the text stays as laid out.
        String sumBalance = Prefs.getString("sum_balance_key", "");
        Intrinsics.checkNotNullExpressionValue(sumBalance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
        if (sumBalance.length() > 0) {
            TextView amountView = (AppCompatTextView) findCachedView(ViewIds.balanceAmountText);
            Intrinsics.checkNotNullExpressionValue(amountView, "balanceAmountText");
            amountView.setText(BalanceManager.instance.getTotalBalance().toPlainString());
        }
        ((ImageView) findCachedView(ViewIds.tokenBalanceView)).setOnClickListener(new TokenBalanceClickListener(this));
        // Bound to the fragment's own lifecycle, unlike the statistics observer below, which is
        // bound to the view's lifecycle.
        getViewModel().observeBalance(this, new Observer() {
            @Override
            public void onChanged(Object obj) {
                String balanceText = viewModelOf(HomeFragment.this).getBalanceText();
                // "..." is the view model's pending text. While it is pending, a saved sum balance
                // shows the stored total; without one, "..." itself is shown.
                if (Intrinsics.areEqual(balanceText, "...")) {
                    String savedSumBalance = Prefs.getString("sum_balance_key", "");
                    Intrinsics.checkNotNullExpressionValue(savedSumBalance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
                    if (savedSumBalance.length() > 0) {
                        TextView textView = (AppCompatTextView) findCachedView(ViewIds.balanceAmountText);
                        Intrinsics.checkNotNullExpressionValue(textView, "balanceAmountText");
                        textView.setText(BalanceManager.instance.getTotalBalance().toPlainString());
                        return;
                    }
                    TextView textView2 = (AppCompatTextView) findCachedView(ViewIds.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(textView2, "balanceAmountText");
                    textView2.setText(balanceText);
                    return;
                }
                // A real value is stored in BalanceManager before the total is read back. The
                // total is shown with toPlainString, so there is no exponent notation.
                BalanceManager.instance.setBalance(balanceText);
                TextView textView3 = (AppCompatTextView) findCachedView(ViewIds.balanceAmountText);
                Intrinsics.checkNotNullExpressionValue(textView3, "balanceAmountText");
                textView3.setText(BalanceManager.instance.getTotalBalance().toPlainString());
            }
        });
        HomeViewModel viewModel = getViewModel();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        viewModel.statistics.observe(viewLifecycleOwner, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Statistics statistics = (Statistics) obj;
                try {
                    // A missing rate counts as zero, so the converted amount shows "0.00" instead
                    // of failing.
                    BigDecimal cgUsd = statistics.cg_usd;
                    if (cgUsd == null) {
                        cgUsd = BigDecimal.ZERO;
                    }
                    String balance = Prefs.getString("balance_key", "");
                    Intrinsics.checkNotNullExpressionValue(balance, "Prefs.getString(BALANCE_KEY, \"\")");
                    // The rate and converted amount are shown only when a balance is saved under
                    // "balance_key". Otherwise both texts keep their previous content.
                    if (balance.length() > 0) {
                        TextView textView = (AppCompatTextView) findCachedView(ViewIds.usdRateText);
                        Intrinsics.checkNotNullExpressionValue(textView, "usdRateText");
                        Resources resources = getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "resources");
                        // The rate keeps five decimals with HALF_DOWN, so an exact half rounds
                        // down: 0.012345 becomes 0.01234.
                        String plainString = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                        Intrinsics.checkNotNullExpressionValue(plainString, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                        String string = resources.getString(com.drarotix.app.R.string.enq_as_usd, "ENQ", plainString);
                        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                        textView.setText(string);
                        TextView textView2 = (AppCompatTextView) findCachedView(ViewIds.amountConvertedText);
                        Intrinsics.checkNotNullExpressionValue(textView2, "amountConvertedText");
                        Intrinsics.checkNotNullExpressionValue(cgUsd, "cgUsd");
                        // The converted amount is the rate times the total balance, at two
                        // decimals. For example, 0.0125 × 100.2 = 1.25250, shown as "1.25".
                        BigDecimal multiply = cgUsd.multiply(BalanceManager.instance.getTotalBalance());
                        Intrinsics.checkNotNullExpressionValue(multiply, "this.multiply(other)");
                        textView2.setText(multiply.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Started after both observers are registered, on a new CoroutineScope using the IO
        // dispatcher, so its work runs off the main thread.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetHomeStatisticCoroutine(viewModel));
        // Mine uses the default style with an icon; delegate uses the violet style with no icon.
        TextButton.setup((TextButton) findCachedView(ViewIds.miningButton), com.drarotix.app.R.string.mine, com.drarotix.app.R.drawable.ic_mining, TextButton.Style.DEFAULT, false);
        TextButton.setup((TextButton) findCachedView(ViewIds.delegateButton), com.drarotix.app.R.string.delegate, null, TextButton.Style.VIOLET, false);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentManager fragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        // The pager's pages are managed by the child fragment manager, so they belong to this
        // fragment rather than the activity.
        this.pagerAdapter = new HomePagerAdapter(context, fragmentManager);
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
        HomePagerAdapter pagerAdapter2 = this.pagerAdapter;
        if (pagerAdapter2 != null) {
            viewPager.setAdapter(pagerAdapter2);
            ViewPager viewPager2 = (ViewPager) findCachedView(ViewIds.viewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
            // Page 0 is set before this fragment is added as a page listener, so onPageSelected
            // does not run here. The strip is selected separately below.
            viewPager2.setCurrentItem(0);
            FlatTabsView flatTabsView = (FlatTabsView) findCachedView(ViewIds.homeFlatTabs);
            HomePagerAdapter pagerAdapter = this.pagerAdapter;
            if (pagerAdapter != null) {
                Iterable<HomeTab> tabs = pagerAdapter.tabs;
                // Titles are copied in the adapter's tab order, so strip index i matches pager
                // page i.
                int collectionSizeOrDefault = SharedUtils.collectionSizeOrDefault(tabs, 10);
                ArrayList<String> arrayList = new ArrayList<>(collectionSizeOrDefault);
                for (HomeTab tab : tabs) {
                    arrayList.add(tab.title);
                }
                // Tab titles go in first, then the selection listener, then the page listener. The
                // first tab is selected in a posted runnable, which runs on a later pass of the
                // main thread's queue after this method returns. Menu and buy share the static
                // NavClickListener instances, while mine and delegate use TabClickListener codes 0
                // and 1.
                flatTabsView.addTabs(arrayList);
                ((FlatTabsView) findCachedView(ViewIds.homeFlatTabs)).setSelectionListener(this);
                ((FlatTabsView) findCachedView(ViewIds.homeFlatTabs)).post(new Runnable() {
                    @Override
                    public final void run() {
                        ((FlatTabsView) findCachedView(ViewIds.homeFlatTabs)).selectTab(0, true, false);
                    }
                });
                ((ViewPager) findCachedView(ViewIds.viewPager)).addOnPageChangeListener(this);
                ((ImageView) findCachedView(ViewIds.menuButton)).setOnClickListener(NavClickListener.menuListener);
                ((TextButton) findCachedView(ViewIds.miningButton)).setOnClickListener(new TabClickListener(0, this));
                ((TextButton) findCachedView(ViewIds.delegateButton)).setOnClickListener(new TabClickListener(1, this));
                ((AppCompatTextView) findCachedView(ViewIds.buyButton)).setOnClickListener(NavClickListener.buyListener);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
        throw null;
    }

    /**
     * Only the view-model delegate is created here; nothing is resolved until getViewModel runs.
     */
    public HomeFragment() {
        super();

        this.viewModelLazy = ViewModelCompat.viewModel(this, HomeViewModel.class);
    }

    public final HomeViewModel getViewModel() {
        return (HomeViewModel) viewModelLazy.getValue();
    }

    /**
     * Empties the same cache that onDestroyView clears and keeps the map itself for reuse.
     */
    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // Keys are autoboxed ids. An id whose lookup found nothing is stored as null and searched
        // again on the next call. With no view yet, null is returned uncached.
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
