/*
 * Base amount-entry screen. Subclasses give the title, the next navigation action and the maximum
 * for a provider. This class ties an edit text and a percent seek bar to that maximum. The maximum
 * is shown at once and again on every balance update from the activity-scoped
 * SmartStakingViewModel. Next parses the typed text, drops the fraction and passes posId with the
 * whole-coin amount to the next destination.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.drarotix.app.R;
import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.vvm.common.TextButton;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.math.BigDecimal;

import kotlin.Pair;
import unnamed.BalanceManager;
import unnamed.PercentSeekBarListener;
import unnamed.SmartStakingViewModel;

/**
 * An amount in whole coins for the provider named by "posId", chosen by typing or with the percent
 * seek bar; Next goes on with posId and amount.
 */
public abstract class StakeAmountFragment extends Fragment {

    /** The most that can be chosen, in coins. */
    protected abstract BigDecimal maxValue(String posId);

    protected abstract int titleRes();

    protected abstract int nextAction();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stake_amount, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        String posId = requireArguments().getString("posId");
        ((TextView) view.findViewById(R.id.titleText)).setText(titleRes());
        view.findViewById(R.id.backButton).setOnClickListener(v -> requireActivity().onBackPressed());
        AppCompatEditText amountEditText = view.findViewById(R.id.amountEditText);
        // The most that can be chosen, shown again whenever the node reports the wallet's balance.
        SmartStakingViewModel viewModel = ViewModelCompat.getViewModel(requireActivity(), SmartStakingViewModel.class);
        // On every call the seek bar gets a new PercentSeekBarListener bound to the latest
        // maximum, which replaces the old one.
        Observer<DetailedBalance> showMax = balance -> {
            if (balance != null) {
                // Only a real balance update is pushed to BalanceManager; the first call, with
                // null, just fills in the maximum.
                BalanceManager.instance.setBalance(viewModel.getBalanceText());
            }
            // toBigInteger in the label below drops the fraction, so a maximum of 12.9 shows as
            // 12.
            BigDecimal max = maxValue(posId);
            ((TextView) view.findViewById(R.id.availableValueText)).setText(max.toBigInteger() + " ENQ");
            ((SeekBar) view.findViewById(R.id.amountSeekBar)).setOnSeekBarChangeListener(new PercentSeekBarListener(amountEditText, max, true));
        };
        // Called once by hand, so the maximum appears before any balance arrives.
        showMax.onChanged(null);
        viewModel.observeBalance(getViewLifecycleOwner(), showMax);
        TextButton nextButton = view.findViewById(R.id.nextButton);
        TextButton.setup(nextButton, R.string.next, null, TextButton.Style.DEFAULT, false);
        nextButton.setOnClickListener(v -> {
            String text = String.valueOf(amountEditText.getText());
            // Empty text becomes 0, and intValue drops the fraction, so "12.7" goes on as 12; text
            // that is not a number makes BigDecimal throw NumberFormatException.
            int amount = text.isEmpty() ? 0 : new BigDecimal(text).intValue();
            Navigation.findNavController(v).navigate(nextAction(),
                    BundleKt.bundleOf(new Pair<>("posId", posId), new Pair<>("amount", amount)));
        });
    }
}
