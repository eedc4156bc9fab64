/*
 * Exercises the smart-staking screens against a node seeded with three providers and a 100-coin
 * wallet. The staking tab is opened before each test. The tests move through the app by clicking
 * list rows found with row() and buttons, then wait for the texts to update. Results are checked
 * twice: on screen, and in the node's own state read over its HTTP API by get(). Every amount flow
 * goes through confirm(), which waits for the confirmation screen and then the node's answer.
 * assertTabs() keeps refreshing until the tab counts catch up.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.data.api.TransferData;
import com.drarotix.app.data.api.Validator;
import com.drarotix.app.vvm.balance.FlatTabsView;
import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.androidx.viewmodel.compat.ViewModelCompat;
import org.robolectric.RobolectricTestRunner;

import node.StandInNode;
import unnamed.StakeScreen;
import unnamed.ValidatorTransfersViewModel;

/** Smart staking against the stand-in node: the lists, a provider, delegate, undelegate, transfer back. */
@RunWith(RobolectricTestRunner.class)
public class StakingTest {
    /**
     * Raw units per coin: the node's amounts are coin counts times 10^10.
     */
    private static final BigInteger COIN = BigInteger.TEN.pow(10);
    private static final String PROVIDER = "a1b2";

    @Rule
    public final AppTestRule app = new AppTestRule();
    private MainActivity activity;

