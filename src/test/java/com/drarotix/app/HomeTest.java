/*
 * Checks Home against the test node: the balance and its USD value across two launches, the
 * statistics tabs and pager moving each other, the delegate button switching to smart staking, and
 * the statistics pages built from two providers and two blocks. Node set-up always comes before
 * launch because Home loads its data as it starts. The figures arrive from background requests, so
 * each group is first awaited with waitForText and then read directly.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.navigation.Navigation;
import androidx.viewpager.widget.ViewPager;

import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home: the wallet's balance and its USD value, the pages of statistics and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void showsTheBalanceAndItsValueInUsd() {
        app.credit("1000.5");
        app.node.setRate(new BigDecimal("0.025"));
        app.launch();
        assertEquals("ENQ", app.text(R.id.amountTickerText));
        // The first launch has to wait for the balance to come from the node.
        app.waitForText(R.id.balanceAmountText, "1000.5");

        // started again: the saved balance at once, and the USD values from it and the node's rate
        MainActivity activity = app.launch();
        assertEquals("1000.5", app.text(R.id.balanceAmountText));
        // The rate shows with five decimals, 0.025 as "0.02500", and the converted value with two,
        // so 25.0125 shows as "25.01".
        app.waitForText(R.id.usdRateText, activity.getString(R.string.enq_as_usd, "ENQ", "0.02500"));
        // 0.025 × 1000.5 = 25.0125
        assertEquals("25.01", app.text(R.id.amountConvertedText));
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        MainActivity activity = app.launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ViewGroup tabs = activity.findViewById(R.id.homeFlatTabs);
        // The first tab is selected at start, matching the pager's first page.
        assertTrue(tabs.getChildAt(0).isSelected());

        // Clicking a tab must move the pager; idle runs what the click posted before the pager is
        // read.
        tabs.getChildAt(1).performClick();
        app.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        // Moving the pager must move the tab selection back, so the binding works both ways.
        pager.setCurrentItem(0);
        app.idle();
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void delegateSelectsSmartStaking() {
        MainActivity activity = app.launch();
        // One click must both select the staking item in the bottom navigation and navigate to its
        // destination; the two are checked separately.
        activity.findViewById(R.id.delegateButton).performClick();
        app.idle();

        assertEquals(R.id.smartStakingFragment, ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).getSelectedItemId());
        assertEquals(R.id.smartStakingFragment,
                Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId());
    }

    @Test
    public void statisticsPagesShowTheNodesFigures() {
        app.credit("1000");
        // One coin is 10^10 raw units, so the stakes are 300 and 200 coins.
        BigInteger coin = BigInteger.TEN.pow(10);
        // Only p1 is active (last argument true), which is why coins on PoS below come to 300 and
        // not 500.
        app.node.addProvider("p1", "Provider 1", "owner 1", 1000, coin.multiply(BigInteger.valueOf(300)), true);
        app.node.addProvider("p2", "Provider 2", "owner 2", 500, coin.multiply(BigInteger.valueOf(200)), false);
        app.node.block();
        app.node.block();
        MainActivity activity = app.launch();

        // two stake providers, no miner at work; the wallet and the first provider's owner (paid
        // for two blocks) hold coins
        app.waitForText(R.id.totalNodesValueText, "2");
        assertEquals("0", app.text(R.id.poaNodesValueText));
        assertEquals("0", app.text(R.id.powNodesValueText));
        // PoS nodes count both providers, active or not.
        assertEquals("2", app.text(R.id.posNodesValueText));
        assertEquals("2", app.text(R.id.accountsValueText));
        assertEquals("0/0", app.text(R.id.tpsValueText));
        // Block height gets its own wait because the earlier wait does not guarantee it has
        // arrived.
        app.waitForText(R.id.blocksValueText, "2");
        // the network page: only the active provider's stake is staked
        app.waitForText(R.id.coinsOnPosValueText, "300");
        assertEquals("0", app.text(R.id.coinsOnPoaValueText));
        // These figures come from the node's defaults; nothing in this test sets them.
        assertEquals("1", app.text(R.id.difficultyValueText));
        assertEquals("0", app.text(R.id.powRewardsValueText));
        assertEquals("0.1", app.text(R.id.poaRewardsValueText));
        assertEquals("0.02", app.text(R.id.posRewardsValueText));
        assertEquals("ENQ", app.text(R.id.coinsOnPosCurrency));

        // The map loads a page served over https from the node's own port, so the expected address
        // is built from node.port().
        WebView map = activity.findViewById(R.id.mapWebview);
        assertEquals("https://127.0.0.1:" + app.node.port() + "/map_ios_enq_wallet_transparent.html",
                shadowOf(map).getLastLoadedUrl());
        // The browser link leaves the app through an ACTION_VIEW intent, which Robolectric records
        // instead of starting.
        activity.findViewById(R.id.openBrowserText).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://pulse.chain.example", browser.getDataString());
    }
}
