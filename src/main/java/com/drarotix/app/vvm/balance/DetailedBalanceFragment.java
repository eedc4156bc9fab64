/*
 * Shows a balance breakdown of total, available, delegated, reward, transit and undelegated
 * amounts, each beside the BuildConfig.TICKER label, plus a USD rate line and a converted total.
 * When the balance_key preference is set, onViewCreated first fills fields from BalanceManager's
 * cached values. It then gives two observers to the DetailedBalanceViewModel: one rewrites all six
 * amount fields whenever a DetailedBalance arrives, and the other recomputes the rate and
 * converted lines for each Statistics value. Both observers live on the view lifecycle owner, and
 * a StatisticsLoader is launched with the view model. View lookups go through a per-fragment cache
 * that is cleared with the view.
 */
package com.drarotix.app.vvm.balance;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.BuildConfig;
import com.drarotix.app.R;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.vvm.base.BaseFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import unnamed.AmountFormatter;
import com.drarotix.app.data.api.DetailedBalanceKt;
import unnamed.BalanceManager;
import androidx.lifecycle.Observer;
import unnamed.CoroutineUtils;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import unnamed.DetailedBalanceViewModel;
import unnamed.Intrinsics;
import kotlin.Lazy;
import unnamed.Prefs;
import unnamed.StatisticsLoader;
import unnamed.ViewIds;

/**
 * Фрагмент детального баланса
 */
public final class DetailedBalanceFragment extends BaseFragment {

