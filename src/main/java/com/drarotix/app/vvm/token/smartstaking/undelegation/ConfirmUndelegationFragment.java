/*
 * Confirms the undelegation of a whole-number amount from one validator and sends the contract
 * request. onViewCreated hides the root and reads posId and amount from the arguments, then
 * resolves the provider. It fills in labels, icon and buttons, and starts a token info load. The
 * tokenInfo and contractPrice observers each call updateFees once both values exist; updateFees
 * computes the transaction fee, stores both fees on the view model, shows the totals and reveals
 * the root. Confirm sends an undelegate request and reroutes the back arrow and system back to the
 * validator details screen.
 */
package com.drarotix.app.vvm.token.smartstaking.undelegation;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drarotix.app.data.api.ContractPrice;
import com.drarotix.app.data.api.ContractRequestData;
import com.drarotix.app.data.api.StakeProvider;
import com.drarotix.app.data.api.TokenInfo;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import unnamed.IconRenderer;
import unnamed.AmountConverter;
import androidx.lifecycle.Observer;
import unnamed.CoroutineUtils;
import unnamed.Extensions;
import unnamed.FeeType;
import androidx.fragment.app.FragmentActivity;
import unnamed.Intrinsics;
import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.NoWhenBranchMatchedException;
import androidx.activity.OnBackPressedCallback;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import unnamed.UndelegationViewModel;
import unnamed.ViewIds;

public final class ConfirmUndelegationFragment extends BaseFragment {
    /**
     * Maps a view id to the View found under the current root view; emptied in onDestroyView and
     * clearFindViewByIdCache.
     */
    public HashMap viewCache;
    public String posId;
    /**
     * Assigned only after the provider lookup succeeds; read for the icon's pos_id.
     */
    public StakeProvider provider;
    /**
     * Resolved on the first getViewModel call, not when the fragment is constructed.
     */
    public final Lazy viewModel = CoroutineUtils.viewModel(this,
            Reflection.getOrCreateKotlinClass(UndelegationViewModel.class));

    /**
     * Pops the back stack back to the validator details screen.
     */
    public static final void navigateToValidatorDetail(ConfirmUndelegationFragment fragment) {
        // false keeps validatorDetailFragment on the stack: everything above it is popped and it
        // becomes the visible screen.
        Extensions.findNavController(fragment.requireView()).popBackStack(com.drarotix.app.R.id.validatorDetailFragment, false);
    }

    /**
     * Called from both observers once tokenInfo and contractPrice both have values; amount is the
     * whole-number value read from the arguments.
     */
    public static final void updateFees(ConfirmUndelegationFragment fragment, TokenInfo tokenInfo, ContractPrice price, int amount) {
        ConstraintLayout rootLayout = (ConstraintLayout) fragment.findCachedView(ViewIds.rootLayout);
        Intrinsics.checkExpressionValueIsNotNull(rootLayout, "rootLayout");
        // Undoes the INVISIBLE set in onViewCreated, so the screen only appears once the fees are
        // filled in.
        Extensions.show(rootLayout);
        BigDecimal amountValue = new BigDecimal(amount);
        // values()[i].ordinal() is i, so this bounds-checks fee_type against the enum and branches
        // on the raw index. An out-of-range index throws ArrayIndexOutOfBoundsException; 0 selects
        // a fixed fee, 1 a proportional one, and any other existing index throws
        // NoWhenBranchMatchedException.
        int ordinal = FeeType.values()[tokenInfo.fee_type].ordinal();
        BigDecimal transactionFee;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }

