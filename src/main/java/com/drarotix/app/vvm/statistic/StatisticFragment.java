/*
 * Builds the main statistics screen: node counts per consensus, accounts, transactions per second,
 * block height, and a web page showing a map. onViewCreated sets up the map web view, loads its
 * page only when checkConnection(true) passes, wires two browser-opening listeners, subscribes
 * this fragment to the shared statistics stream, and starts a background request for the block
 * count. Statistics updates land in onChanged, while block height updates go through a separate
 * observer. Views come from findCachedView's id map, which is emptied in onDestroyView. openMapUrl
 * builds an http address and hands it to Extensions.openUrl.
 */
package com.drarotix.app.vvm.statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.R;
import com.drarotix.app.data.api.BlocksAmount;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.vvm.base.BaseFragment;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import unnamed.ApiEndpoints;
import unnamed.BlocksAmountRequest;
import unnamed.BrowserClickListener;
import unnamed.Extensions;
import unnamed.MapWebViewClient;
import unnamed.StatisticsViewModel;
import unnamed.Intrinsics;
import unnamed.ViewIds;

public final class StatisticFragment extends BaseFragment implements Observer {
    /**
     * Holds the activity-scoped StatisticsViewModel. It is created on the first
     * getStatisticsViewModel call.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new StatsViewModelFactory());
    /**
     * Id-to-view cache for the current root. It is created on the first lookup and emptied when
     * the view is destroyed.
     */
    public HashMap viewCache;

