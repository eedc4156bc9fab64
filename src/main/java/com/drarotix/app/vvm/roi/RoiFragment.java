/*
 * Shows a staking return calculator: a table of stake/return pairs is loaded into roiList, the
 * user picks a stake by text field, slider or a tap on the balance view, and daily, weekly,
 * monthly and annual return texts are filled by looking up or interpolating that table.
 * onViewCreated wires the screen: it observes the RoiViewModel's roi data, balance and statistics,
 * launches the loading coroutines on the IO dispatcher, and sets listeners on the stake field,
 * balance view and referral checkbox. onChanged stores each new table and sets the view model's
 * minStake and maxStake plus the slider bounds, which the stake listeners later clamp against. The
 * return texts are recomputed from the slider position inside the referral checkbox listener, and
 * getRoiCoefficient scales every shown figure by the checkbox state. Views are reached through
 * getCachedView, whose id-to-view map is emptied when the view is destroyed.
 */
package com.drarotix.app.vvm.roi;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.Roi;
import com.drarotix.app.data.api.Statistics;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.main.BalanceInfoView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.comparisons.ComparisonsKt;
import unnamed.BalanceManager;
import unnamed.CoroutineUtils;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.Observer;
import unnamed.Prefs;
import androidx.fragment.app.FragmentActivity;
import unnamed.LayoutConfig;
import kotlin.Lazy;
import unnamed.LoadRoiTask;
import unnamed.StatisticsCoroutine;
import unnamed.Intrinsics;
import unnamed.RoiViewModel;
import unnamed.ScreenActions;
import unnamed.ScreenCallbacks;
import unnamed.Extensions;
import unnamed.ViewIds;

public final class RoiFragment extends BaseFragment implements Observer, ScreenActions, ScreenCallbacks {
    /**
     * Koin-backed lazy holder for the RoiViewModel; the model is resolved on the first getValue
     * call, through getViewModel or viewModelOf.
     */
    public final Lazy viewModelLazy;
    /**
     * Read as ascending by stake: the binary search and the min/max stake taken from the first and
     * last entries depend on that order. onChanged replaces the whole list.
     */
    public final ArrayList<Roi> roiList;
    /**
     * Maps a view id to the view found for it in the current view hierarchy; created on first
     * lookup and cleared in onDestroyView and clearFindViewByIdCache.
     */
    public HashMap viewCache;

    public RoiFragment() {
        BigDecimal decimal = BigDecimal.ONE;
        this.viewModelLazy = ViewModelCompat.viewModel(this, RoiViewModel.class);
        roiList = new ArrayList<>();
    }

    /**
     * Static accessor for the view model, used by the anonymous listeners; it returns the same
     * instance as getViewModel.
     */
    public static final RoiViewModel viewModelOf(RoiFragment fragment) {
        return (RoiViewModel) fragment.viewModelLazy.getValue();
    }

    /**
     * Returns null while the fragment has no view. A cached entry is reused, and a miss runs
     * findViewById once and stores the result, so later calls skip the tree search until the cache
     * is cleared.
     */
    public View getCachedView(int i) {
        if (this.viewCache == null)
            this.viewCache = new HashMap();

        View v = (View) this.viewCache.get(i);
        if (v == null) {
            View view = this.getView();
            if (view == null)
                return null;
            v = view.findViewById(i);
            this.viewCache.put(i, v);
        }
        return v;
    }

    /**
     * Turns an amount into a percentage of the stake, scaled by the referral coefficient.
     * BigDecimal.divide with only a rounding mode keeps the dividend's scale. For example, value
     * 5.00 and stake 100 give 0.05, then 5.00; with the box checked this becomes about 5.50 after
     * the two-place HALF_DOWN rounding.
     */
    public final String formatPercent(BigDecimal value, BigDecimal stake) {
        BigDecimal decimal2 = value.divide(stake, RoundingMode.HALF_EVEN);
        Intrinsics.checkNotNull(decimal2, "this.divide(other, RoundingMode.HALF_EVEN)");
        BigDecimal decimal3 = decimal2.multiply(new BigDecimal(100));
        Intrinsics.checkNotNull(decimal3, "this.multiply(other)");
        BigDecimal decimal4 = decimal3.multiply(getRoiCoefficient());
        Intrinsics.checkNotNull(decimal4, "this.multiply(other)");
        String s = decimal4.setScale(2, RoundingMode.HALF_DOWN).toPlainString();
        Intrinsics.checkNotNull(s, "convertedValue.toPlainString()");
        return s;
    }

