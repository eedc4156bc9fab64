/*
 * Builds the network-statistics screen and fills it from a shared StatisticsViewModel.
 * onViewCreated sets the fixed currency labels, registers this fragment for the statistics stream,
 * observes the view model's total active stake, and starts a background coroutine for that stake.
 * Statistics updates arrive in onChanged and write stake, difficulty and reward values. Every text
 * view is reached through findCachedView, which keeps a per-id map that is emptied when the view
 * hierarchy is destroyed.
 */
package com.drarotix.app.vvm.statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.drarotix.app.R;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.data.api.TotalActiveStake;
import com.drarotix.app.vvm.base.BaseFragment;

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

import unnamed.AmountFormatter;
import unnamed.StatisticsViewModel;
import unnamed.GetPosTotalStakeCoroutine;
import unnamed.Intrinsics;
import unnamed.ViewIds;

/**
 * Shows network-wide amounts: stake totals, difficulty and per-consensus rewards, each labelled
 * with the ENQ currency. The fragment is its own observer for the statistics stream, so those
 * updates land in onChanged.
 */
public final class NetworkStatsFragment extends BaseFragment implements Observer {
    /**
     * The view model is not created until the first getStatsViewModel call; after that, every call
     * returns the same instance.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new StatsViewModelFactory());
    /**
     * Maps layout ids to views found under the current root. It stays null until the first lookup
     * and is emptied, not dropped, when the view is destroyed.
     */
    public HashMap viewCache;

    public NetworkStatsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater is rejected before any layout work.
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // The last argument is false, so the view is returned unattached to container; the
        // fragment host attaches it.
        return inflater.inflate(R.layout.fragment_network_statistics, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        // This fragment is passed both as the owner and as the observer, so statistics updates
        // arrive in onChanged below.
        this.getStatsViewModel().observeStatistics(this, this);
        // This observer is tied to the fragment itself, not to its view lifecycle. Each new stake
        // value is formatted with AmountFormatter and written to the stake amount text.
        this.getStatsViewModel().totalActiveStake.observe(this, new Observer() {
            @Override
            public final void onChanged(Object it) {
                TotalActiveStake stake = (TotalActiveStake)it;
                AppCompatTextView coinsOnPosValueText = (AppCompatTextView)NetworkStatsFragment.this.findCachedView(ViewIds.coinsOnPosValueText);
                Intrinsics.checkNotNullExpressionValue(coinsOnPosValueText, "coinsOnPosValueText");
                coinsOnPosValueText.setText((CharSequence)AmountFormatter.INSTANCE.format(stake.active_total_stake));
            }
        });
        // A null view model stops setup with an exception. The next step launches
        // GetPosTotalStakeCoroutine on the IO dispatcher in a new scope that no lifecycle owns.
        // The observer above is what updates the screen whenever totalActiveStake changes.
        StatisticsViewModel viewModel = this.getStatsViewModel();
        if (viewModel == null) {
            throw null;
        }
        // Loads the total active stake in the background
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetPosTotalStakeCoroutine(viewModel));
        // All five currency labels get the same fixed "ENQ" text once per view creation.
        // Statistics updates do not change them.
        AppCompatTextView coinsOnPoaCurrency = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPoaCurrency);
        Intrinsics.checkNotNullExpressionValue(coinsOnPoaCurrency, "coinsOnPoaCurrency");
        coinsOnPoaCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView coinsOnPosCurrency = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPosCurrency);
        Intrinsics.checkNotNullExpressionValue(coinsOnPosCurrency, "coinsOnPosCurrency");
        coinsOnPosCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView powRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.powRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(powRewardsCurrency, "powRewardsCurrency");
        powRewardsCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView posRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.posRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(posRewardsCurrency, "posRewardsCurrency");
        posRewardsCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView poaRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.poaRewardsCurrency);
        Intrinsics.checkNotNullExpressionValue(poaRewardsCurrency, "poaRewardsCurrency");
        poaRewardsCurrency.setText((CharSequence)"ENQ");
    }

    @Override
    public void onChanged(Object it) {
        // A null statistics value leaves every field as it was. Otherwise each amount goes through
        // AmountFormatter before it is shown.
        Statistics statistics = (Statistics)it;
        if (statistics != null) {
            AppCompatTextView coinsOnPoaValueText = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPoaValueText);
            Intrinsics.checkNotNullExpressionValue(coinsOnPoaValueText, "coinsOnPoaValueText");
            coinsOnPoaValueText.setText((CharSequence)AmountFormatter.INSTANCE.format(statistics.total_daily_stake));
            AppCompatTextView difficultyValueText = (AppCompatTextView)this.findCachedView(ViewIds.difficultyValueText);
            Intrinsics.checkNotNullExpressionValue(difficultyValueText, "difficultyValueText");
            // Difficulty is shown exactly as received, without formatting.
            difficultyValueText.setText((CharSequence)statistics.difficulty);
            AppCompatTextView powRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.powRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(powRewardsValueText, "powRewardsValueText");
            powRewardsValueText.setText((CharSequence)AmountFormatter.INSTANCE.format(statistics.reward_pow));
            AppCompatTextView poaRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.poaRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(poaRewardsValueText, "poaRewardsValueText");
            poaRewardsValueText.setText((CharSequence)AmountFormatter.INSTANCE.format(statistics.reward_poa));
            AppCompatTextView posRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.posRewardsValueText);
            Intrinsics.checkNotNullExpressionValue(posRewardsValueText, "posRewardsValueText");
            posRewardsValueText.setText((CharSequence)AmountFormatter.INSTANCE.format(statistics.reward_pos));
        }
    }

    public final StatisticsViewModel getStatsViewModel() {
        // This is where the lazy factory runs, so the first call must happen while the fragment is
        // attached to an activity.
        return (StatisticsViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public void clearFindViewByIdCache() {
        // The map is kept but emptied, so later lookups search the current root again.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the view with this id under the current root, caching it by id. If the root view is
     * null, nothing is cached and null is returned. A lookup that finds no view stores null, so
     * the next call searches again instead of trusting the miss.
     */
    public View findCachedView(int id) {
        // The map is created on first use, which is why both clearing paths check it for null.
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
        // The view cache is emptied after the hierarchy is torn down, so a later view built for
        // this fragment never receives views from the old one.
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
         * Arity 0: the factory takes no arguments.
         */
        StatsViewModelFactory() {
            super(0);
        }

        @Override
        public final StatisticsViewModel invoke() {
            // Because the activity is the owner, fragments of the same activity that ask for
            // StatisticsViewModel share one instance. requireActivity throws if the fragment is
            // not attached.
            FragmentActivity activity = NetworkStatsFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            return ViewModelCompat.getViewModel(activity, StatisticsViewModel.class);
        }
    }
}
