/*
 * Undelegation variant of StakeAmountFragment: the amount is capped at what the wallet has
 * delegated to the chosen validator, looked up in the activity's SmartStakingViewModel.
 */
package com.drarotix.app.vvm.token.smartstaking.undelegation;

import com.drarotix.app.R;
import com.drarotix.app.data.api.Validator;
import com.drarotix.app.vvm.token.smartstaking.StakeAmountFragment;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.math.BigDecimal;

import unnamed.AmountConverter;
import unnamed.SmartStakingViewModel;

/** How much of the validator's delegation to undelegate. */
public final class UndelegationAmountFragment extends StakeAmountFragment {

    @Override
    protected BigDecimal maxValue(String posId) {
        // This view model is activity-scoped, so it is the same instance, with the same
        // validators, that the other staking pages use.
        SmartStakingViewModel viewModel = ViewModelCompat.getViewModel(requireActivity(), SmartStakingViewModel.class);
        Validator validator = viewModel.validatorsRepo.getValidator(posId);
        // An unknown posId caps the amount at zero. Otherwise delegated is raw with 10 decimals,
        // so 25000000000 becomes 2.5 coins.
        return validator == null ? BigDecimal.ZERO : AmountConverter.fromRaw(validator.delegated, 10);
    }

    @Override
    protected int titleRes() {
        return R.string.undelegate;
    }

    @Override
    protected int nextAction() {
        return R.id.action_undelegationAmountFragment_to_confirmUndelegationFragment;
    }
}
