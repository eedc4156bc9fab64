/*
 * Base confirmation screen for staking contracts. Subclasses supply the title and build the
 * contract. This class reads posId and amount from the arguments and shows the provider, the
 * amount and the fee. On confirm it passes the contract and a response view to
 * UndelegationViewModel.sendRequest. The layout stays invisible until tokenInfo delivers a
 * non-null value; at that point the fee is computed with feeOf and stored on the model.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.drarotix.app.R;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.vvm.common.TextButton;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import java.math.BigDecimal;

import kotlin.Lazy;
import unnamed.AmountConverter;
import unnamed.IconRenderer;
import unnamed.UndelegationViewModel;

/**
 * Confirms a staking contract for the provider named by "posId" and an "amount" in whole coins:
 * shows the token's transaction fee, then signs and sends the contract as the undelegation is sent.
 */
public abstract class ConfirmStakeFragment extends Fragment {
    /**
     * Koin resolves the model lazily with this fragment as its owner, so each confirmation screen
     * gets its own instance.
     */
    public final Lazy<UndelegationViewModel> viewModel = ViewModelCompat.viewModel(this, UndelegationViewModel.class);

    protected abstract int titleRes();

    protected abstract ContractRequestData contract(String posId, int amount);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_confirm_stake, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        UndelegationViewModel model = viewModel.getValue();
        String posId = requireArguments().getString("posId");
        // An amount argument that is absent reads as 0.
        int amount = requireArguments().getInt("amount");
        View rootLayout = view.findViewById(R.id.rootLayout);
        // While invisible, the layout's buttons receive no taps, so confirm cannot be pressed
        // before the fee is shown.
        rootLayout.setVisibility(View.INVISIBLE);
        ((TextView) view.findViewById(R.id.titleText)).setText(titleRes());
        ((TextView) view.findViewById(R.id.addressNameText)).setText(model.getProviderName(posId));
        ((ImageView) view.findViewById(R.id.icon)).setImageBitmap(IconRenderer.renderIcon(requireContext(), posId, R.dimen.icon_height_small));
        ((TextView) view.findViewById(R.id.amountValueText)).setText(String.valueOf(amount));
        ((TextView) view.findViewById(R.id.amountTicker)).setText("ENQ");
        ((TextView) view.findViewById(R.id.transactionFeeTicker)).setText("ENQ");
        view.findViewById(R.id.backButton).setOnClickListener(v -> requireActivity().onBackPressed());
        TextButton cancelButton = view.findViewById(R.id.cancelButton);
        TextButton.setup(cancelButton, R.string.back, null, TextButton.Style.GRAY, false);
        cancelButton.setOnClickListener(v -> requireActivity().onBackPressed());
        TextButton nextButton = view.findViewById(R.id.nextButton);
        TextButton.setup(nextButton, R.string.confirm, null, TextButton.Style.DEFAULT, false);
        AppCompatTextView responseView = view.findViewById(R.id.nodeResponseTextView);
        nextButton.setOnClickListener(v -> {
            // Each tap builds the contract afresh from posId and amount and hands it over together
            // with the view that shows the node's reply.
            model.sendRequest(contract(posId, amount), responseView);
            responseView.setVisibility(View.VISIBLE);
        });
        model.tokenInfo.observe(getViewLifecycleOwner(), info -> {
            // A null value leaves the whole screen hidden.
            if (info != null) {
                // The fee is based on the whole-coin amount and is kept on the model rather than
                // in this fragment.
                model.transactionFee = model.feeOf(info, new BigDecimal(amount));
                ((TextView) view.findViewById(R.id.transactionFeeValueText)).setText(AmountConverter.format(model.transactionFee));
                rootLayout.setVisibility(View.VISIBLE);
            }
        });
        model.loadTokenInfo("0000000000000000000000000000000000000000000000000000000000000000");
    }
}
