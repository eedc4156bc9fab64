/*
 * Walks the detailed token-balance page. With a balance of 1000.5 and a rate of 0.5 on the node,
 * the test opens the page from Home and checks what the page hides and each figure it shows. It
 * then returns to Home by the back button and again by the title. Every click is followed by idle
 * so whatever the click posted has run before the next check.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.Navigation;

import com.drarotix.app.vvm.host.MainActivity;

import java.math.BigDecimal;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Token balance: opened from Home, its detailed page with the node's amounts, and back. */
@RunWith(RobolectricTestRunner.class)
public class BalanceTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void tokenBalanceShowsTheDetailedBalanceAndGoesBack() {
        // Balance and rate are set on the node before launch so the first load already sees them.
        app.credit("1000.5");
        app.node.setRate(new BigDecimal("0.5"));
        MainActivity activity = app.launch();
        // Waiting here makes sure the balance has arrived before the page is opened.
        app.waitForText(R.id.balanceAmountText, "1000.5");
        View bottomNav = activity.findViewById(R.id.bottomNavView);

        activity.findViewById(R.id.tokenBalanceView).performClick();
        app.idle();
        assertEquals(R.id.tokenBalanceFragment, destination(activity));
        assertEquals(activity.getString(R.string.token_balance), app.text(R.id.titleText));
        // Only VISIBLE is excluded, so the page may hide the bottom navigation as GONE or
        // INVISIBLE.
        assertNotEquals(View.VISIBLE, bottomNav.getVisibility());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flatTabs)).getChildCount());

        assertEquals(View.GONE, activity.findViewById(R.id.tokenLayout).getVisibility());
        assertEquals("ENQ", app.text(R.id.delegatedCurrency));
        app.waitForText(R.id.availableValueText, "1000.5");
        assertEquals("1000.5", app.text(R.id.balanceAmountText));
        // The reward is formatted as "0" while the other empty amounts show "0.0", so these
        // asserts pin both formats.
        assertEquals("0", app.text(R.id.rewardValueText));
        assertEquals("0.0", app.text(R.id.delegatedValueText));
        assertEquals("0.0", app.text(R.id.transitValueText));
        assertEquals("0.0", app.text(R.id.undelegatedValueText));
        // The rate is shown with five decimals, so 0.5 appears as "0.50000".
        app.waitForText(R.id.usdRateText, activity.getString(R.string.enq_as_usd, "ENQ", "0.50000"));
        // 0.5 × 1000.5 = 500.25
        assertEquals("500.25", app.text(R.id.amountConvertedText));

        // The back button must return to Home and bring the bottom navigation back.
        activity.findViewById(R.id.backButton).performClick();
        app.idle();
        assertEquals(R.id.homeFragment, destination(activity));
        assertEquals(View.VISIBLE, bottomNav.getVisibility());

        activity.findViewById(R.id.tokenBalanceView).performClick();
        app.idle();
        // Opened again, the page's title must also navigate back to Home.
        activity.findViewById(R.id.titleText).performClick();
        app.idle();
        assertEquals(R.id.homeFragment, destination(activity));
    }

    private static int destination(MainActivity activity) {
        // Reads the destination from the NavController of navHostFragment, so the ids compared are
        // navigation-graph destination ids, not view ids.
        return Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId();
    }
}