    @Before
    public void seed() {
        // Node A and Node B are active and Node C is not, which gives the tab counts 2 and 1. Node
        // A's 75% stake power is 3000 of the 4000 active coins; Node C's 500 is left out. Its fee
        // argument of 500 is shown as "5%".
        app.node.addProvider(PROVIDER, "Node A", "02aa", 500, COIN.multiply(BigInteger.valueOf(3000)), true);
        app.node.addProvider("c3d4", "Node B", "02bb", 1000, COIN.multiply(BigInteger.valueOf(1000)), true);
        app.node.addProvider("e5f6", "Node C", "02cc", 0, COIN.multiply(BigInteger.valueOf(500)), false);
        // Credits 100 coins to the wallet before launch, so the first screens already show funds.
        app.credit("100");
        activity = app.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.smartStakingFragment);
        app.idle();
    }

    @Test
    public void listsCountProvidersAndTheProviderPageShowsItsValues() {
        assertTabs("Active (2)", "Inactive (1)", "My validators (0)");
        // Row 0 of the active list is Node A, the first provider added.
        click(row(StakeScreen.ACTIVE, 0));
        app.waitForText(R.id.title, "Node A");
        assertEquals("Provider", app.text(R.id.titleText));
        assertEquals("3000", app.text(R.id.totalStakeText));
        assertEquals("75%", app.text(R.id.stakePowerValue));
        assertEquals("5%", app.text(R.id.providerFeeValue));
    }

    @Test
    public void delegateUndelegateAndTransferBackMoveCoinsOnTheNode() {
        assertTabs("Active (2)", "Inactive (1)", "My validators (0)");
        click(row(StakeScreen.ACTIVE, 0));
        app.waitForText(R.id.title, "Node A");
        click(activity.findViewById(R.id.delegateActionButton));
        confirm("5", "Success(0)");
        // The node's delegated list now holds 5 × 10^10 raw units for the first validator.
        assertEquals(COIN.multiply(BigInteger.valueOf(5)), delegated());

        // Pops back to the staking list but keeps it, because inclusive is false.
        nav().popBackStack(R.id.smartStakingFragment, false);
        app.idle();
        assertTabs("Active (2)", "Inactive (1)", "My validators (1)");
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(StakeScreen.VALIDATORS, false);
        app.idle();
        click(row(StakeScreen.VALIDATORS, 0));
        app.waitForText(R.id.delegatedValue, "5");
        // the next delegation offers what the node holds now: 100 less the 5 and their 0.1 fee
        click(activity.findViewById(R.id.delegateButton));
        // 100 − 5 − 0.1 = 94.9 is shown as "94 ENQ", so this screen drops the fractional part.
        app.waitForText(R.id.availableValueText, "94 ENQ");
        activity.onBackPressed();
        app.idle();

        // Above what is delegated: the node refuses it with insufficient funds.
        click(activity.findViewById(R.id.undelegateButton));
        app.idle();
        ((TextView) activity.findViewById(R.id.amountEditText)).setText("100");
        click(activity.findViewById(R.id.nextButton));
        // A visible rootLayout marks the confirmation screen as loaded.
        app.waitUntil(() -> activity.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        assertEquals("0.1", app.text(R.id.transactionFeeValueText));
        assertEquals("0.1", app.text(R.id.undelegationFeeValueText));
        // The total fee is 0.1 for the transaction plus 0.1 for the undelegation.
        assertEquals("0.2", app.text(R.id.totalFeeValueText));
        click(activity.findViewById(R.id.nextButton));
        // A refusal also arrives wrapped as "Success(status)"; only the status code differs from
        // an accepted request.
        app.waitForText(R.id.nodeResponseTextView, "Success(" + StandInNode.INSUFFICIENT_FUNDS + ")");
        activity.onBackPressed();
        app.idle();

        click(activity.findViewById(R.id.undelegateButton));
        confirm("2", "Success(0)");
        TransferData undelegation = undelegations()[0];
        // The new undelegation is locked (transfer_lock 1), and 5 − 2 leaves 3 coins delegated.
        assertEquals(1, undelegation.transfer_lock);
        assertEquals(3, delegated().divide(COIN).intValue());

        // Produces LOCK_BLOCKS blocks, after which the test expects the transfer back to be
        // accepted.
        for (int i = 0; i < StandInNode.LOCK_BLOCKS; i++) {
            app.node.block();
        }
        activity.onBackPressed();
        app.idle();
        app.waitForText(R.id.delegatedValue, "3");
        // Records the balance first, so only the difference made by the transfer is asserted.
        BigInteger before = app.node.balance(app.walletPublicKey, StandInNode.NATIVE_TOKEN);
        click(activity.findViewById(R.id.transferToWalletButton));
        // The single undelegation above gives exactly one row.
        app.waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() == 1);
        click(((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0));
        app.waitUntil(() -> activity.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        // the transfer list's observer went with the list's view
        assertFalse(ViewModelCompat.getViewModel(activity, ValidatorTransfersViewModel.class).transferList.hasObservers());
        click(activity.findViewById(R.id.nextButton));
        app.waitForText(R.id.nodeResponseTextView, "Success(0)");
        // 2 coins back, less the 0.1 fee
        assertEquals(COIN.multiply(BigInteger.valueOf(19)).divide(BigInteger.TEN),
                app.node.balance(app.walletPublicKey, StandInNode.NATIVE_TOKEN).subtract(before));
    }

    /** Types the amount on the amount screen, goes on and confirms; waits for the node's answer. */
    private void confirm(String amount, String answer) {
        // Lets the amount screen opened by the previous click appear before its field is typed
        // into.
        app.idle();
        ((TextView) activity.findViewById(R.id.amountEditText)).setText(amount);
        click(activity.findViewById(R.id.nextButton));
        app.waitUntil(() -> activity.findViewById(R.id.rootLayout).getVisibility() == View.VISIBLE);
        // The confirmation screen must echo the typed amount exactly as entered.
        assertEquals(amount, app.text(R.id.amountValueText));
        click(activity.findViewById(R.id.nextButton));
        app.waitForText(R.id.nodeResponseTextView, answer);
    }

    /** Counts are read when the validators arrive; while they show stale provider counts, refresh. */
    private void assertTabs(String... titles) {
        // Tab titles are read from the FlatTabsView children by index, each one a TextView.
        FlatTabsView tabs = activity.findViewById(R.id.flatTabs);
        app.waitUntil(() -> {
            for (int i = 0; i < titles.length; i++) {
                if (!titles[i].equals(String.valueOf(((TextView) tabs.getChildAt(i)).getText()))) {
                    // A refresh is only clicked while the pager is showing. Returning false keeps
                    // the wait going.
                    if (activity.findViewById(R.id.pagerLayout).getVisibility() == View.VISIBLE) {
                        activity.findViewById(R.id.rightActionButton).performClick();
                    }
                    return false;
                }
            }
            return true;
        });
        // waitUntil's result is not checked above, so these asserts report the expected and actual
        // titles if the wait ran out.
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], String.valueOf(((TextView) tabs.getChildAt(i)).getText()));
        }
    }

    private View row(int page, int position) {
        // The nav host's primary navigation fragment is the staking screen. Its children are the
        // pager pages, and each one carries its index in the "page" argument.
        Fragment staking = activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment fragment : staking.getChildFragmentManager().getFragments()) {
            // requireArguments throws if a child fragment has no arguments.
            if (fragment.requireArguments().getInt("page") == page) {
                RecyclerView list = (RecyclerView) fragment.requireView();
                // Waits until at least position + 1 rows are laid out, so getChildAt below does
                // not return null.
                assertTrue(app.waitUntil(() -> list.getChildCount() > position));
                return list.getChildAt(position);
            }
        }
        // Reached only when no child fragment has the requested page index.
        throw new AssertionError("no page " + page);
    }

    private void click(View view) {
        view.performClick();
        // Idles after every click, so the click's result is on screen before the next step.
        app.idle();
    }

    private NavController nav() {
        return Navigation.findNavController(activity, R.id.navHostFragment);
    }

    private BigInteger delegated() {
        // Reads only the first validator's entry. toBigIntegerExact throws ArithmeticException if
        // the amount has a fractional part.
        return get("delegated_list", Validator[].class)[0].delegated.toBigIntegerExact();
    }

    private TransferData[] undelegations() {
        return get("undelegated_list", TransferData[].class);
    }

    private <T> T get(String endpoint, Class<T> type) {
        // Builds "/api/v1/<endpoint>?id=<wallet key>" on the node's HTTP port.
        String url = "http://127.0.0.1:" + app.node.port() + "/api/v1/" + endpoint + "?id=" + app.walletPublicKey;
        try (InputStream in = new URL(url).openStream()) {
            // A Scanner with the "\A" delimiter reads the whole response as one token, and Gson
            // maps that token onto the requested type.
            return new Gson().fromJson(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next(), type);
        } catch (java.io.IOException e) {
            // Turns I/O failures into assertion errors, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
