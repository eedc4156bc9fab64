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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** Home: the wallet's balance and its USD value, the pages of statistics and the buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void showsTheBalanceAndItsValueInUsd() {
        app.credit("1000.5");
        app.node.setRate(new BigDecimal("0.025"));
        MainActivity activity = app.launch();

        assertEquals("ENQ", app.text(R.id.amountTickerText));
        app.waitForText(R.id.balanceAmountText, "1000.5");
        app.waitForText(R.id.usdRateText, activity.getString(R.string.enq_as_usd, "ENQ", "0.02500"));
        // 0.025 × 1000.5 = 25.0125
        app.waitForText(R.id.amountConvertedText, "25.01");
    }

    @Test
    public void tabsAndPagesFollowEachOther() {
        MainActivity activity = app.launch();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ViewGroup tabs = activity.findViewById(R.id.homeFlatTabs);
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(1).performClick();
        app.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        app.idle();
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void delegateSelectsSmartStaking() {
        MainActivity activity = app.launch();
        activity.findViewById(R.id.delegateButton).performClick();
        app.idle();

        assertEquals(R.id.smartStakingFragment, ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).getSelectedItemId());
        assertEquals(R.id.smartStakingFragment,
                Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId());
    }

    @Test
    public void statisticsPagesShowTheNodesFigures() {
        // TODO seeded state and expected values
        MainActivity activity = app.launch();
        WebView map = activity.findViewById(R.id.mapWebview);
        assertEquals("https://127.0.0.1:" + app.node.port() + "/map_ios_enq_wallet_transparent.html",
                shadowOf(map).getLastLoadedUrl());

        activity.findViewById(R.id.openBrowserText).performClick();
        Intent browser = ShadowApplication.getInstance().getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http:pulse.chain.example", browser.getDataString());
    }
}
