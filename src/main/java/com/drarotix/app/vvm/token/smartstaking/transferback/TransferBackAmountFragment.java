/*
 * Lists the transfers of one validator that can be moved back to the wallet, and passes the chosen
 * one to the confirmation screen. onViewCreated reads posId from the arguments and checks that the
 * provider exists. It then wires the list, the back arrow and a transfer observer, and asks the
 * activity-scoped view model to load transfers. Each list the view model emits is filtered to this
 * validator and pushed into the adapter. When a row is chosen, onTransferSelected packs posId,
 * hash and amount into a bundle and navigates on. Views are looked up through a per-fragment id
 * cache that is emptied when the view is destroyed.
 */
package com.drarotix.app.vvm.token.smartstaking.transferback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.data.api.TransferData;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.lifecycle.Observer;
import unnamed.CoroutineUtils;
import unnamed.Extensions;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import unnamed.Intrinsics;
import androidx.core.os.BundleKt;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import unnamed.TransferBackAdapter;
import unnamed.TransferSelectListener;
import unnamed.ValidatorTransfersViewModel;
import unnamed.ViewIds;

public final class TransferBackAmountFragment extends BaseFragment implements TransferSelectListener {
    /**
     * Maps a view id to the View found under the current root view; null until the first lookup,
     * and emptied in onDestroyView and clearFindViewByIdCache.
     */
    public HashMap viewCache;
    /**
     * Assigned only in onViewCreated, from the posId argument; every read before that throws
     * through throwUninitializedPropertyAccessException.
     */
    public String posId;
    /**
     * The initializer runs on the first getViewModel call, not at construction, so requireActivity
     * is only reached once the fragment is attached.
     */
    public final Lazy viewModel = CoroutineUtils.lazy(new ViewModelInitializer());

    public final ValidatorTransfersViewModel getViewModel() {
        Lazy lazyViewModel = this.viewModel;

        return (ValidatorTransfersViewModel) lazyViewModel.getValue();
    }

    /**
     * The adapter that receives this listener is created only after posId has been assigned, so
     * the posId check below passes on that path. amount is boxed to Integer, so bundleOf stores it
     * as an int entry.
     */
    @Override
    public void onTransferSelected(String txHash, int amount) {
        if (txHash == null) {
            Intrinsics.throwParameterIsNullException("txHash");
            throw null;
        }
        Pair[] pairs = new Pair[3];
        String currentPosId = this.posId;
        if (currentPosId == null) {
            Intrinsics.throwUninitializedPropertyAccessException("posId");
            throw null;
        }
        pairs[0] = new Pair<>("posId", currentPosId);
        pairs[1] = new Pair<>("transactionHash", txHash);
        Integer amountValue = amount;
        pairs[2] = new Pair<>("amount", amountValue);
        Bundle bundle = BundleKt.bundleOf(pairs);
        // Navigation is resolved from the root view, so this needs a live view; requireView throws
        // when there is none.
        Extensions.findNavController(this.requireView()).navigate(
                com.drarotix.app.R.id.action_transferBackAmountFragment_to_confirmTransferBackFragment, bundle, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layout = inflater.inflate(com.drarotix.app.R.layout.fragment_transfer_back_amount, container, false);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache here stops findCachedView from returning views of a destroyed
        // hierarchy once the view is recreated.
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
        // With no arguments or no posId argument nothing below runs, and the inflated layout is
        // left without an adapter or a back handler.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            String argumentPosId = arguments.getString("posId", null);
            if (argumentPosId != null) {
                this.posId = argumentPosId;
                ValidatorTransfersViewModel transfersViewModel = this.getViewModel();
                String currentPosId = this.posId;
                if (currentPosId == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("posId");
                    throw null;
                }
                // An unknown validator also ends setup here, before any view is bound.
                if (transfersViewModel.stakeProvidersRepo.findProvider(currentPosId) == null) {
                    return;
                }

                ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setText(com.drarotix.app.R.string.transfer_to_wallet);
                RecyclerView recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
                final TransferBackAdapter adapter = new TransferBackAdapter(this);
                // This is the same cached view as above, so the second lookup is just a map hit.
                recyclerView = (RecyclerView) this.findCachedView(ViewIds.recyclerView);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerView");
                recyclerView.setAdapter(adapter);
                ((ImageView) this.findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ComponentActivity activity = TransferBackAmountFragment.this.getActivity();
                        if (activity != null) {
                            activity.onBackPressed();
                        }

                    }
                });
                // Bound to the view lifecycle owner, so the observer is dropped when the view is
                // destroyed and added again with the next view.
                this.getViewModel().transferList.observe(this.getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object t) {
                        List transfers = (List) t;
                        TransferBackAdapter transfersAdapter = adapter;
                        Intrinsics.checkExpressionValueIsNotNull(transfers, "transfers");
                        ArrayList filtered = new ArrayList<>();
                        // Only unlocked, non-zero transfers of the selected validator
                        for (Object element : transfers) {
                            TransferData data = (TransferData) element;
                            String dataPosId = data.pos_id;
                            String selectedPosId = TransferBackAmountFragment.this.posId;
                            if (selectedPosId == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("posId");
                                throw null;
                            }
                            // compareTo ignores scale where equals does not. An amount of 0.00
                            // compares equal to ZERO and is dropped, although equals would report
                            // it as different and keep it. areEqual also tolerates a null pos_id.
                            if (Intrinsics.areEqual(dataPosId, selectedPosId)
                                    && data.transfer_lock == 0
                                    && data.amount.compareTo(BigDecimal.ZERO) != 0) {
                                filtered.add(element);
                            }
                        }
                        // The adapter's list is replaced as a whole, and notifyDataSetChanged
                        // redraws every row.
                        transfersAdapter.transfers = filtered;
                        transfersAdapter.notifyDataSetChanged();
                    }
                });
                // Loading is requested only after the observer is in place, so the result reaches
                // the adapter.
                this.getViewModel().loadTransfers();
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
     * Returns the cached view for id, or finds it under getView() and stores it. While the
     * fragment has no view it returns null and caches nothing. A null from findViewById is stored,
     * but a null entry reads as absent, so the next call searches again.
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
        // Any host other than MainActivity is treated as having no bottom bar, and it is left
        // untouched.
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

    // Resolves the view model scoped to the host activity
    final class ViewModelInitializer extends Lambda<ValidatorTransfersViewModel> implements Function0<ValidatorTransfersViewModel> {
        /**
         * requireActivity throws when the fragment is detached, which is why this runs lazily on
         * first use.
         */
        @Override
        public ValidatorTransfersViewModel invoke() {
            FragmentActivity activity = requireActivity();
            Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
            return (ValidatorTransfersViewModel) CoroutineUtils.getViewModel(activity,
                    Reflection.getOrCreateKotlinClass(ValidatorTransfersViewModel.class));
        }

        ViewModelInitializer() {
            super(0);
        }
    }

}
