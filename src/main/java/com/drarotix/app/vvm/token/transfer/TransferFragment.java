/*
 * Shows the transfer screen: a balance figure, a USD rate with the balance converted to USD, and a
 * ViewPager of transfer pages under a FlatTabsView tab strip. onViewCreated builds the pager and
 * tabs and keeps them in step. A tab choice reaches the pager through selectPage, and a swipe
 * reaches the tabs through onPageSelected. The same method attaches the shared
 * NavigationClickListener instances, starts a statistics coroutine on the IO dispatcher, and
 * observes statistics to fill the USD texts. The balance observer is added in onStart and removed
 * in onStop. BalanceManager.instance holds the balance that both the balance text and the USD
 * conversion read.
 */
package com.drarotix.app.vvm.token.transfer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.R;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BalanceManager;
import androidx.lifecycle.Observer;
import kotlin.collections.CollectionsKt;
import unnamed.CoroutineUtils;
import unnamed.Extensions;
import kotlinx.coroutines.Dispatchers;
import androidx.fragment.app.FragmentManager;
import unnamed.GetTransferStatisticCoroutine;
import unnamed.Intrinsics;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import unnamed.Prefs;
import unnamed.TabPage;
import unnamed.TabSelectionListener;
import unnamed.TransferPagerAdapter;
import unnamed.TransferViewModel;
import unnamed.ViewIds;

public final class TransferFragment extends BaseFragment implements TabSelectionListener, ViewPager.OnPageChangeListener {
    /**
     * A fragment-scoped view model, created the first time getViewModel reads it.
     */
    public final Lazy viewModel$delegate = CoroutineUtils.viewModel(this, Reflection.getOrCreateKotlinClass(TransferViewModel.class));
    /**
     * Set in onViewCreated. Reading it while null raises an uninitialized-property exception
     * there.
     */
    public TransferPagerAdapter pagerAdapter;
    public HashMap viewCache;

    /**
     * The pager calls this after onViewCreated registers the fragment as its page change listener.
     */
    @Override
    public void onPageSelected(final int index) {
        final FlatTabsView flatTabs = (FlatTabsView) findCachedViewById(ViewIds.flatTabs);
        // Only the tab strip follows the index here; the pager itself is switched in selectPage.
        flatTabs.selectTabSilently(index);
    }

    // Refreshes the balance text whenever the balance changes.
    @Override
    public void onStart() {
        // Each onStart registers a new observer, and onStop removes it again, so start/stop cycles
        // do not pile up observers.
        super.onStart();
        // Registered with this fragment as owner each time onStart runs; observeBalance passes the same
        // owner to balance.observe.
        getViewModel().observeBalance(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                DetailedBalance balance = (DetailedBalance) t;

                // The text "..." counts as no known balance, and it is then not stored in
                // BalanceManager.
                String tokenHash = TransferFragment.this.getViewModel().getBalanceText();
                if( !Intrinsics.areEqual(tokenHash, "...")) {
                    BalanceManager.instance.setBalance(tokenHash);

                    TextView balanceAmountText = (AppCompatTextView) findCachedViewById(ViewIds.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                    // toPlainString prints without an exponent, for example 1E+3 shows as 1000.
                    balanceAmountText.setText(BalanceManager.instance.getBalance().toPlainString());

                }else {
                    // With no known balance, a non-empty saved sum_balance_key decides whether
                    // BalanceManager's current value is shown or the "..." placeholder is shown
                    // instead.
                    String sum_balance = Prefs.getString( "sum_balance_key", "");
                    Intrinsics.checkNotNullExpressionValue(sum_balance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
                    if (sum_balance.length() > 0) {
                        TextView balanceAmountText = (AppCompatTextView) findCachedViewById(ViewIds.balanceAmountText);
                        Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                        balanceAmountText.setText(BalanceManager.instance.getBalance().toPlainString());
                    } else {
                        TextView balanceAmountText = (AppCompatTextView) findCachedViewById(ViewIds.balanceAmountText);
                        Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                        balanceAmountText.setText("...");
                    }
                }
            }
        });
    }

