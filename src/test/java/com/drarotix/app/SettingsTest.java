/*
 * Drives the settings and buy screens of MainActivity under Robolectric: each test launches the
 * app through AppTestRule, clicks views to navigate, lets queued work run with idle, and then
 * checks the NavController's current destination, the shown texts and the stored preferences. The
 * language test chooses a list row and then has to look up the activity that was recreated. The
 * entry-point test starts a second node and proves the change took effect because the balance
 * shows the second node's amount.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.drarotix.app.vvm.host.MainActivity;

import java.math.BigInteger;

import node.StandInNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.Prefs;

/** Settings (language, the node's entry point) and Buy, opened from Home's menu and buy buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Supplies the launched activity, the first node, the wallet key and the idle and wait helpers
     * that every test here relies on.
     */
    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * Returns the id of the nav graph destination currently shown in the nav host, so a test can
     * assert which fragment a click opened.
     */
    private int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId();
    }

    @Test
    public void anotherLanguageIsStoredAndShown() {
        MainActivity activity = app.launch();
        activity.findViewById(R.id.menuButton).performClick();
        // Lets queued main-looper work run, so the navigation has happened before the assertions
        // read the screen.
        app.idle();
        assertEquals(R.id.settingsFragment, destination(activity));
        assertEquals("Settings", app.text(R.id.titleText));
        assertEquals("English", app.text(R.id.languageName));

        activity.findViewById(R.id.languageLayout).performClick();
        app.idle();
        // The language picker is the most recent dialog. Row 1 is its second entry, and the
        // assertions below expect that entry to store "ru".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        app.idle();

        assertEquals("ru", Prefs.getString("language_key", ""));
        // the activity is recreated in the chosen language (it re-selects its tab, Home)
        app.idle();
        // Recreation leaves the old activity reference stale, so the resumed one is taken from the
        // lifecycle registry. next() throws NoSuchElementException if no activity is resumed.
        MainActivity recreated = (MainActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).iterator().next();
        // The recreated activity comes back on Home, so the menu has to be opened again to reach
        // settings.
        recreated.findViewById(R.id.menuButton).performClick();
        app.idle();
        assertEquals(R.id.settingsFragment, destination(recreated));
        assertEquals("Настройки", ((TextView) recreated.findViewById(R.id.titleText)).getText().toString());
        assertEquals("русский", ((TextView) recreated.findViewById(R.id.languageName)).getText().toString());
    }

    @Test
    public void theNextRequestGoesToANewEntryPoint() throws Exception {
        // The node started here is stopped in the finally block, so it ends even when an assertion
        // fails.
        StandInNode second = new StandInNode().start(0);
        try {
            // 10^10 × 7 = 70,000,000,000 raw units. At 10^10 raw units per coin this is the "7"
            // expected after the switch.
            second.credit(app.walletPublicKey, StandInNode.NATIVE_TOKEN, BigInteger.TEN.pow(10).multiply(BigInteger.valueOf(7)));
            MainActivity activity = app.launch();
            // Waiting for the first node's "0" before switching means the later "7" can only come
            // from the second node.
            app.waitForText(R.id.balanceAmountText, "0");
            activity.findViewById(R.id.menuButton).performClick();
            app.idle();

            EditText entryPoint = activity.findViewById(R.id.entryPointText);
            assertEquals(app.node.wsUrl(), entryPoint.getText().toString());
            entryPoint.setText(second.wsUrl());
            // Sends the Done action to commit the edit. The assertion that follows checks that the
            // URL was stored under "url_key".
            entryPoint.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(second.wsUrl(), Prefs.getString("url_key", ""));

            activity.findViewById(R.id.backButton).performClick();
            app.idle();
            assertEquals(R.id.homeFragment, destination(activity));
            // The Home balance now comes from the second node, which shows the next request went
            // to the new URL.
            app.waitForText(R.id.balanceAmountText, "7");
        } finally {
            second.stop();
        }
    }

    @Test
    public void eachExchangeOpensItsPage() {
        MainActivity activity = app.launch();
        activity.findViewById(R.id.buyButton).performClick();
        app.idle();
        assertEquals(R.id.buyFragment, destination(activity));

        activity.findViewById(R.id.kucoinBtc).performClick();
        // Takes the intent the click started. The test expects a VIEW intent whose data is that
        // exchange's trade page.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://kucoin.example/trade/ENQ-BTC", browser.getDataString());
        // The other exchange buttons are only checked for a click listener; their intents are not
        // started here.
        assertTrue(activity.findViewById(R.id.crexUsd).hasOnClickListeners());
    }
}
