/*
 * Callback through which TransferBackAdapter reports a tapped transfer's hash and its amount
 * truncated to whole coins.
 */
package unnamed;

public interface TransferSelectListener {
    void onTransferSelected(String txHash, int amount);
}
