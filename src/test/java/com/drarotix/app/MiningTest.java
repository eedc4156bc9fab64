/*
 * Runs one mining session against the test node. The test opens the mining tab, starts mining and
 * checks that the node lists the wallet as a miner. It lets a forged beacon and a block pass,
 * checks that the wallet earned exactly one block's reward, then stops and checks that no miners
 * are left. Waits poll the node's own state because the miner talks to it in the background.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigInteger;

import node.StandInNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mining: the token and its minimum stake, the miner's hail, beacons answered, and stop. */
@RunWith(RobolectricTestRunner.class)
public class MiningTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void minerAnswersTheLeadersBeaconsUntilStopped() {
        MainActivity activity = app.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.mainFragment);
        app.waitForText(R.id.tokenMiningTickerLabel, "ENQ");
        // The node's minimum stake of 25 coins is shown through a format string.
        assertEquals(activity.getString(R.string.mining_min_stake, "25"), app.text(R.id.stakeText));

        Button start = activity.findViewById(R.id.startButton);
        start.performClick();
        // The label switches to stop at once on click, before the node has heard anything.
        assertEquals(activity.getString(R.string.mining_stop), start.getText().toString());
        assertTrue(app.waitUntil(() -> app.node.miners().contains(app.walletPublicKey)));

        // A beacon signed with another key than the leader's gets no publish: only the block's pays.
        app.node.sendForgedBeacon();
        app.node.block();
        // 10^9 raw units, which is 0.1 coin at the node's 10 decimals.
        BigInteger reward = BigInteger.valueOf(1_000_000_000L);
        // Waits for any balance, then requires it to equal one reward, so a payout for the forged
        // beacon would fail the test.
        assertTrue(app.waitUntil(() -> app.node.balance(app.walletPublicKey, StandInNode.NATIVE_TOKEN).signum() > 0));
        assertEquals(reward, app.node.balance(app.walletPublicKey, StandInNode.NATIVE_TOKEN));

        start.performClick();
        assertEquals(activity.getString(R.string.mining_start), start.getText().toString());
        // Stopping removes the wallet from the node's miners; the node learns this in the
        // background.
        assertTrue(app.waitUntil(() -> app.node.miners().isEmpty()));
    }
}
