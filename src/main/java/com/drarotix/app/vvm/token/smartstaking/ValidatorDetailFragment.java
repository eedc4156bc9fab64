/*
 * Shows one validator's stake and reward and the account's pending returns from it, then offers
 * three actions that navigate on with the same posId. Both view models are activity-scoped.
 * SmartStakingViewModel supplies the name and the validator row. ValidatorTransfersViewModel
 * supplies the transfer list, which is filtered to this posId and split by transfer_lock. Each
 * observer is attached before its load call, and raw amounts are turned into coins with 10
 * decimals for display.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.drarotix.app.R;
import com.drarotix.app.data.api.TransferData;
import com.drarotix.app.data.api.Validator;
import com.drarotix.app.vvm.common.TextButton;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Pair;
import unnamed.AmountConverter;
import unnamed.IconRenderer;
import unnamed.SmartStakingViewModel;
import unnamed.ValidatorTransfersViewModel;

/**
 * The account's validator named by "posId": delegated, undelegated (unlocked), in transit (locked)
 * and reward, with Delegate, Undelegate and Transfer to wallet.
 */
public final class ValidatorDetailFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_validator_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        String posId = requireArguments().getString("posId");
        SmartStakingViewModel stakingViewModel = ViewModelCompat.getViewModel(requireActivity(), SmartStakingViewModel.class);
        ValidatorTransfersViewModel transfersViewModel = ViewModelCompat.getViewModel(requireActivity(), ValidatorTransfersViewModel.class);
        ((TextView) view.findViewById(R.id.titleText)).setText(R.string.validator_page);
        ((TextView) view.findViewById(R.id.title)).setText(stakingViewModel.posNamesRepo.getName(posId));
        ((ImageView) view.findViewById(R.id.icon)).setImageBitmap(IconRenderer.renderIcon(requireContext(), posId, R.dimen.icon_height));
        view.findViewById(R.id.backButton).setOnClickListener(v -> requireActivity().onBackPressed());
        // On every change the row is looked up in the repo by posId; with no match, the fields
        // keep whatever text they already had.
        stakingViewModel.validatorsRepo.observe(getViewLifecycleOwner(), validators -> {
            Validator validator = stakingViewModel.validatorsRepo.getValidator(posId);
            if (validator != null) {
                ((TextView) view.findViewById(R.id.delegatedValue)).setText(coins(validator.delegated));
                ((TextView) view.findViewById(R.id.rewardValue)).setText(coins(validator.reward));
            }
        });
        stakingViewModel.loadValidators();
        transfersViewModel.transferList.observe(getViewLifecycleOwner(), transfers -> {
            // Both sums restart at zero on each update, so the totals always reflect the latest
            // list alone.
            BigDecimal undelegated = BigDecimal.ZERO;
            BigDecimal transit = BigDecimal.ZERO;
            for (TransferData transfer : transfers) {
                // posId is the receiver of equals, so a transfer whose pos_id is null simply does
                // not match.
                if (posId.equals(transfer.pos_id)) {
                    // A lock of 0 counts as undelegated and any other value as in transit. For
                    // example, transfers of 50000000000 with lock 0 and 20000000000 with lock 1
                    // give 5 coins undelegated and 2 in transit.
                    if (transfer.transfer_lock == 0) {
                        undelegated = undelegated.add(transfer.amount);
                    } else {
                        transit = transit.add(transfer.amount);
                    }
                }
            }
            ((TextView) view.findViewById(R.id.undelegatedValue)).setText(coins(undelegated));
            ((TextView) view.findViewById(R.id.transitValue)).setText(coins(transit));
        });
        transfersViewModel.loadTransfers();
        // One bundle, carrying only posId, is shared by all three buttons.
        Bundle arguments = BundleKt.bundleOf(new Pair<>("posId", posId));
        button(view, R.id.delegateButton, R.string.delegate, R.id.action_validatorDetailFragment_to_delegationAmountFragment, arguments);
        button(view, R.id.undelegateButton, R.string.undelegate, R.id.action_validatorDetailFragment_to_undelegationAmountFragment, arguments);
        button(view, R.id.transferToWalletButton, R.string.transfer_to_wallet, R.id.action_validatorDetailFragment_to_transferBackAmountFragment, arguments);
    }

    /**
     * Gives an action button the default style and a click that navigates to its action with the
     * shared arguments.
     */
    private static void button(View view, int id, int text, int action, Bundle arguments) {
        TextButton button = view.findViewById(id);
        TextButton.setup(button, text, null, TextButton.Style.DEFAULT, false);
        button.setOnClickListener(v -> Navigation.findNavController(v).navigate(action, arguments));
    }

    private static String coins(BigDecimal raw) {
        // null counts as zero, and 10 decimals turn a raw 25000000000 into 2.5 coins before
        // formatting.
        return AmountConverter.format(AmountConverter.fromRaw(raw == null ? BigDecimal.ZERO : raw, 10));
    }
}
