package com.drarotix.app.vvm.statistic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.data.api.TotalActiveStake;
import com.drarotix.app.vvm.base.BaseFragment;

import java.util.HashMap;

import unnamed.AmountFormatter;
import unnamed.StatisticsViewModel;
import unnamed.TotalStakeRequest;
import unnamed.ViewIds;
import unnamed.bv1;
import unnamed.cd;
import unnamed.cs1;
import unnamed.dp1;
import unnamed.ds1;
import unnamed.is1;
import unnamed.nv;
import unnamed.v42;
import unnamed.xa;
import unnamed.yq1;

/**
 * Shows network-wide amounts: stake totals, difficulty and per-consensus rewards, each labelled
 * with the ENQ currency. The fragment is its own observer for the statistics stream, so those
 * updates land in w.
 */
public final class NetworkStatsFragment extends BaseFragment implements cd {
    /**
     * Read through getStatsViewModel; the factory class below supplies the instance.
     */
    public final dp1 viewModelLazy = nv.V0(new StatsViewModelFactory());
    public HashMap viewCache;

    public NetworkStatsFragment() {
    }

    @Override
    public View f0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            cs1.f("inflater");
            throw null;
        }
        // false keeps the inflated view detached; container only supplies layout parameters.
        return inflater.inflate(R.layout.fragment_network_statistics, container, false);
    }

    @Override
    public void v0(View view, Bundle savedInstanceState) {
        if (view == null) {
            cs1.f("view");
            throw null;
        }
        // This fragment is passed both as the owner and as the observer, so statistics updates
        // arrive in w below.
        this.getStatsViewModel().observeStatistics(this, this);
        // Active stake comes from its own field, separate from the other statistics, and is
        // rendered only into the PoS value text.
        this.getStatsViewModel().totalActiveStake.D(this, new cd() {
            @Override
            public final void w(Object it) {
                TotalActiveStake stake = (TotalActiveStake)it;
                AppCompatTextView coinsOnPosValueText = (AppCompatTextView)NetworkStatsFragment.this.findCachedView(ViewIds.coinsOnPosValueText);
                cs1.b(coinsOnPosValueText, "coinsOnPosValueText");
                coinsOnPosValueText.setText((CharSequence)AmountFormatter.format(AmountFormatter.INSTANCE, stake.active_total_stake, 0, 2));
            }
        });
        StatisticsViewModel viewModel = this.getStatsViewModel();
        // A null view model ends in a NullPointerException before any request is launched.
        if (viewModel == null) {
            throw null;
        }
        // Loads the total active stake in the background
        nv.U0(nv.a(bv1.b), null, null, new TotalStakeRequest(viewModel, null), 3, null);
        // Currency labels are fixed text set once per view; only the value texts change with
        // updates.
        AppCompatTextView coinsOnPoaCurrency = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPoaCurrency);
        cs1.b(coinsOnPoaCurrency, "coinsOnPoaCurrency");
        coinsOnPoaCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView coinsOnPosCurrency = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPosCurrency);
        cs1.b(coinsOnPosCurrency, "coinsOnPosCurrency");
        coinsOnPosCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView powRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.powRewardsCurrency);
        cs1.b(powRewardsCurrency, "powRewardsCurrency");
        powRewardsCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView posRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.posRewardsCurrency);
        cs1.b(posRewardsCurrency, "posRewardsCurrency");
        posRewardsCurrency.setText((CharSequence)"ENQ");
        AppCompatTextView poaRewardsCurrency = (AppCompatTextView)this.findCachedView(ViewIds.poaRewardsCurrency);
        cs1.b(poaRewardsCurrency, "poaRewardsCurrency");
        poaRewardsCurrency.setText((CharSequence)"ENQ");
    }

    @Override
    public void w(Object it) {
        Statistics statistics = (Statistics)it;
        // A null update leaves every value text showing its previous content.
        if (statistics != null) {
            AppCompatTextView coinsOnPoaValueText = (AppCompatTextView)this.findCachedView(ViewIds.coinsOnPoaValueText);
            cs1.b(coinsOnPoaValueText, "coinsOnPoaValueText");
            coinsOnPoaValueText.setText((CharSequence)AmountFormatter.format(AmountFormatter.INSTANCE, statistics.total_daily_stake, 0, 2));
            AppCompatTextView difficultyValueText = (AppCompatTextView)this.findCachedView(ViewIds.difficultyValueText);
            cs1.b(difficultyValueText, "difficultyValueText");
            // Difficulty is shown as received, without the amount formatting applied to stakes and
            // rewards.
            difficultyValueText.setText((CharSequence)statistics.difficulty);
            AppCompatTextView powRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.powRewardsValueText);
            cs1.b(powRewardsValueText, "powRewardsValueText");
            powRewardsValueText.setText((CharSequence)AmountFormatter.format(AmountFormatter.INSTANCE, statistics.reward_pow, 0, 2));
            AppCompatTextView poaRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.poaRewardsValueText);
            cs1.b(poaRewardsValueText, "poaRewardsValueText");
            poaRewardsValueText.setText((CharSequence)AmountFormatter.format(AmountFormatter.INSTANCE, statistics.reward_poa, 0, 2));
            AppCompatTextView posRewardsValueText = (AppCompatTextView)this.findCachedView(ViewIds.posRewardsValueText);
            cs1.b(posRewardsValueText, "posRewardsValueText");
            posRewardsValueText.setText((CharSequence)AmountFormatter.format(AmountFormatter.INSTANCE, statistics.reward_pos, 0, 2));
        }
    }

    public final StatisticsViewModel getStatsViewModel() {
        return (StatisticsViewModel)this.viewModelLazy.getValue();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns the view with this id under the current root, caching it by id. If the root field is
     * null, nothing is cached and null is returned. A lookup that finds no view stores null, so
     * the next call searches again instead of trusting the miss.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.J;
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void h0() {
        // The cache is emptied after the superclass step so later lookups resolve against a new
        // view tree instead of returning views from the old one.
        super.h0();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Builds the view model from the activity returned by C0 and the StatisticsViewModel class.
     */
    final class StatsViewModelFactory extends ds1 implements yq1<StatisticsViewModel> {
        StatsViewModelFactory() {
            super(0);
        }

        @Override
        public final StatisticsViewModel invoke() {
            xa activity = NetworkStatsFragment.this.C0();
            cs1.b(activity, "requireActivity()");
            v42 parameters = v42.b;
            return (StatisticsViewModel)nv.y0(activity, is1.a(StatisticsViewModel.class), null, null, null, parameters);
        }
    }
}
