/*
 * Shows each undelegated transfer as a RecyclerView row with its amount converted from raw units
 * at 10 decimals. A tap reports the transfer's hash and that same integer amount through
 * TransferSelectListener. The transfers list is read on every bind and is not watched, so whoever
 * replaces or changes it must call one of the adapter's notify methods afterwards, since nothing
 * here does.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.R;
import com.drarotix.app.data.api.TransferData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of undelegated transfers; a tap reports the transfer's hash and its amount in whole coins.
 */
public final class TransferBackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final TransferSelectListener listener;
    /**
     * Raw list: each element is cast to TransferData in onBindViewHolder, so an element of any
     * other type fails there with ClassCastException.
     */
    public List transfers = new ArrayList<>();

    public TransferBackAdapter(TransferSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transfer_back, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; views
        // are looked up by id at bind time instead of being cached in the holder.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TransferData transfer = (TransferData) transfers.get(position);
        // intValue drops any fraction of the converted amount, so a transfer of 12.7 coins is both
        // shown and reported as 12.
        int amount = AmountConverter.fromRaw(transfer.amount, 10).intValue();
        ((TextView) holder.itemView.findViewById(R.id.amountValueText)).setText(String.valueOf(amount));
        // The listener is set again on every bind because rows are recycled; the lambda captures
        // this position's hash and amount.
        holder.itemView.setOnClickListener(v -> listener.onTransferSelected(transfer.tx_hash, amount));
    }

    @Override
    public int getItemCount() {
        return transfers.size();
    }
}