            // Proportional fee (fee_value per 10000 of the amount), at least fee_min when set
            transactionFee = amountValue.multiply(tokenInfo.fee_value.divide(new BigDecimal(10000)));
            BigDecimal feeMin = tokenInfo.fee_min;
            if (feeMin != null) {
                // fee_min goes through fromRaw with 10 before the comparison, while fee_value in
                // this branch is used unconverted; max keeps the larger of the two.
                transactionFee = transactionFee.max(AmountConverter.Companion.fromRaw(feeMin, 10));
            }
            Intrinsics.checkExpressionValueIsNotNull(transactionFee, "if (tokenInfo.fee_min ==\u2026nValue)\n                }");
        } else {
            // The fixed fee is fee_value passed through fromRaw, and it does not depend on amount.
            transactionFee = AmountConverter.Companion.fromRaw(tokenInfo.fee_value, 10);
        }

        // Stored before getTotalFee is read below, so the total sees this call's transaction fee.
        fragment.getViewModel().transactionFee = transactionFee;
        AppCompatTextView transactionFeeText = (AppCompatTextView) fragment.findCachedView(ViewIds.transactionFeeValueText);
        Intrinsics.checkExpressionValueIsNotNull(transactionFeeText, "transactionFeeValueText");
        transactionFeeText.setText(AmountConverter.Companion.format(transactionFee));
        BigDecimal undelegate = price.undelegate;
        // Also set before the total is read.
        fragment.getViewModel().setUndelegationFee(undelegate);
        AppCompatTextView feeText = (AppCompatTextView) fragment.findCachedView(ViewIds.undelegationFeeValueText);
        Intrinsics.checkExpressionValueIsNotNull(feeText, "undelegationFeeValueText");
        feeText.setText(AmountConverter.Companion.format(undelegate));
        feeText = (AppCompatTextView) fragment.findCachedView(ViewIds.totalFeeValueText);
        Intrinsics.checkExpressionValueIsNotNull(feeText, "totalFeeValueText");
        // Read last, after both fees have been stored on the view model in this call.
        feeText.setText(AmountConverter.Companion.format(fragment.getViewModel().getTotalFee()));
    }

    public static final UndelegationViewModel viewModelOf(ConfirmUndelegationFragment fragment) {
        return fragment.getViewModel();
    }

    public final UndelegationViewModel getViewModel() {
        Lazy lazyViewModel = this.viewModel;

        return (UndelegationViewModel) lazyViewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        View layout = inflater.inflate(com.drarotix.app.R.layout.fragment_confirm_undelegation, container, false);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ConstraintLayout rootLayout = (ConstraintLayout) this.findCachedView(ViewIds.rootLayout);
        Intrinsics.checkExpressionValueIsNotNull(rootLayout, "rootLayout");
        // Stays invisible until updateFees runs; if setup stops early below, the screen stays
        // blank.
        rootLayout.setVisibility(View.INVISIBLE);

        // Missing arguments, a missing posId or an unknown provider all return without binding any
        // listener, the back controls included.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String argumentPosId = arguments.getString("posId", null);
            if (argumentPosId != null) {
                this.posId = argumentPosId;
                UndelegationViewModel undelegationViewModel = this.getViewModel();
                String currentPosId = this.posId;
                if (currentPosId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posId");
                    throw null;
                }

                StakeProvider stakeProvider = undelegationViewModel.findProvider(currentPosId);
                if (stakeProvider == null) {
                    return;
                }

                this.provider = stakeProvider;

                // getInt returns 0 when there is no amount entry, so a missing amount is both
                // shown and sent as 0.
                Bundle amountArguments = this.getArguments();
                if (amountArguments != null) {
                    final int amount = amountArguments.getInt("amount");
                    ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setText(com.drarotix.app.R.string.undelegate);
                    AppCompatTextView textView = (AppCompatTextView) this.findCachedView(ViewIds.amountValueText);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "amountValueText");
                    textView.setText(String.valueOf(amount));
                    textView = (AppCompatTextView) this.findCachedView(ViewIds.amountTicker);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "amountTicker");
                    // All four ticker labels get the same fixed literal.
                    textView.setText("ENQ");
                    textView = (AppCompatTextView) this.findCachedView(ViewIds.transactionFeeTicker);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "transactionFeeTicker");
                    textView.setText("ENQ");
                    textView = (AppCompatTextView) this.findCachedView(ViewIds.undelegationFeeTicker);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "undelegationFeeTicker");
                    textView.setText("ENQ");
                    textView = (AppCompatTextView) this.findCachedView(ViewIds.totalFeeTicker);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "totalFeeTicker");
                    textView.setText("ENQ");
                    textView = (AppCompatTextView) this.findCachedView(ViewIds.addressNameText);
                    Intrinsics.checkExpressionValueIsNotNull(textView, "addressNameText");
                    UndelegationViewModel nameViewModel = this.getViewModel();
                    String namePosId = this.posId;
                    if (namePosId == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("posId");
                        throw null;
                    }
                    textView.setText(nameViewModel.getProviderName(namePosId));
                    Context context = this.requireContext();
                    Intrinsics.checkExpressionValueIsNotNull(context, "requireContext()");
                    StakeProvider currentProvider = this.provider;
                    if (currentProvider == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("provider");
                        throw null;
                    }
                    // The icon is rendered from the provider's pos_id at the small icon height
                    // dimension.
                    Bitmap icon = IconRenderer.renderIcon(context, currentProvider.pos_id, com.drarotix.app.R.dimen.icon_height_small);

                    ((ImageView) this.findCachedView(ViewIds.icon)).setImageBitmap(icon);

                    TextButton.setup((TextButton) this.findCachedView(ViewIds.cancelButton), com.drarotix.app.R.string.back, null,
                            TextButton.Style.GRAY, false);
                    TextButton.setup((TextButton) this.findCachedView(ViewIds.nextButton), com.drarotix.app.R.string.confirm, null, TextButton.Style.DEFAULT,
                            false);

                    ((TextButton) this.findCachedView(ViewIds.cancelButton)).setOnClickListener(new BackClickListener(0, this));
                    ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setOnClickListener(new BackClickListener(1, this));
                    ((ImageView) this.findCachedView(ViewIds.backButton)).setOnClickListener(new BackClickListener(2, this));

                    ((TextButton) this.findCachedView(ViewIds.nextButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            UndelegationViewModel requestViewModel = ConfirmUndelegationFragment.viewModelOf(ConfirmUndelegationFragment.this);
                            ConfirmUndelegationFragment fragment = ConfirmUndelegationFragment.this;
                            String requestPosId = fragment.posId;
                            if (requestPosId == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("posId");
                                throw null;
                            }

                            int undelegateAmount = amount;
                            AppCompatTextView responseView = (AppCompatTextView) fragment.findCachedView(ViewIds.nodeResponseTextView);
                            // The displayed whole-number amount goes through toRaw before it is
                            // put in the request parameters.
                            BigDecimal rawAmount = AmountConverter.Companion.toRaw(new BigDecimal(undelegateAmount));
                            Map params = MapsKt.mapOf(new Pair<>("pos_id", requestPosId), new Pair<>("amount", rawAmount));
                            // The response text view is passed along with the request and is made
                            // visible straight after.
                            requestViewModel.sendRequest(new ContractRequestData("undelegate", params), responseView);
                            View responseTextView = ConfirmUndelegationFragment.this.findCachedView(ViewIds.nodeResponseTextView);
                            Intrinsics.checkExpressionValueIsNotNull(responseTextView, "nodeResponseTextView");
                            responseTextView.setVisibility(View.VISIBLE);
                            // Once the request is sent, back leads to the validator details
                            ((ImageView) ConfirmUndelegationFragment.this.findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    ConfirmUndelegationFragment.navigateToValidatorDetail(ConfirmUndelegationFragment.this);
                                }
                            });
                            ComponentActivity activity = ConfirmUndelegationFragment.this.requireActivity();
                            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
                            // Registered with this fragment as lifecycle owner, so the callback is
                            // active only while the fragment is started and is removed when the
                            // fragment is destroyed.
                            activity.getOnBackPressedDispatcher().addCallback(ConfirmUndelegationFragment.this, new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    ConfirmUndelegationFragment.navigateToValidatorDetail(ConfirmUndelegationFragment.this);
                                }
                            });
                        }
                    });

                    // Starts the token info load; the fees show only once this result and the
                    // contract price have both arrived.
                    this.getViewModel().loadTokenInfo("0000000000000000000000000000000000000000000000000000000000000000");
                    // Both observers use the fragment itself as lifecycle owner and read the other
                    // value from the view model. So updateFees runs on whichever value arrives
                    // second, and again on every later change of either.
                    this.getViewModel().tokenInfo.observe(this, new Observer() {
                        @Override
                        public void onChanged(Object t) {
                            TokenInfo info = (TokenInfo) t;
                            ContractPrice price = ConfirmUndelegationFragment.viewModelOf(ConfirmUndelegationFragment.this).contractPrice
                                    .getValue();
                            // With no price yet this waits; the contractPrice observer computes
                            // the fees when the price arrives.
                            if (price != null) {
                                ConfirmUndelegationFragment fragment = ConfirmUndelegationFragment.this;
                                Intrinsics.checkExpressionValueIsNotNull(info, "it");
                                ConfirmUndelegationFragment.updateFees(fragment, info, price, amount);
                            }

                        }
                    });

                    this.getViewModel().contractPrice.observe(this, new Observer() {
                        @Override
                        public void onChanged(Object t) {
                            ContractPrice price = (ContractPrice) t;
                            TokenInfo info = ConfirmUndelegationFragment.viewModelOf(ConfirmUndelegationFragment.this).tokenInfo.getValue();
                            // price is null-checked too, so an emitted null does nothing.
                            if (price != null && info != null) {
                                ConfirmUndelegationFragment.updateFees(ConfirmUndelegationFragment.this, info, price, amount);
                            }

                        }
                    });

                    return;
                }
                return;
            }
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for id, or finds it under getView() and stores it. With no view it
     * returns null without caching, and a stored null is searched for again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = this.getActivity();
        // Hosts other than MainActivity are skipped, so the bottom bar is only hidden inside
        // MainActivity.
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }

        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView) mainActivity.findCachedView(ViewIds.bottomNavView);
            if (bottomNavView != null) {
                Extensions.hide(bottomNavView);
            }
        }

    }
}
