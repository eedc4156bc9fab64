/*
 * Tests the transfer tab against the node. Each test credits the wallet, launches, selects the
 * transfer tab, and reads the screen through AppTestRule's wait helpers. The token tests also
 * register a second token and open the chooser, then pick a row and send through send(). send()
 * fills the form and returns the node's answer. Afterwards the node's balances for the wallet and
 * the recipient confirm what moved.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.BigInteger;

import node.StandInNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Transfer: the balance and its USD value, choosing a token, sending it to another address. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    /**
     * A 64-character hex token id. After it is chosen, the screen shows it shortened to its first
     * and last six characters.
     */
    private static final String TOKEN = "ab".repeat(32);
    /**
     * "02" plus 64 hex characters. It is the send address and is also passed to addToken.
     */
    private static final String RECIPIENT = "02" + "cd".repeat(32);
    /**
     * 10 tokens at 10^10 raw units each: 10 × 10^10 = 10^11.
     */
    private static final BigInteger TEN_TOKENS = new BigInteger("100000000000");

    @Rule
    public final AppTestRule app = new AppTestRule();

    private MainActivity openTransfer() {
        MainActivity activity = app.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.transferFragment);
        app.idle();
        return activity;
    }

    /** Seeds a second token with 10 of it in the wallet, opens the chooser and waits for its rows. */
    private RecyclerView openTokenChooser() {
        app.credit("3");
        app.node.addToken(TOKEN, "TKN", RECIPIENT, 0, BigInteger.ZERO, null, BigInteger.ZERO);
        app.node.credit(app.walletPublicKey, TOKEN, TEN_TOKENS);
        MainActivity activity = openTransfer();
        activity.findViewById(R.id.tokenChooserLayout).performClick();
        app.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for two adapter items and two laid-out rows (ENQ and TKN), so the getChildAt(0)
        // and getChildAt(1) calls that follow are valid.
        assertTrue(app.waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2));
        return list;
    }

    private static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    private String send(String amount) {
        MainActivity activity = app.activity();
        ((EditText) activity.findViewById(R.id.toEditText)).setText(RECIPIENT);
        ((EditText) activity.findViewById(R.id.amountEditText)).setText(amount);
        activity.findViewById(R.id.sendButton).performClick();
        // Refusals also begin with "Success(", so this wait ends for both accepted and refused
        // sends and returns the node's full answer.
        app.waitUntil(() -> app.text(R.id.nodeResponseTextView).startsWith("Success"));
        return app.text(R.id.nodeResponseTextView);
    }

    @Test
    public void showsTheBalanceAndItsValueInUsd() {
        app.credit("100");
        app.node.setRate(new BigDecimal("0.0123456"));
        MainActivity activity = openTransfer();

        assertEquals(activity.getString(R.string.enq_value_cut, "ENQ"), app.text(R.id.amountTickerText));
        app.waitForText(R.id.balanceAmountText, "100");
        // The 0.0123456 rate is shown rounded to five decimals, 0.01235.
        app.waitForText(R.id.usdRateText, activity.getString(R.string.enq_as_usd, "ENQ", "0.01235"));
        // 100 × 0.0123456 = 1.23456, shown as 1.23.
        app.waitForText(R.id.amountConvertedText, "1.23");
    }

    @Test
    public void theChooserListsTheWalletsTokens() {
        RecyclerView list = openTokenChooser();

        assertEquals(app.activity().getString(R.string.token_choose), app.text(R.id.titleText));
        assertEquals("ENQ", text(list.getChildAt(0), R.id.ticker));
        // Row 0 is the native token with the 3 credited coins; row 1 is TKN with its 10.
        assertEquals("3", text(list.getChildAt(0), R.id.tokenBalanceText));
        assertEquals("TKN", text(list.getChildAt(1), R.id.ticker));
        assertEquals("10", text(list.getChildAt(1), R.id.tokenBalanceText));
    }

    @Test
    public void sendsTheChosenTokenToAnotherAddress() {
        openTokenChooser().getChildAt(1).performClick();
        app.idle();
        app.waitForText(R.id.transactionTokenTypeText, "ababab...ababab");
        // After a token is picked, the bottom navigation is visible again.
        assertEquals(View.VISIBLE, app.activity().findViewById(R.id.bottomNavView).getVisibility());

        assertEquals("Success(0)", send("2.5"));
        // 2.5 × 10^10 reaches the recipient and 10^11 − 2.5 × 10^10 = 7.5 × 10^10 remains, so no
        // TKN was taken for a fee.
        assertEquals(new BigInteger("25000000000"), app.node.balance(RECIPIENT, TOKEN));
        assertEquals(new BigInteger("75000000000"), app.node.balance(app.walletPublicKey, TOKEN));
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() {
        app.credit("3");
        openTransfer();

        // 4 coins is above the 3 credited, so the node answers with INSUFFICIENT_FUNDS.
        assertEquals("Success(" + StandInNode.INSUFFICIENT_FUNDS + ")", send("4"));
        assertEquals(BigInteger.ZERO, app.node.balance(RECIPIENT, StandInNode.NATIVE_TOKEN));
        // The wallet still holds all 3 × 10^10 raw units, so the refused send cost nothing.
        assertEquals(new BigInteger("30000000000"), app.node.balance(app.walletPublicKey, StandInNode.NATIVE_TOKEN));
    }
}
