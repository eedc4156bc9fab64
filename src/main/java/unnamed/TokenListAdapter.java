/*
 * Shows token balances in a RecyclerView. setItems replaces the whole list and redraws every row,
 * each bind shows a ticker and a formatted amount, and a row click passes that token's hash to the
 * listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.TokenBalance;

import java.util.Collections;
import java.util.List;

/**
 * The wallet's token balances, one row each; a click on a row tells the listener its token hash.
 */
public final class TokenListAdapter extends RecyclerView.Adapter<TokenListAdapter.Holder> {
    public final TokenSelectionListener listener;
    /**
     * Starts empty so that counting works before the first setItems. The list passed in is kept as
     * given, not copied.
     */
    public List<TokenBalance> items = Collections.emptyList();

    public TokenListAdapter(TokenSelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<TokenBalance> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_token, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final TokenBalance token = items.get(position);
        holder.ticker.setText(token.ticker);
        // The raw amount is converted by AmountConverter.fromRaw with 10, then formatted for
        // display.
        holder.balance.setText(AmountConverter.format(AmountConverter.fromRaw(token.amount, 10)));
        // token is final, so the lambda captures this row's entry; a holder that is bound again
        // gets a new listener.
        holder.itemView.setOnClickListener(v -> listener.onTokenSelected(token.token));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView ticker;
        final TextView balance;

        Holder(View view) {
            super(view);
            ticker = view.findViewById(R.id.ticker);
            balance = view.findViewById(R.id.tokenBalanceText);
        }
    }
}
