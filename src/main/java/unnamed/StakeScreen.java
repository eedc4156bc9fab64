/*
 * Shows one of three lists in a RecyclerView, chosen by the page number stored in its arguments:
 * providers whose active flag is 1, providers with any other flag, or validators. It must sit
 * inside the staking fragment, which supplies the view model and receives row clicks. Each update
 * of the validators rebuilds all rows and refreshes the whole list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.StakeProvider;
import com.drarotix.app.data.api.Validator;
import com.drarotix.app.vvm.token.smartstaking.SmartStakingFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One staking page: the active or inactive providers, or the account's validators. A row click goes
 * to the staking screen, which is the router.
 */
public final class StakeScreen extends Fragment {
    /**
     * These page numbers are stored in the arguments; StakingPagerAdapter passes them in its fixed
     * order.
     */
    public static final int ACTIVE = 0;
    public static final int INACTIVE = 1;
    public static final int VALIDATORS = 2;

    public StakingClickListener router;
    /**
     * Holds StakeProvider or Validator objects. The bind step casts anything that is not a
     * provider to Validator.
     */
    public final List<Object> rows = new ArrayList<>();
    public final RowAdapter adapter = new RowAdapter();

    /**
     * The page number travels in the arguments, so it is restored when the system recreates the
     * fragment.
     */
    public static StakeScreen newInstance(int page) {
        StakeScreen screen = new StakeScreen();
        Bundle arguments = new Bundle();
        arguments.putInt("page", page);
        screen.setArguments(arguments);
        return screen;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stake_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Throws unless the parent is the staking fragment. That parent serves as both the router
        // and the owner of the view model.
        SmartStakingFragment parent = (SmartStakingFragment) requireParentFragment();
        router = parent;
        SmartStakingViewModel viewModel = parent.getViewModel();
        int page = requireArguments().getInt("page");
        // The layout's root must itself be the RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The lists are read whenever the validators are saved, as the staking screen reads its counts.
        viewModel.validatorsRepo.observe(getViewLifecycleOwner(), validators -> {
            rows.clear();
            if (page == VALIDATORS) {
                rows.addAll(validators);
            } else {
                for (StakeProvider provider : viewModel.stakeProvidersRepo.getProviders()) {
                    // A provider lands on the active page only when active is 1, and on the
                    // inactive page for any other value, such as 0 or 2.
                    if ((provider.active == 1) == (page == ACTIVE)) {
                        rows.add(provider);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        });
    }

    final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stake_row, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The view model is fetched on every bind rather than kept, so the parent must still
            // be attached.
            SmartStakingViewModel viewModel = ((SmartStakingFragment) requireParentFragment()).getViewModel();
            Object row = rows.get(position);
            // Both row kinds show the name looked up by pos_id, which may be null, and an amount
            // passed through AmountFormatter.scale with 10 and then cut to its integer part.
            String posId;
            BigDecimal amount;
            if (row instanceof StakeProvider) {
                StakeProvider provider = (StakeProvider) row;
                posId = provider.pos_id;
                amount = provider.stake;
                // Provider rows go through StakeClickListener, while validator rows call the
                // router directly with their pos_id.
                holder.itemView.setOnClickListener(new StakeClickListener(StakeScreen.this, provider));
            } else {
                Validator validator = (Validator) row;
                posId = validator.pos_id;
                amount = validator.delegated;
                holder.itemView.setOnClickListener(v -> router.onValidatorClick(validator.pos_id));
            }
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(viewModel.posNamesRepo.getName(posId));
            ((TextView) holder.itemView.findViewById(R.id.totalActiveStakeValue))
                    .setText(AmountFormatter.INSTANCE.scale(amount, 10).toBigInteger() + " ENQ");
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
