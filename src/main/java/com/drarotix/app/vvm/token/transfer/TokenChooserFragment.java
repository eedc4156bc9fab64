/*
 * Lets the user pick a token from a list and hands the choice back through a view model shared
 * with the host activity. onViewCreated sets the title and makes the back button and title close
 * the screen. It also fills a RecyclerView whose TokenListAdapter is fed by the view model through
 * ListObserver. A pick arrives in onTokenSelected, which stores the hash, calls requestTokenInfo
 * and closes the chooser. While the chooser is resumed, the MainActivity bottom navigation is
 * hidden.
 */
package com.drarotix.app.vvm.token.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.R;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.HashMap;

import unnamed.BaseViewModel;
import unnamed.CoroutineUtils;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import unnamed.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import unnamed.TokenListAdapter;
import unnamed.TokenSelectionListener;
import unnamed.TransactionViewModel;
import unnamed.Extensions;
import unnamed.ViewIds;

public final class TokenChooserFragment extends BaseFragment implements TokenSelectionListener {
    /**
     * Maps a view id to its View. It is created on the first lookup and emptied in onDestroyView
     * and clearFindViewByIdCache, so views from a destroyed layout are not handed out later.
     */
    public HashMap viewCache;
    /**
     * Built on the first getValue, so the view model is not looked up until onTokenSelected or onViewCreated
     * needs it.
     */
    public final Lazy viewModel$delegate = CoroutineUtils.lazy(new ViewModelInitializer());

    // Resolves the view model scoped to the host activity.
    private final class ViewModelInitializer extends Lambda<TransactionViewModel> implements Function0<TransactionViewModel> {
        /**
         * Arity 0 matches Function0, whose invoke takes no arguments.
         */
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public TransactionViewModel invoke() {
            // requireActivity throws if the fragment is not attached, so the first viewModel
            // getValue must happen while attached.
            FragmentActivity requireActivity = TokenChooserFragment.this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            return (TransactionViewModel) CoroutineUtils.getViewModel(requireActivity, Reflection.getOrCreateKotlinClass(TransactionViewModel.class));
        }
    }

    // Looks up a view once and caches it by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // An id whose view was not found is stored as null. The next call sees null again and
        // retries findViewById.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before onCreateView returns a view, or after it is destroyed, there is no root, and
            // nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        if (inflater == null) {
            Intrinsics.throwParameterIsNullException("inflater");
            throw null;
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_token_chooser, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            // Emptied so a later onViewCreated looks up views in the new layout.
            viewCache.clear();
        }
    }

    @Override
    public void onTokenSelected(final String tokenHash) {
        if (tokenHash == null) {
            Intrinsics.throwParameterIsNullException("tokenHash");
            throw null;
        }
        // Each lookup returns the same activity-scoped instance, so other users of
        // TransactionViewModel in this activity see the stored hash.
        TransactionViewModel transactionViewModel = (TransactionViewModel) viewModel$delegate.getValue();
        // The hash is stored before requestTokenInfo runs.
        transactionViewModel.getMutableTransactionTokenHash().setValue(tokenHash);
        transactionViewModel.requestTokenInfo();
        // After storing the choice, the chooser leaves the same way its back button does.
        ComponentActivity komAct = getActivity();
        if (komAct != null) {
            komAct.onBackPressed();

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        final FragmentActivity activity = getActivity();
        // A host that is not a MainActivity becomes null, and the bottom navigation is then left
        // as it is.
        final MainActivity komAct = (MainActivity) (!(activity instanceof MainActivity) ? null : activity);
        if (komAct != null) {
            BottomNavigationView bottomNavView = (BottomNavigationView) komAct.findCachedView(ViewIds.bottomNavView);
            if (bottomNavView != null) {
                Extensions.hide(bottomNavView);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        ((AppCompatTextView) findCachedViewById(ViewIds.titleText)).setText(R.string.token_choose);
        ImageView backButton = (ImageView) findCachedViewById(ViewIds.backButton);
        // The listener gets this fragment and casts it back to TokenChooserFragment when clicked.
        backButton.setOnClickListener(new ClickListener(0, this));
        AppCompatTextView titleText = (AppCompatTextView) findCachedViewById(ViewIds.titleText);
        // The title uses index 1, which behaves the same as the back button.
        titleText.setOnClickListener(new ClickListener(1, this));

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        // Rows are laid out in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives this fragment, which implements TokenSelectionListener and handles
        // a choice in onTokenSelected.
        final TokenListAdapter tokenListAdapter = new TokenListAdapter(this);
        // The cache returns the same RecyclerView as the first lookup.
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(ViewIds.recyclerView);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerView");
        recyclerView2.setAdapter(tokenListAdapter);
        ((TransactionViewModel) viewModel$delegate.getValue()).observe(this, new ListObserver(tokenListAdapter));
    }

    @Override
    public void clearFindViewByIdCache() {
        // Does the same clearing as onDestroyView.
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