    /**
     * Applies the referral coefficient to an amount and prints it with two decimals; for example,
     * 1.5 with the box checked shows 1.65.
     */
    public final String formatConvertedValue(BigDecimal value) {
        BigDecimal decimal2 = value.multiply(getRoiCoefficient());
        Intrinsics.checkNotNull(decimal2, "this.multiply(other)");
        String s = decimal2.setScale(2, RoundingMode.HALF_DOWN).toPlainString();
        Intrinsics.checkNotNull(s, "(value * roiCoefficient)\u2026ALF_DOWN).toPlainString()");
        return s;
    }

    /**
     * Depends on the checkbox view existing; the coefficient is 1.1 when the referral box is
     * checked and 1.0 otherwise, and both formatters multiply by it.
     */
    public final BigDecimal getRoiCoefficient() {
        CheckBox referralCheckBox = (CheckBox) getCachedView(ViewIds.referralCheckBox);
        Intrinsics.checkNotNull(referralCheckBox, "referralCheckBox");
        double d1 = referralCheckBox.isChecked() ? 1.1 : 1.0;
        return new BigDecimal(d1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching it to the container, since the fragment
        // attaches the returned view itself; a null inflater is rejected.
        if (layoutInflater != null)
            return layoutInflater.inflate(R.layout.fragment_roi, viewGroup, false);
        Intrinsics.throwParameterIsNullException("inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops later lookups from returning views of the destroyed
        // hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null)
            hashMap.clear();
    }

    @Override
    public void openUrl(String url) {
        // A null url is rejected; any other url is handed to Extensions.openUrl.
        if (url != null)
            Extensions.openUrl(this, url);
        else {
            Intrinsics.throwParameterIsNullException("url");
            throw null;
        }
    }

    @Override
    public void logBuyEnqClicked() {
        // requireContext throws when the fragment is not attached, so this must only run while it
        // is attached.
        Context context = requireContext();
        Intrinsics.checkNotNull(context, "requireContext()");
        Bundle bundle = new Bundle();
        // Tags the Firebase event so this screen's buy clicks can be told apart from other screens
        // that log the same event name.
        bundle.putString("source_screen", "roi");
        FirebaseAnalytics.getInstance(context).logEvent("buy_enq_clicked", bundle);
    }

    @Override
    public void onResume() {
        // Fragment checks after onResume returns that the super call ran.
        super.onResume();

        // The bottom navigation is shown again only when the host is a MainActivity and the view
        // is found there; any other host is left unchanged.
        FragmentActivity hostActivity = getActivity();
        if (!(hostActivity instanceof MainActivity))
            hostActivity = null;
        MainActivity mainActivity = (MainActivity) hostActivity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity.findCachedView(ViewIds.bottomNavView);
            if (bottomNavigationView != null) {
                Extensions.show(bottomNavigationView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }

        if (Intrinsics.areEqual("masternode", "bit")) {
            RelativeLayout relativeLayout = (RelativeLayout) getCachedView(ViewIds.usdLayout);
            Intrinsics.checkNotNull(relativeLayout, "usdLayout");
            relativeLayout.setVisibility(View.GONE);
        }

        // When the layout config asks for extra top space, roiLayout is pushed down by 54dp.
        if (LayoutConfig.extraTopMargin) {
            Resources resources = this.getResources();
            Intrinsics.checkNotNull(resources, "resources");
            // 54dp becomes 108px at density 2.0. The margin only changes when the
            // params support margins.
            float applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54.0f, resources.getDisplayMetrics());
            View roiLayout = getCachedView(ViewIds.roiLayout);
            Intrinsics.checkNotNull(roiLayout, "roiLayout");
            ViewGroup.LayoutParams layoutParams = roiLayout.getLayoutParams();
            if (!(layoutParams instanceof ViewGroup.MarginLayoutParams))
                layoutParams = null;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            if (marginLayoutParams != null)
                marginLayoutParams.topMargin = (int) applyDimension;
        }

        AppCompatTextView amountTickerText = (AppCompatTextView) getCachedView(ViewIds.amountTickerText);
        Intrinsics.checkNotNull(amountTickerText, "amountTickerText");
        Resources resources = this.getResources();
        Intrinsics.checkNotNull(resources, "resources");
        // The amount ticker label is formatted with the ENQ ticker, and the four period currency
        // labels below show the same ticker.
        String string = resources.getString(R.string.enq_value_cut, "ENQ");
        Intrinsics.checkNotNull(string, "resources.getString(R.st\u2026_cut, BuildConfig.TICKER)");
        amountTickerText.setText(string);

        AppCompatTextView dailyCurrencyText = (AppCompatTextView) getCachedView(ViewIds.roiDailyValueCurrency);
        Intrinsics.checkNotNull(dailyCurrencyText, "roiDailyValueCurrency");
        dailyCurrencyText.setText("ENQ");

        AppCompatTextView weeklyCurrencyText = (AppCompatTextView) getCachedView(ViewIds.roiWeeklyValueCurrency);
        Intrinsics.checkNotNull(weeklyCurrencyText, "roiWeeklyValueCurrency");
        weeklyCurrencyText.setText("ENQ");

        AppCompatTextView monthlyCurrencyText = (AppCompatTextView) getCachedView(ViewIds.roiMonthlyValueCurrency);
        Intrinsics.checkNotNull(monthlyCurrencyText, "roiMonthlyValueCurrency");
        monthlyCurrencyText.setText("ENQ");

        AppCompatTextView annualCurrencyText = (AppCompatTextView) getCachedView(ViewIds.roiAnnualValueCurrency);
        Intrinsics.checkNotNull(annualCurrencyText, "roiAnnualValueCurrency");
        annualCurrencyText.setText("ENQ");

        ((ImageView) getCachedView(ViewIds.menuButton)).setOnClickListener(SettingsNavListener.instance);

        // The roi data observer is tied to the fragment's own lifecycle, while the statistics
        // observer further down uses the view lifecycle owner.
        RoiViewModel roiViewModel = getViewModel();

        // The observer is registered before the load is launched, and results arrive in
        // onChanged.
        roiViewModel.roiData.observe(this, (Observer) this);
        CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO()), new LoadRoiTask(roiViewModel));

        getViewModel().observeBalance(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                DetailedBalance balance = (DetailedBalance) value;

                // Any text other than "..." is stored in BalanceManager, and the amount then shows
                // BalanceManager's balance, not the raw text. The DetailedBalance value passed in
                // is not read.
                String balanceError = viewModelOf(RoiFragment.this).getBalanceText();
                if (!Intrinsics.areEqual(balanceError, "..."))
                {
                    BalanceManager.instance.setBalance(balanceError);

                    AppCompatTextView amountText = (AppCompatTextView) getCachedView(ViewIds.balanceAmountText);
                    Intrinsics.checkNotNull(amountText, "balanceAmountText");
                    amountText.setText((BalanceManager.instance.getBalance().toPlainString()));
                }
                else
                {
                    // With the "..." text, a non-empty saved sum balance means BalanceManager's
                    // current balance is shown; with nothing saved, the placeholder stays.
                    String sumBalanceError = Prefs.getString("sum_balance_key", "");
                    Intrinsics.checkNotNull(sumBalanceError, "Prefs.getString(Constants.SUM_BALANCE_KEY, \"\")");
                    boolean hasSumBalance = sumBalanceError.length() > 0;
                    if(hasSumBalance)
                    {
                        AppCompatTextView amountText = (AppCompatTextView) getCachedView(ViewIds.balanceAmountText);
                        Intrinsics.checkNotNull(amountText, "balanceAmountText");
                        amountText.setText((BalanceManager.instance.getBalance().toPlainString()));
                    }
                    else
                    {
                        AppCompatTextView amountText = (AppCompatTextView) getCachedView(ViewIds.balanceAmountText);
                        Intrinsics.checkNotNull(amountText, "balanceAmountText");
                        amountText.setText(("..."));
                    }
                }
            }
        });

        // The statistics load runs on its own IO-dispatcher scope, and its result reaches the
        // observer registered next.
        RoiViewModel statisticsViewModel = getViewModel();
        if (statisticsViewModel == null) {
            throw null;
        }
        CoroutineUtils.launch(CoroutineUtils.createScope(Dispatchers.getIO()), new StatisticsCoroutine(statisticsViewModel));

        getViewModel().statistics.observe(this.getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Statistics statistics = (Statistics) value;

                try
                {
                    // Rate and converted-amount texts change only when a balance string has been
                    // saved; otherwise earlier texts stay.
                    String balanceStr = Prefs.getString("balance_key", "");
                    Intrinsics.checkNotNull(balanceStr, "Prefs.getString(Constants.BALANCE_KEY, \"\")");
                    boolean hasBalance = balanceStr.length() > 0;
                    if(hasBalance)
                    {
                        BigDecimal cgUsd = statistics.cg_usd;
                        // A missing rate counts as zero, so the converted amount then shows 0.00
                        // rather than failing.
                        if(cgUsd == null)
                            cgUsd = BigDecimal.ZERO;

                        AppCompatTextView amountText = (AppCompatTextView) getCachedView(ViewIds.usdRateText);
                        Intrinsics.checkNotNull(amountText, "usdRateText");
                        Resources resources = RoiFragment.this.getResources();
                        Intrinsics.checkNotNull(resources, "resources");
                        // The rate is shown with five decimals, and the converted amount is rate
                        // times balance with two decimals. For example, 0.012345 × 1000 = 12.345
                        // becomes 12.34 under HALF_DOWN.
                        String rate = cgUsd.setScale(5, RoundingMode.HALF_DOWN).toPlainString();
                        Intrinsics.checkNotNull(rate, "cgUsd.setScale(5, Roundi\u2026ALF_DOWN).toPlainString()");
                        String string = resources.getString(R.string.enq_as_usd, "ENQ", rate);
                        Intrinsics.checkNotNull(string, "resources.getString(R.st\u2026uildConfig.TICKER, value)");
                        amountText.setText(string);

                        amountText = (AppCompatTextView) getCachedView(ViewIds.amountConvertedText);
                        Intrinsics.checkNotNull(amountText, "amountConvertedText");
                        Intrinsics.checkNotNull(cgUsd, "cgUsd");
                        BigDecimal amount = cgUsd.multiply(BalanceManager.instance.getBalance());
                        Intrinsics.checkNotNull(amount, "this.multiply(other)");
                        amount = amount.setScale(2, RoundingMode.HALF_DOWN);
                        amountText.setText((amount.toPlainString()));
                    }
                }
                catch (Exception e1)
                {
                    // Any failure while filling these texts is printed and swallowed, leaving the
                    // texts as they were.
                    e1.printStackTrace();
                }
            }
        });

        ((AppCompatEditText)getCachedView(ViewIds.stakeText)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int action, KeyEvent event) {
                // 6 is EditorInfo.IME_ACTION_DONE; only the Done action is handled here.
                if(action == 6) {
                    AppCompatEditText stakeText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                    Intrinsics.checkNotNull(stakeText, "stakeText");

                    // Checked as a String, so a null text counts as empty.
                    boolean isEmptyStake = String.valueOf(stakeText.getText()).length() == 0;

                    // A typed stake is kept unless the slider sits at one of its ends.
                    boolean keepTypedStake = !isEmptyStake && !(((SeekBar) getCachedView(ViewIds.stakeSeekBar)).getProgress() == ((SeekBar) getCachedView(ViewIds.stakeSeekBar)).getMin() || ((SeekBar) getCachedView(ViewIds.stakeSeekBar)).getProgress() == ((SeekBar) getCachedView(ViewIds.stakeSeekBar)).getMax());

                    // The typed value is kept and only the keyboard is hidden; in every other Done
                    // case the field is reset to the slider's progress first.
                    if(keepTypedStake) {
                        Extensions.hideKeyboard(RoiFragment.this);
                        return true;
                    }

                    ((AppCompatEditText)getCachedView(ViewIds.stakeText)).setText(new BigDecimal(((SeekBar)getCachedView(ViewIds.stakeSeekBar)).getProgress()).toPlainString());

                    Extensions.hideKeyboard(RoiFragment.this);
                    return true;
                }

                // Returning false lets the system handle other editor actions as usual.
                return false;
            }
        });

        ((BalanceInfoView) getCachedView(ViewIds.balanceInfoView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
                // The balance is passed through BalanceManager.round with 0 and then clamped into
                // the stake range. With minStake 100 and maxStake 5000: 50 gives 100, 7000 gives
                // 5000, and 1234 stays 1234.
                BigDecimal decimal = BalanceManager.instance.getCurrentBalance();
                BigDecimal balance = BalanceManager.instance.round(decimal, 0);

                int minStakeComparator = balance.compareTo(viewModelOf(RoiFragment.this).minStake);
                // Equal to minStake also lands here, which writes the same number.
                if (minStakeComparator <= 0) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                    appCompatEditText.setText((((RoiViewModel)viewModelOf(RoiFragment.this)).minStake.toPlainString()));
                }
                else {
                    int maxStakeComparator = balance.compareTo(RoiFragment.this.getViewModel().maxStake);

                    if (maxStakeComparator >= 0) {
                        AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                        appCompatEditText.setText((((RoiViewModel)RoiFragment.this.getViewModel()).maxStake.toPlainString()));
                    } else {
                        AppCompatEditText appCompatEditText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                        appCompatEditText.setText((balance.toPlainString()));
                    }
                }
            }
        });

        ((CheckBox) getCachedView(ViewIds.referralCheckBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The stake is taken from the slider, not from the text field, and is written back
                // into the field before the lookup.
                SeekBar stakeSeekBar = (SeekBar) getCachedView(ViewIds.stakeSeekBar);
                Intrinsics.checkNotNull(stakeSeekBar, "stakeSeekBar");

                int stakeBarProgress = stakeSeekBar.getProgress();
                BigDecimal stake = new BigDecimal(stakeBarProgress);
                ((AppCompatEditText) getCachedView(ViewIds.stakeText)).setText((stake.toPlainString()));

                // With no table loaded, only the stake text and cursor change and the return texts
                // stay as they were.
                if (!RoiFragment.this.roiList.isEmpty()) {
                    // Binary search by stake; between two entries the return is interpolated linearly.
                    List<Roi> sortedRois = RoiFragment.this.roiList;
                    // Only the stake of the key is compared; its zero return is a placeholder.
                    Roi searchKey = new Roi(stake, new BigDecimal(0));
                    int toIndex = sortedRois.size();
                    int listSize = sortedRois.size();
                    if (toIndex < 0) {
                        throw new IllegalArgumentException("fromIndex (0) is greater than toIndex (" + toIndex + ").");
                    }
                    if (toIndex > listSize) {
                        throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + listSize + ").");
                    }
                    // Standard binary search over the ascending stakes: an exact match gives its
                    // index, and a miss gives -(insertion point + 1).
                    int low = 0;
                    int high = toIndex - 1;
                    int position;
                    while (true) {
                        if (low > high) {
                            position = -(low + 1);
                            break;
                        }
                        // The unsigned shift gives the midpoint without int overflow when low +
                        // high exceeds Integer.MAX_VALUE.
                        int middle = (low + high) >>> 1;
                        // Kotlin's compareValues orders null below any non-null value, so a null
                        // stake does not throw here.
                        int comparison = ComparisonsKt.compareValues(sortedRois.get(middle).stake, searchKey.stake);
                        if (comparison < 0) {
                            low = middle + 1;
                        } else if (comparison > 0) {
                            high = middle - 1;
                        } else {
                            position = middle;
                            break;
                        }
                    }

                    BigDecimal stakeRoi;
                    // An exact stake match uses the listed return as is.
                    if (position >= 0) {
                        stakeRoi = RoiFragment.this.roiList.get(position).roi;
                    } else {
                        // Interpolation needs an entry on each side. A stake below the first or
                        // above the last listed stake is extrapolated from the two nearest entries.
                        int upperIndex = Math.min(Math.max(Math.abs(position + 1), 1), RoiFragment.this.roiList.size() - 1);
                        Roi upperRoi = RoiFragment.this.roiList.get(upperIndex);
                        Intrinsics.checkNotNull(upperRoi, "roiList[abs(position + 1)]");
                        Roi lowerRoi = RoiFragment.this.roiList.get(upperIndex - 1);
                        Intrinsics.checkNotNull(lowerRoi, "roiList[abs(position + 1) - 1]");
                        BigDecimal lowerValue = lowerRoi.roi;
                        BigDecimal roiRange = upperRoi.roi.subtract(lowerValue);
                        BigDecimal stakeOffset = stake.subtract(lowerRoi.stake);
                        BigDecimal scaledOffset = roiRange.multiply(stakeOffset);
                        BigDecimal stakeRange = upperRoi.stake.subtract(lowerRoi.stake);
                        // The division keeps the scale of scaledOffset, so the interpolated part
                        // is rounded HALF_EVEN at that scale.
                        stakeRoi = lowerValue.add(scaledOffset.divide(stakeRange, RoundingMode.HALF_EVEN));
                    }

                    // The listed return includes the stake, so the daily gain is the return minus
                    // the stake; the longer periods multiply it by 7, 30 and 365. For example,
                    // 101.5 − 150 is not used; with stake 150 and stakeRoi 151.5 the day gives
                    // 1.5, the week 10.5, the month 45.0 and the year 547.5.
                    BigDecimal dailyFrame = stakeRoi.subtract(stake);
                    BigDecimal weeklyFrame = dailyFrame.multiply(new BigDecimal(7));
                    BigDecimal monthlyFrame = dailyFrame.multiply(new BigDecimal(30));
                    BigDecimal annualFrame = dailyFrame.multiply(new BigDecimal(365));

                    AppCompatTextView roiDailyPercentText = (AppCompatTextView) getCachedView(ViewIds.roiDailyPercentText);
                    Intrinsics.checkNotNull(roiDailyPercentText, "roiDailyPercentText");
                    // Each period shows a percentage of the stake and an absolute amount, both
                    // scaled by the referral coefficient.
                    roiDailyPercentText.setText(formatPercent(dailyFrame, stake));

                    AppCompatTextView roiDailyValueText = (AppCompatTextView) getCachedView(ViewIds.roiDailyValueText);
                    Intrinsics.checkNotNull(roiDailyValueText, "roiDailyValueText");
                    roiDailyValueText.setText(formatConvertedValue(dailyFrame));

                    AppCompatTextView roiWeeklyPercentText = (AppCompatTextView) getCachedView(ViewIds.roiWeeklyPercentText);
                    Intrinsics.checkNotNull(roiWeeklyPercentText, "roiWeeklyPercentText");
                    roiWeeklyPercentText.setText(formatPercent(weeklyFrame, stake));

                    AppCompatTextView roiWeeklyValueText = (AppCompatTextView) getCachedView(ViewIds.roiWeeklyValueText);
                    Intrinsics.checkNotNull(roiWeeklyValueText, "roiWeeklyValueText");
                    roiWeeklyValueText.setText(formatConvertedValue(weeklyFrame));

                    AppCompatTextView roiMonthlyPercentText = (AppCompatTextView) getCachedView(ViewIds.roiMonthlyPercentText);
                    Intrinsics.checkNotNull(roiMonthlyPercentText, "roiMonthlyPercentText");
                    roiMonthlyPercentText.setText(formatPercent(monthlyFrame, stake));

                    AppCompatTextView roiMonthlyValueText = (AppCompatTextView) getCachedView(ViewIds.roiMonthlyValueText);
                    Intrinsics.checkNotNull(roiMonthlyValueText, "roiMonthlyValueText");
                    roiMonthlyValueText.setText(formatConvertedValue(monthlyFrame));

                    AppCompatTextView roiAnnualPercentText = (AppCompatTextView) getCachedView(ViewIds.roiAnnualPercentText);
                    Intrinsics.checkNotNull(roiAnnualPercentText, "roiAnnualPercentText");
                    roiAnnualPercentText.setText(formatPercent(annualFrame, stake));

                    AppCompatTextView roiAnnualValueText = (AppCompatTextView) getCachedView(ViewIds.roiAnnualValueText);
                    Intrinsics.checkNotNull(roiAnnualValueText, "roiAnnualValueText");
                    roiAnnualValueText.setText(formatConvertedValue(annualFrame));
                }

                // The cursor is moved to the end of the new stake text so typing continues after
                // it.
                EditText stakeText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                AppCompatEditText stakeTmpText = (AppCompatEditText) getCachedView(ViewIds.stakeText);
                Intrinsics.checkNotNull(stakeTmpText, "stakeText");
                stakeText.setSelection(stakeTmpText.getText() != null ? stakeTmpText.getText().length() : 0);
            }
        });
    }

    @Override
    public void onChanged(Object value) {
        List<Roi> newRoiList = (List<Roi>) value;
        // A null or empty update is ignored, so the previous table and stake bounds stay in force.
        if(newRoiList != null && !newRoiList.isEmpty()) {
            // The table is replaced as a whole, so stale entries never mix with new ones.
            roiList.clear();

            Iterator<Roi> iterator = newRoiList.iterator();

            while (iterator.hasNext()) {
                Roi rawRoi = iterator.next();
                // Each stake and return is passed through BalanceManager.round with 10 before
                // storing; the incoming list itself is left untouched.
                roiList.add(new Roi(BalanceManager.instance.round(rawRoi.stake, 10), BalanceManager.instance.round(rawRoi.roi, 10)));
            }

            BigDecimal maxRoi = BigDecimal.ZERO;

            iterator = roiList.iterator();

            while (iterator.hasNext()) {
                Roi roi = iterator.next();
                BigDecimal tmpMaxRoi = roi.roi;
                BigDecimal stakeId = roi.stake;

                BigDecimal profit = tmpMaxRoi.subtract(stakeId);
                Intrinsics.checkNotNull(profit, "this.subtract(other)");
                BigDecimal profitRatio = profit.divide(stakeId, RoundingMode.HALF_EVEN);
                Intrinsics.checkNotNull(profitRatio, "this.divide(other, RoundingMode.HALF_EVEN)");
                BigDecimal hundred = new BigDecimal(100);
                BigDecimal roiPercent = profitRatio.multiply(hundred);
                Intrinsics.checkNotNull(roiPercent, "this.multiply(other)");

                if (roiPercent.compareTo(maxRoi) > 0) {
                    maxRoi = roiPercent;
                }
            }

            RoiViewModel vm = getViewModel();
            // The first and last stakes become the bounds, rounded to whole numbers with
            // HALF_DOWN, so 150.5 gives 150 and 150.6 gives 151.
            BigDecimal minStakeViewModel = CollectionsKt.first(roiList).stake;
            vm.minStake = minStakeViewModel.setScale(0, RoundingMode.HALF_DOWN);

            vm = getViewModel();
            if (roiList.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            BigDecimal maxStakeViewModel = roiList.get(roiList.size() - 1).stake;
            vm.maxStake = maxStakeViewModel.setScale(0, RoundingMode.HALF_DOWN);
            // The slider spans the stake bounds; the maximum goes first, as a minimum above the
            // current maximum would be clamped to it.
            SeekBar stakeBounds = (SeekBar) getCachedView(ViewIds.stakeSeekBar);
            // intValue drops any excess, so the slider only works while the bounds fit in an int.
            stakeBounds.setMax(vm.maxStake.intValue());
            stakeBounds.setMin(vm.minStake.intValue());

            BigDecimal sliderStep = getViewModel().maxStake.subtract(getViewModel().minStake);
            sliderStep.divide(new BigDecimal(100));

            AppCompatEditText etStake = (AppCompatEditText)getCachedView(ViewIds.stakeText);
            Intrinsics.checkNotNull(etStake, "stakeText");
            CharSequence stakeValue = etStake.getText();
            // A stake that is already typed is kept; an empty field starts at minStake.
            boolean isStakeEmpty = stakeValue == null || stakeValue.length() == 0;

            if (isStakeEmpty) {
                ((AppCompatEditText)getCachedView(ViewIds.stakeText)).setText((getViewModel().minStake.toPlainString()));
            }

            EditText stakeEditText = (AppCompatEditText)getCachedView(ViewIds.stakeText);
            etStake = (AppCompatEditText)getCachedView(ViewIds.stakeText);
            Intrinsics.checkNotNull(etStake, "stakeText");
            stakeValue = etStake.getText();
            // The cursor is placed after the stake text, or at 0 when there is none.
            stakeEditText.setSelection(stakeValue != null ? stakeValue.length() : 0);
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        // Emptying the cache makes the next getCachedView call search the view tree again.
        HashMap hashMap = this.viewCache;
        if(hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onNoop() {
    }

    /**
     * Same lookup as viewModelOf, used from the fragment's own methods.
     */
    public final RoiViewModel getViewModel() {
        return (RoiViewModel)this.viewModelLazy.getValue();
    }
}