    public StatisticFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // The view is inflated without being attached to container; the fragment host attaches it.
        return inflater.inflate(R.layout.fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ((WebView)this.findCachedView(ViewIds.mapWebview)).setBackgroundColor(0);
        // The title has two lines, the current-tps string and the max-tps string joined by a
        // newline. For example, strings "Current TPS" and "Max TPS" give "Current TPS\nMax TPS",
        // matching the "tps/max" value written in onChanged.
        AppCompatTextView tpsTitleText = (AppCompatTextView)this.findCachedView(ViewIds.tpsTitleText);
        Intrinsics.checkNotNullExpressionValue(tpsTitleText, "tpsTitleText");
        String format = String.format("%s\n%s", Arrays.copyOf(new Object[]{this.getString(R.string.curr_tps), this.getString(R.string.max_tps)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        tpsTitleText.setText((CharSequence)format);
        // The progress bar is shown before the page load starts.
        ProgressBar progress = (ProgressBar)this.findCachedView(ViewIds.progress);
        Intrinsics.checkNotNullExpressionValue(progress, "progress");
        progress.setVisibility(View.VISIBLE);
        // The page relies on script, so JavaScript is enabled. Overview mode together with a wide
        // viewport fits the page to the view's width.
        WebView mapWebview = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(mapWebview, "mapWebview");
        WebSettings webSettings = mapWebview.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mapWebview.settings");
        webSettings.setJavaScriptEnabled(true);
        mapWebview = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(mapWebview, "mapWebview");
        webSettings = mapWebview.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mapWebview.settings");
        webSettings.setLoadWithOverviewMode(true);
        mapWebview = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(mapWebview, "mapWebview");
        webSettings = mapWebview.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mapWebview.settings");
        webSettings.setUseWideViewPort(true);
        mapWebview = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(mapWebview, "mapWebview");
        // Each following step repeats the cached lookup. After the first call, findCachedView
        // returns the same WebView from its map.
        mapWebview.setDrawingCacheEnabled(true);
        mapWebview = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(mapWebview, "mapWebview");
        // The custom client receives this fragment so it can call back into it during page
        // loading.
        mapWebview.setWebViewClient(new MapWebViewClient(this));
        WebView webView = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(webView, "mapWebview");
        webView.setWebChromeClient((WebChromeClient)(new WebChromeClient()));
        webView = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(webView, "mapWebview");
        webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mapWebview.settings");
        webSettings.setDomStorageEnabled(true);
        ((WebView)this.findCachedView(ViewIds.mapWebview)).clearCache(true);
        // The application cache, the earlier clearCache call and LOAD_NO_CACHE below together make
        // the map request go to the network each time rather than reuse stored content.
        webView = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(webView, "mapWebview");
        webView.getSettings().setAppCacheEnabled(false);
        webView = (WebView)this.findCachedView(ViewIds.mapWebview);
        Intrinsics.checkNotNullExpressionValue(webView, "mapWebview");
        webSettings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings, "mapWebview.settings");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With no connection, the web view stays blank. The listeners and statistics subscriptions
        // below are set up either way.
        if (this.checkConnection(true)) {
            webView = (WebView)this.findCachedView(ViewIds.mapWebview);
            // The address is "https:", then the host from ApiEndpoints exactly as returned, a
            // slash, the page name, and ".html".
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https:");
            urlBuilder.append(ApiEndpoints.getHost());
            urlBuilder.append('/');
            String mapPage;
            // Only the "bit" variant loads the android map page
            if (!Intrinsics.areEqual("masternode", "bit")) {
                // Both candidate page names share the "_enq_wallet_transparent" suffix and differ
                // only in their platform part.
                mapPage = "map_ios_enq_wallet_transparent";
            } else {
                mapPage = "map_android_enq_wallet_transparent";
            }

            urlBuilder.append(mapPage);
            urlBuilder.append(".html");
            webView.loadUrl(urlBuilder.toString());
        }

        ((AppCompatTextView)this.findCachedView(ViewIds.openBrowserText)).setOnClickListener(new BrowserClickListener(0, this));
        ((ImageView)this.findCachedView(ViewIds.browserImageView)).setOnClickListener(new BrowserClickListener(1, this));
        // This fragment serves as both owner and observer, so each statistics update reaches
        // onChanged.
        this.getStatisticsViewModel().observeStatistics(this, this);
        // A null view model ends setup with an exception. The BlocksAmountRequest that follows
        // runs on the IO dispatcher in a new scope that no lifecycle owns.
        StatisticsViewModel viewModel = this.getStatisticsViewModel();
        if (viewModel == null) {
            throw null;
        }
        // Loads the blocks amount in the background
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BlocksAmountRequest(viewModel));
        // The block count observer is bound to the view lifecycle, so it stops when the view is
        // destroyed and does not write into a discarded layout.
        this.getStatisticsViewModel().blocksAmount.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public final void onChanged(Object it) {
                BlocksAmount amount = (BlocksAmount)it;
                AppCompatTextView blocksValueText = (AppCompatTextView)StatisticFragment.this.findCachedView(ViewIds.blocksValueText);
                Intrinsics.checkNotNullExpressionValue(blocksValueText, "blocksValueText");
                // The height is shown as a plain decimal number with no amount formatting.
                blocksValueText.setText((CharSequence)String.valueOf(amount.height));
            }
        });
    }

    @Override
    public void onChanged(Object it) {
        // A null statistics value changes nothing on screen.
        Statistics statistics = (Statistics)it;
        if (statistics != null) {
            // A missing node count is shown as 0 and counted as 0 in the total. For example, poa
            // 3, pow null and pos 5 display "3", "0" and "5", with a total of "8".
            int poa = (statistics.poa_count != null) ? statistics.poa_count : 0;
            int pow = (statistics.pow_count != null) ? statistics.pow_count : 0;
            int pos = (statistics.pos_count != null) ? statistics.pos_count : 0;
            AppCompatTextView poaNodesValueText = (AppCompatTextView)this.findCachedView(ViewIds.poaNodesValueText);
            Intrinsics.checkNotNullExpressionValue(poaNodesValueText, "poaNodesValueText");
            poaNodesValueText.setText((CharSequence)String.valueOf(poa));
            AppCompatTextView powNodesValueText = (AppCompatTextView)this.findCachedView(ViewIds.powNodesValueText);
            Intrinsics.checkNotNullExpressionValue(powNodesValueText, "powNodesValueText");
            powNodesValueText.setText((CharSequence)String.valueOf(pow));
            AppCompatTextView posNodesValueText = (AppCompatTextView)this.findCachedView(ViewIds.posNodesValueText);
            Intrinsics.checkNotNullExpressionValue(posNodesValueText, "posNodesValueText");
            posNodesValueText.setText((CharSequence)String.valueOf(pos));
            AppCompatTextView totalNodesValueText = (AppCompatTextView)this.findCachedView(ViewIds.totalNodesValueText);
            Intrinsics.checkNotNullExpressionValue(totalNodesValueText, "totalNodesValueText");
            // The total is the sum of the three counts after nulls become 0, computed as an int.
            totalNodesValueText.setText((CharSequence)String.valueOf(poa + pow + pos));
            AppCompatTextView accountsValueText = (AppCompatTextView)this.findCachedView(ViewIds.accountsValueText);
            Intrinsics.checkNotNullExpressionValue(accountsValueText, "accountsValueText");
            accountsValueText.setText((CharSequence)String.valueOf(statistics.accounts));
            AppCompatTextView tpsValueText = (AppCompatTextView)this.findCachedView(ViewIds.tpsValueText);
            Intrinsics.checkNotNullExpressionValue(tpsValueText, "tpsValueText");
            // Current and maximum tps are joined by a slash, so 120 and 500 appear as "120/500".
            String tps = String.format("%d/%d", Arrays.copyOf(new Object[]{statistics.tps, statistics.max_tps}, 2));
            Intrinsics.checkNotNullExpressionValue(tps, "java.lang.String.format(format, *args)");
            tpsValueText.setText((CharSequence)tps);
        }
    }

    public final StatisticsViewModel getStatisticsViewModel() {
        // This triggers the lazy factory, which needs the fragment attached to an activity the
        // first time it runs.
        return (StatisticsViewModel)this.viewModelLazy.getValue();
    }

    /**
     * Static entry point that takes the fragment explicitly; a null fragment is rejected.
     */
    public static final void openMapUrl(StatisticFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://");
        urlBuilder.append((Object)(!Intrinsics.areEqual("masternode", "bit") ? "pulse.chain.example" : "bit-dev.chain.example"));
        Extensions.openUrl(fragment, urlBuilder.toString());
    }

    @Override
    public void clearFindViewByIdCache() {
        // Emptying the map forces each later lookup back to the current root.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the view with this id under the current root, caching it by id. If the root view is
     * null, nothing is cached and null is returned. A lookup that finds no view stores null, so
     * the next call searches again. The repeated web view lookups in onViewCreated are served from this cache
     * after the first one.
     */
    public View findCachedView(int id) {
        // The map is created lazily, which is why both clearing paths check it for null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing after teardown keeps views of the destroyed hierarchy from being returned once
        // a new view is created.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Builds the view model from the activity returned by requireActivity and the StatisticsViewModel class.
     */
    final class StatsViewModelFactory extends Lambda<StatisticsViewModel> implements Function0<StatisticsViewModel> {
        /**
         * Arity 0: invoke takes no arguments.
         */
        StatsViewModelFactory() {
            super(0);
        }

        @Override
        public final StatisticsViewModel invoke() {
            // With the activity as owner, this screen and other fragments of the same activity get
            // the same StatisticsViewModel. requireActivity throws if the fragment is detached.
            FragmentActivity activity = StatisticFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return ViewModelCompat.getViewModel(activity, StatisticsViewModel.class);
        }
    }
}