    // The token chooser hides the bottom navigation; it is shown again on coming back.
    @Override
    public void onResume() {
        super.onResume();
        // instanceof is false for a null activity as well, so a detached fragment skips this.
        if (getActivity() instanceof MainActivity) {
            Extensions.show(((MainActivity) getActivity()).findCachedView(ViewIds.bottomNavView));
        }
    }

    public final TransferViewModel getViewModel() {
        // The first call creates the view model, and later calls return the same instance.
        return (TransferViewModel) viewModel$delegate.getValue();
    }

    // Switches the pager to the given page.
    @Override
    public void selectPage(final int currentItem) {
        final ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.viewPager);
        // Passing false jumps straight to the page without a scroll animation.
        viewPager.setCurrentItem(currentItem, false);
    }

    @Override
    public void onStop() {
        // Observers are removed before super.onStop, so none of this fragment's balance observers
        // stay registered while it is stopped.
        getViewModel().balance.removeObservers(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        final Context context = getContext();
        // Without a context, none of the views below are set up.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            final String sum_balance = Prefs.getString( "sum_balance_key", "");
            Intrinsics.checkNotNullExpressionValue(sum_balance, "Prefs.getString(SUM_BALANCE_KEY, \"\")");
            // Shows the saved balance at once, before the balance observer first fires.
            if (sum_balance.length() > 0) {
                final TextView balanceAmountText = (AppCompatTextView) findCachedViewById(ViewIds.balanceAmountText);
                Intrinsics.checkNotNullExpressionValue(balanceAmountText, "balanceAmountText");
                balanceAmountText.setText(BalanceManager.instance.getBalance().toPlainString());
            }

            final TextView amountTickerText = (AppCompatTextView) findCachedViewById(ViewIds.amountTickerText);
            Intrinsics.checkNotNullExpressionValue(amountTickerText, "amountTickerText");
            final Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            // The ticker "ENQ" is formatted into the enq_value_cut string.
            final String string = resources.getString(R.string.enq_value_cut, new Object[]{"ENQ"});
            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
            amountTickerText.setText(string);

            final RelativeLayout usdLayout = (RelativeLayout) findCachedViewById(ViewIds.usdLayout);
            Intrinsics.checkNotNullExpressionValue(usdLayout, "usdLayout");
            usdLayout.setVisibility(View.VISIBLE);
            final FragmentManager fragmentManager = getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
            // The child fragment manager makes the page fragments children of this fragment.
            pagerAdapter = new TransferPagerAdapter(context, fragmentManager);
            final ViewPager viewPager = (ViewPager) findCachedViewById(ViewIds.viewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager, "viewPager");
            final TransferPagerAdapter pagerAdapter = this.pagerAdapter;
            if (pagerAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            }
            viewPager.setAdapter(pagerAdapter);
            final ViewPager viewPager2 = (ViewPager) findCachedViewById(ViewIds.viewPager);
            Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager");
            // The pager always starts on the first page.
            viewPager2.setCurrentItem(0);
            final FlatTabsView flatTabs = (FlatTabsView) findCachedViewById(ViewIds.flatTabs);
            final TransferPagerAdapter pagerAdapter2 = this.pagerAdapter;
            if (pagerAdapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                throw null;
            }
            // One tab per pager page, titled like the page.
            final Iterable pages = pagerAdapter2.pages;
            // collectionSizeOrDefault uses the page count as the capacity when pages is a
            // Collection, and 10 otherwise.
            final ArrayList<String> titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pages, 10));
            for (TabPage page : (Iterable<TabPage>) pages) {
                titles.add(page.title);
            }
            // Tabs are added in page order, so tab i stands for page i, and selectPage and
            // onPageSelected can pass the same index both ways.
            flatTabs.addTabs(titles);
            ((FlatTabsView) findCachedViewById(ViewIds.flatTabs)).setSelectionListener(this);

            final FlatTabsView tabsView = (FlatTabsView) findCachedViewById(ViewIds.flatTabs);
            // post queues the initial tab selection on the view's message queue, so it runs after
            // this setup returns and the tabs exist.
            tabsView.post(new Runnable() {
                @Override
                public final void run() {
                    final FlatTabsView flatTabsView;
                    flatTabsView = (FlatTabsView) TransferFragment.this.findCachedViewById(ViewIds.flatTabs);
                    flatTabsView.selectTab(0, true, false);
                }
            });

            ((ViewPager) findCachedViewById(ViewIds.viewPager)).addOnPageChangeListener((ViewPager.OnPageChangeListener)this);

            final ImageView menuButton = (ImageView) findCachedViewById(ViewIds.menuButton);
            // The same static instance is reused each time the view is built, since it holds only
            // its index.
            NavigationClickListener settingsClick = NavigationClickListener.SETTINGS_CLICK;

            menuButton.setOnClickListener((View.OnClickListener) settingsClick);
            ((AppCompatTextView) findCachedViewById(ViewIds.buyButton)).setOnClickListener((View.OnClickListener)NavigationClickListener.BUY_CLICK);
            final TransferViewModel viewModel = getViewModel();
            // The statistics request runs in a scope created here on the IO dispatcher, off the
            // main thread.
            CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO()), new GetTransferStatisticCoroutine(viewModel));

            // Observing with the view lifecycle owner stops updates when the view is destroyed.
            getViewModel().statistics.observe(this.getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object t) {
                    Statistics statistics = (Statistics) t;
                    try{
                        String balance_key = Prefs.getString("balance_key", "");
                        Intrinsics.checkNotNullExpressionValue(balance_key, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                        // The USD texts are filled only when balance_key holds a saved value.
                        if (balance_key.length() > 0) {
                            BigDecimal cg_usd = statistics.cg_usd;
                            // A missing rate is shown as zero and converts to zero.
                            if (cg_usd == null) cg_usd = BigDecimal.ZERO;
                            AppCompatTextView usdRateText = (AppCompatTextView) findCachedViewById(ViewIds.usdRateText);
                            Intrinsics.checkNotNullExpressionValue(usdRateText, "usdRateText");
                            Resources resources = getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            // Five decimals with HALF_DOWN, for example 0.0123456 gives 0.01235,
                            // and an exact half such as 0.000125 gives 0.00012.
                            String value = cg_usd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            Intrinsics.checkNotNullExpressionValue(value, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                            final String string = resources.getString(R.string.enq_as_usd, "ENQ", value);
                            Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                            usdRateText.setText(string);
                            TextView amountConvertedText = (AppCompatTextView) findCachedViewById(ViewIds.amountConvertedText);
                            Intrinsics.checkNotNullExpressionValue(amountConvertedText, "amountConvertedText");
                            Intrinsics.checkNotNullExpressionValue(cg_usd, "cgUsd");
                            // The converted amount is rate times the BalanceManager balance, for
                            // example 0.05 × 1234.567 = 61.72835, shown as 61.73.
                            BigDecimal valueConverted = cg_usd.multiply(BalanceManager.instance.getBalance());
                            Intrinsics.checkNotNullExpressionValue(valueConverted, "this.multiply(other)");
                            amountConvertedText.setText(valueConverted.setScale(2, RoundingMode.HALF_DOWN).toPlainString());
                        }
                    }catch (Exception e){
                        // Any exception, including one from a null statistics value, is printed,
                        // and the texts keep their previous content.
                        e.printStackTrace();
                    }
                }

            });
        }
    }

    /**
     * Required by ViewPager.OnPageChangeListener. Scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Required by the same interface. Scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        if (layoutInflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager attaches the view itself.
        return layoutInflater.inflate(R.layout.fragment_transfer, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views of the destroyed layout so the next onViewCreated finds fresh ones.
        clearFindViewByIdCache();
    }

    @Override
    public void clearFindViewByIdCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    // Looks up a view once and caches it by id.
    public View findCachedViewById(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // A view that was not found is cached as null and is looked up again on the next call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            final View root = this.getView();
            // Before the view exists or after it is destroyed, this returns null and caches
            // nothing.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }



}
