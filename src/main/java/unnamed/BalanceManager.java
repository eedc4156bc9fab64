/*
 * Process-wide holder of the wallet balance. DetailedBalanceRepo stores the latest DetailedBalance
 * here, and setBalance writes the available and total amounts as text to Prefs, from which the
 * getters parse them back.
 */
package unnamed;

import com.drarotix.app.data.api.DetailedBalance;
import com.drarotix.app.data.api.DetailedBalanceKt;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The wallet's balance in coins as the screens show it. setBalance saves the available balance
 * under balance_key and the total (with delegated, transit, undelegated and reward) under
 * sum_balance_key, so a screen can show them before its view model has loaded a balance.
 */
public final class BalanceManager {

    public static final BalanceManager instance = new BalanceManager();

    /** The last balance the node reported; the view models set it. */
    public DetailedBalance detailedBalance;

    private BalanceManager() {
    }

    public void setBalance(String balance) {
        // The field is read once, so it cannot change between the null check and the format. With
        // no detailed balance yet, the total is the same as the available text.
        DetailedBalance detailed = detailedBalance;
        String total = detailed == null ? balance
                : AmountFormatter.INSTANCE.format(DetailedBalanceKt.totalBalance(detailed), 10);
        Prefs.putString("balance_key", balance);
        Prefs.putString("sum_balance_key", total);
    }

    public BigDecimal getBalance() {
        return saved("balance_key");
    }

    public BigDecimal getCurrentBalance() {
        return getBalance();
    }

    public BigDecimal getAvailableBalance() {
        return getBalance();
    }

    public BigDecimal getTotalBalance() {
        return saved("sum_balance_key");
    }

    /**
     * Uses HALF_UP, so 1.235 at scale 2 gives 1.24.
     */
    public BigDecimal round(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP);
    }

    private static BigDecimal saved(String key) {
        String text = Prefs.getString(key, "");
        // A key that was never written reads as zero. The saved text must be a plain decimal, or
        // the BigDecimal constructor throws.
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }
}
