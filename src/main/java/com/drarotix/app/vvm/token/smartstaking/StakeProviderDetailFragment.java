/*
 * Shows one stake provider's details, looked up by the posId argument in the repositories of a
 * SmartStakingViewModel requested for the hosting activity. onViewCreated fills the title, icon,
 * stake, stake power, reward and fee, and wires the delegate and back buttons, but only when a
 * posId is present and the provider is found; otherwise the screen keeps its layout defaults and
 * no listeners are set. Views come from an id-keyed cache cleared when the view is destroyed.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.StakeProvider;
import com.drarotix.app.vvm.base.BaseFragment;
import com.drarotix.app.vvm.common.TextButton;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import unnamed.AmountFormatter;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import unnamed.Extensions;
import unnamed.CoroutineUtils;
import unnamed.IconRenderer;
import unnamed.ViewIds;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentActivity;
import unnamed.SmartStakingViewModel;
import kotlin.jvm.functions.Function0;

public final class StakeProviderDetailFragment extends BaseFragment {
    /**
     * Set only after a successful lookup in onViewCreated; null until then.
     */
    public StakeProvider provider;
    public HashMap _$_findViewCache;

    /**
     * Resolved on first getValue, which needs an attached activity because the factory calls
     * requireActivity.
     */
    public final Lazy viewModel = CoroutineUtils.lazy(new ViewModel());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_provider_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (null != arguments) {
            // An absent key yields null, which skips the whole setup.
            String posId = arguments.getString("posId", null);
            if (posId != null) {
                StakeProvider provider = ((SmartStakingViewModel) this.viewModel.getValue()).stakeProvidersRepo.findProvider(posId);
                if (provider != null) {
                    this.provider = provider;
                    ((AppCompatTextView) this.findCachedView(ViewIds.titleText)).setText(R.string.provider_page);
                    TextView title = (AppCompatTextView) this.findCachedView(ViewIds.title);
                    title.setText(((SmartStakingViewModel) this.viewModel.getValue()).posNamesRepo.getName(posId));
                    Context context = this.requireContext();
                    // The icon is drawn from the provider's pos_id at the size of the icon_height
                    // dimension.
                    Bitmap bitmap = IconRenderer.renderIcon(context, this.provider.pos_id, R.dimen.icon_height);
                    ((ImageView) this.findCachedView(ViewIds.icon)).setImageBitmap(bitmap);
                    TextView totalStakeText = (AppCompatTextView) this.findCachedView(ViewIds.totalStakeText);
                    AmountFormatter formatter = AmountFormatter.INSTANCE;
                    // The stake goes through the formatter's scale with argument 10, and intValue
                    // drops any fraction, so the total shows as a whole number.
                    totalStakeText.setText(String.valueOf(formatter.scale(this.provider.stake, 10).intValue()));
                    TextView totalStakeTicker = (AppCompatTextView) this.findCachedView(ViewIds.totalStakeTicker);
                    totalStakeTicker.setText("ENQ");
                    // Active providers (active equal to 1) show their stake power, any other
                    // provider its stake share.
                    double activeStakePower = this.provider.active == 1 ? this.provider.active_stake_power : this.provider.active_stake_share;
                    TextView v = (AppCompatTextView) this.findCachedView(ViewIds.stakePowerValue);
                    Object[] formatArgs = new Object[1];
                    double percentFactor = 100;
                    // The fraction is turned into a percentage before formatting, so 0.25 becomes
                    // 25.
                    formatArgs[0] = AmountFormatter.INSTANCE.formatValue(activeStakePower * percentFactor);
                    v.setText(this.getString(R.string.percent_s_value, formatArgs));
                    BigDecimal roi = this.provider.roi;
                    // A null roi is shown as 0.
                    double doubleValue = (roi == null ? BigDecimal.ZERO : roi).doubleValue();
                    TextView value = (AppCompatTextView) this.findCachedView(ViewIds.currentRewardValue);
                    // Unlike stake power, roi is divided by 100, so a roi of 1500 is shown as 15.
                    value.setText(this.getString(R.string.percent_s_value, AmountFormatter.INSTANCE.formatValue(doubleValue / percentFactor)));
                    double providerFee = this.provider.fee;
                    v = (AppCompatTextView) this.findCachedView(ViewIds.providerFeeValue);
                    // The fee is divided by 100 as well; a fee of 250 yields 2.5 before
                    // formatting.
                    v.setText(this.getString(R.string.percent_s_value, AmountFormatter.INSTANCE.formatValue(providerFee / percentFactor)));
                    TextButton.setup((TextButton) this.findCachedView(ViewIds.delegateActionButton), R.string.delegate, null, TextButton.Style.DEFAULT, true);
                    ((TextButton) this.findCachedView(ViewIds.delegateActionButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // The delegation amount destination receives fromProviderPage set to
                            // true and the same posId used for the lookup above.
                            Pair[] pairs = new Pair[]{new Pair<>("fromProviderPage", Boolean.TRUE), new Pair<>("posId", posId)};
                            Bundle bundle = BundleKt.bundleOf(pairs);
                            Extensions.findNavController(StakeProviderDetailFragment.this.requireView())
                                    .navigate(R.id.action_providerDetailFragment_to_delegationAmountFragment, bundle, null);
                        }
                    });
                    ((ImageView) this.findCachedView(ViewIds.backButton)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            // getActivity can return null once the fragment is detached, hence the
                            // check.
                            ComponentActivity activity = StakeProviderDetailFragment.this.getActivity();
                            if (activity != null) {
                                activity.onBackPressed();
                            }
                        }
                    });
                }
            }
        }
    }

    final class ViewModel extends Lambda<SmartStakingViewModel> implements Function0<SmartStakingViewModel> {

        @Override
        public final SmartStakingViewModel invoke() {
            FragmentActivity activity = StakeProviderDetailFragment.this.requireActivity();
            return (SmartStakingViewModel) CoroutineUtils.getViewModel(activity, Reflection.getOrCreateKotlinClass(SmartStakingViewModel.class));
        }

        ViewModel() {
            super(0);
        }
    }

    /**
     * Same caching lookup as in SmartStakingFragment: null without a root view, and a stored null
     * is looked up again.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this._$_findViewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the bottom navigation each time this screen resumes, when hosted by MainActivity.
        Context activity = getActivity();
        MainActivity mainActivity = (activity instanceof MainActivity ? (MainActivity) activity : null);
        if (null != mainActivity) {
            BottomNavigationView bottomNavView = (BottomNavigationView) mainActivity.findCachedView(ViewIds.bottomNavView);
            if (bottomNavView != null) {
                Extensions.hide(bottomNavView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops cached views of the destroyed hierarchy so a new view gets fresh lookups.
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }
}