    /**
     * Koin resolves the view model on the first getValue call, and both observers reach the same
     * instance through this Lazy.
     */
    public final Lazy viewModel = ViewModelCompat.viewModel(this, DetailedBalanceViewModel.class);
    /**
     * Maps a view id to its View in the current root view; see findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        } else {
            return inflater.inflate(R.layout.fragment_balance_detailed, container, false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so that no View from the destroyed hierarchy is returned after the view is
        // rebuilt.
        HashMap cacheMap = this.viewCache;
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }

    @Override
    public void onViewCreated(View onCreateView, Bundle savedInstanceState) {
        if (onCreateView == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        RelativeLayout rlLayout = (RelativeLayout)this.findCachedViewById(ViewIds.tokenLayout);
        Intrinsics.checkNotNullExpressionValue(rlLayout, "tokenLayout");
        // The token row is hidden every time this view is created.
        rlLayout.setVisibility(View.GONE);
        TextView tvAmount = (AppCompatTextView)this.findCachedViewById(ViewIds.amountTickerText);
        Intrinsics.checkNotNullExpressionValue(tvAmount, "amountTickerText");
        Resources getResource = this.getResources();
        Intrinsics.checkNotNullExpressionValue(getResource, "resources");
        String getTicker = BuildConfig.TICKER;
        // The label text comes from the enq_value_cut string resource, with the ticker as its
        // format argument.
        String getRes = getResource.getString(R.string.enq_value_cut, getTicker);
        Intrinsics.checkNotNullExpressionValue(getRes, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
        tvAmount.setText(getRes);
        // Both operands are fixed string literals, so whether the USD row is hidden depends only
        // on those literals, not on runtime data.
        if (Intrinsics.areEqual("masternode", "bit")) {
            RelativeLayout rlLayoutUsd = (RelativeLayout)this.findCachedViewById(ViewIds.usdLayout);
            Intrinsics.checkNotNullExpressionValue(rlLayoutUsd, "usdLayout");
            rlLayoutUsd.setVisibility(View.GONE);
        }

        // When the balance_key preference is missing, the default is returned, and the total keeps
        // its layout text until the balance observer writes it.
        String balanceKey = Prefs.getString("balance_key", "");
        Intrinsics.checkNotNullExpressionValue(balanceKey, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (balanceKey.length() > 0) {
            TextView tvBalanceString = (AppCompatTextView)this.findCachedViewById(ViewIds.balanceAmountText);
            Intrinsics.checkNotNullExpressionValue(tvBalanceString, "balanceAmountText");
            BigDecimal plainString = BalanceManager.instance.getBalance();
            // toPlainString avoids exponent form, so a BigDecimal of 1E+3 prints as 1000.
            tvBalanceString.setText(plainString.toPlainString());
        }

        // The same ticker label is placed beside each of the five amount rows.
        TextView tvCurrency = (AppCompatTextView)this.findCachedViewById(ViewIds.availableCurrency);
        Intrinsics.checkNotNullExpressionValue(tvCurrency, "availableCurrency");
        tvCurrency.setText(BuildConfig.TICKER);
        TextView  tvDelegated = (AppCompatTextView)this.findCachedViewById(ViewIds.delegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(tvDelegated, "delegatedCurrency");
        tvDelegated.setText(BuildConfig.TICKER);
        TextView tvReward = (AppCompatTextView)this.findCachedViewById(ViewIds.rewardCurrency);
        Intrinsics.checkNotNullExpressionValue(tvReward, "rewardCurrency");
        tvReward.setText(BuildConfig.TICKER);
        TextView tvTransit = (AppCompatTextView)this.findCachedViewById(ViewIds.transitCurrency);
        Intrinsics.checkNotNullExpressionValue(tvTransit, "transitCurrency");
        tvTransit.setText(BuildConfig.TICKER);
        TextView tvUndelegated = (AppCompatTextView)this.findCachedViewById(ViewIds.undelegatedCurrency);
        Intrinsics.checkNotNullExpressionValue(tvUndelegated, "undelegatedCurrency");
        tvUndelegated.setText(BuildConfig.TICKER);
        // The preference is read again here, and its value decides whether the available field is
        // prefilled from BalanceManager.
        String balanceKeyCheck = Prefs.getString("balance_key", "");
        Intrinsics.checkNotNullExpressionValue(balanceKeyCheck, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
        if (balanceKeyCheck.length() > 0) {
            TextView availableValueText= (AppCompatTextView)this.findCachedViewById(ViewIds.availableValueText);
            Intrinsics.checkNotNullExpressionValue(availableValueText, "availableValueText");
            BigDecimal plainDecimalString = BalanceManager.instance.getAvailableBalance();
            availableValueText.setText(plainDecimalString.toPlainString());
        }

        // Balance observer: each emission rewrites all six value fields, so no field keeps a
        // figure from an earlier balance.
        Observer observer = new Observer() {
            @Override
            public void onChanged(Object value) {
                DetailedBalance balance = (DetailedBalance) value;
                // A null balance shows the literal 0.0 in every field instead of formatted zeros.
                if (balance == null) {
                    TextView tvBalance = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(tvBalance, "balanceAmountText");
                    tvBalance.setText("0.0");
                    TextView tvAvailable = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.availableValueText);
                    Intrinsics.checkNotNullExpressionValue(tvAvailable, "availableValueText");
                    tvAvailable.setText("0.0");
                    TextView tvDelegatedValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.delegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(tvDelegatedValue, "delegatedValueText");
                    tvDelegatedValue.setText("0.0");
                    TextView tvRewardValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.rewardValueText);
                    Intrinsics.checkNotNullExpressionValue(tvRewardValue, "rewardValueText");
                    tvRewardValue.setText("0.0");
                    TextView tvTransitValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.transitValueText);
                    Intrinsics.checkNotNullExpressionValue(tvTransitValue, "transitValueText");
                    tvTransitValue.setText("0.0");
                    TextView tvUndelegatedValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.undelegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(tvUndelegatedValue, "undelegatedValueText");
                    tvUndelegatedValue.setText("0.0");
                } else {
                    // The total comes from DetailedBalanceKt.totalBalance over the whole record,
                    // not from the cached BalanceManager figure used for the prefill.
                    BigDecimal totalBalance = DetailedBalanceKt.totalBalance(balance);
                    TextView tvBalance = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.balanceAmountText);
                    Intrinsics.checkNotNullExpressionValue(tvBalance, "balanceAmountText");
                    tvBalance.setText(AmountFormatter.INSTANCE.format(totalBalance));
                    TextView tvAvailable = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.availableValueText);
                    Intrinsics.checkNotNullExpressionValue(tvAvailable, "availableValueText");
                    tvAvailable.setText(AmountFormatter.INSTANCE.format(balance.amount));
                    TextView tvDelegatedValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.delegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(tvDelegatedValue, "delegatedValueText");
                    // Delegated, transit and undelegated go through scale and then doubleValue, so
                    // Double.toString prints them rather than format: a scaled 1.50 prints as 1.5,
                    // and values of 10^7 or more use exponent form such as 1.23456785E7.
                    tvDelegatedValue.setText(String.valueOf(AmountFormatter.INSTANCE.scale(balance.delegated).doubleValue()));
                    TextView tvRewardValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.rewardValueText);
                    Intrinsics.checkNotNullExpressionValue(tvRewardValue, "rewardValueText");
                    tvRewardValue.setText(AmountFormatter.INSTANCE.format(balance.reward));
                    TextView tvTransitValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.transitValueText);
                    Intrinsics.checkNotNullExpressionValue(tvTransitValue, "transitValueText");
                    tvTransitValue.setText(String.valueOf(AmountFormatter.INSTANCE.scale(balance.transit).doubleValue()));
                    TextView tvUndelegatedValue = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.undelegatedValueText);
                    Intrinsics.checkNotNullExpressionValue(tvUndelegatedValue, "undelegatedValueText");
                    tvUndelegatedValue.setText(String.valueOf(AmountFormatter.INSTANCE.scale(balance.undelegated).doubleValue()));
                }
            }
        };
        DetailedBalanceViewModel viewModelResult = (DetailedBalanceViewModel)this.viewModel.getValue();
        // The view's lifecycle owns the balance observer, so it goes with the view.
        viewModelResult.observeBalance(this.getViewLifecycleOwner(), observer);

        // This is the same literal comparison as above, negated, so the statistics observer and
        // loader run exactly when the USD row is not hidden.
        if (!Intrinsics.areEqual("masternode", "bit")) {
            DetailedBalanceViewModel backObserver = (DetailedBalanceViewModel)this.viewModel.getValue();
            Observer tStats = new Observer() {
                @Override
                public void onChanged(Object value) {
                    // A null value makes the field access below throw; the catch only prints the
                    // stack trace, so the rate and converted lines keep their old text.
                    Statistics resultItem = (Statistics) value;

                    try {
                        // A missing cg_usd rate counts as zero, which gives a rate of 0.00000 and
                        // a converted amount of 0.00.
                        BigDecimal statsRate = resultItem.cg_usd;
                        if (statsRate == null) {
                            statsRate = BigDecimal.ZERO;
                        }

                        // The preference is read on every emission, so a value stored after the
                        // view was built takes effect at the next statistics update.
                        String balanceKey = Prefs.getString("balance_key", "");
                        Intrinsics.checkNotNullExpressionValue(balanceKey, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                        if (balanceKey.length() > 0) {
                            TextView tvUsdRate = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.usdRateText);
                            Intrinsics.checkNotNullExpressionValue(tvUsdRate, "usdRateText");
                            Resources resources = DetailedBalanceFragment.this.getResources();
                            Intrinsics.checkNotNullExpressionValue(resources, "resources");
                            // The rate is cut to five decimals with HALF_DOWN, where an exact tie
                            // rounds down: 0.123455 shows as 0.12345, while 0.1234565 shows as
                            // 0.12346.
                            String getRate = statsRate.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                            Intrinsics.checkNotNullExpressionValue(getRate, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                            String setRate = resources.getString(R.string.enq_as_usd, BuildConfig.TICKER, getRate);
                            Intrinsics.checkNotNullExpressionValue(setRate, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                            tvUsdRate.setText(setRate);
                            TextView tvConvertedAmount = (AppCompatTextView)DetailedBalanceFragment.this.findCachedViewById(ViewIds.amountConvertedText);
                            Intrinsics.checkNotNullExpressionValue(tvConvertedAmount, "amountConvertedText");
                            Intrinsics.checkNotNullExpressionValue(statsRate, "cgUsd");
                            // The converted figure uses BalanceManager's cached balance at the
                            // time of the emission, not the DetailedBalance total shown above.
                            BigDecimal convertedAmount = statsRate.multiply(BalanceManager.instance.getBalance());
                            Intrinsics.checkNotNullExpressionValue(convertedAmount, "this.multiply(other)");
                            // Two decimals with HALF_DOWN: a rate of 0.25 times a balance of 8.5
                            // is 2.125, a tie, which shows as 2.12.
                            String convertedText = convertedAmount.setScale(2, RoundingMode.HALF_DOWN).toPlainString();
                            tvConvertedAmount.setText(convertedText);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Tied to the view lifecycle owner like the balance observer; after that, the loader
            // is launched on a new scope built from the main dispatcher.
            backObserver.statistics.observe(this.getViewLifecycleOwner(), tStats);
            CoroutineUtils.launch(CoroutineUtils.createScope(CoroutineUtils.mainDispatcher), new StatisticsLoader(backObserver));
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the same cache as onDestroyView and leaves the root view untouched.
        HashMap cacheMap = this.viewCache;
        if (cacheMap != null) {
            cacheMap.clear();
        }
    }

    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cacheMap = this.viewCache;
        // A cached null, left by an id that was absent earlier, is treated as a miss and searched
        // again.
        View viewResult = (View) cacheMap.get(viewId);
        if (viewResult == null) {
            View onStart = this.getView();
            // With no root view, before onCreateView returns or after destruction, the lookup
            // returns null and caches nothing.
            if (onStart == null) {
                return null;
            }

            viewResult = onStart.findViewById(viewId);
            this.viewCache.put(viewId, viewResult);
        }

        return viewResult;
    }
}
