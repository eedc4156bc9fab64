/*
 * Checks the ROI calculator against a table the node builds from one active provider with 75 coins
 * at stake: the slider's range, interpolation between rows, extrapolation past both ends, the
 * referral bonus and where the stake comes from. Each test changes the node before openRoi
 * launches the app, since the table is loaded at start. openRoi then waits until the stake field
 * shows the minimum stake of 25, which marks the table as loaded. Results are read as eight texts,
 * percent then value for day, week, month and year.
 */
package com.drarotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;

import com.drarotix.app.vvm.host.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import node.StandInNode;

/**
 * ROI: the node's table (minimum stake 25, so stakes 25, 50, 125 … 2500; 115.2 coins of daily
 * PoS reward over an active stake of 75, so 25 → 53.8 and 50 → 96.08) at a stake between two rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RoiTest {
    private static final int[] RESULT_IDS = {
            R.id.roiDailyPercentText, R.id.roiDailyValueText, R.id.roiWeeklyPercentText, R.id.roiWeeklyValueText,
            R.id.roiMonthlyPercentText, R.id.roiMonthlyValueText, R.id.roiAnnualPercentText, R.id.roiAnnualValueText};

    @Rule
    public final AppTestRule app = new AppTestRule();

    private MainActivity openRoi() {
        // Owned by the node's own key, active, with 75 coins (75 × 10^10 raw) at stake, the stake
        // the table's rewards are spread over.
        app.node.addProvider("pos1", "Provider", app.node.publicKey(), 0,
                BigInteger.valueOf(75).multiply(BigInteger.TEN.pow(10)), true);
        MainActivity activity = app.launch();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNavView)).setSelectedItemId(R.id.roiFragment);
        // The stake field first shows the minimum stake, which is how the test knows the table has
        // arrived.
        app.waitForText(R.id.stakeText, "25");
        return activity;
    }

    @Test
    public void estimatesTheReturnOfAStakeWithAndWithoutReferral() {
        MainActivity activity = openRoi();
        SeekBar slider = activity.findViewById(R.id.stakeSeekBar);
        // The slider runs from the minimum stake to the table's last row, 100 times it.
        assertEquals(25, slider.getMin());
        assertEquals(2500, slider.getMax());

        // 40 lies between the rows for 25 and 50; their daily rewards 28.8 and 46.08 are the
        // header's 53.8 and 96.08 less their stakes.
        slider.setProgress(40);
        // The first click turns the referral bonus on; the next click turns it off again.
        activity.findViewById(R.id.referralCheckBox).performClick();
        // With the bonus the daily value is 39.168 × 1.1 = 43.0848, shown as 43.08 and 107.71 % of
        // 40; week, month and year are 7, 30 and 365 days, e.g. 43.0848 × 365 = 15725.95.
        assertEquals("40", app.text(R.id.stakeText));
        // daily 28.8 + (46.08 - 28.8) × 15 / 25 = 39.168, × 1.1 with referral
        assertArrayEquals(new String[] {"107.71", "43.08", "753.98", "301.59", "3231.36", "1292.54", "39314.88", "15725.95"},
                texts());
        assertEquals("ENQ", app.text(R.id.roiDailyValueCurrency));

        // Without the bonus the same stake gives 39.17 a day, 97.92 % of 40, and 14296.32 a year.
        activity.findViewById(R.id.referralCheckBox).performClick();
        assertArrayEquals(new String[] {"97.92", "39.17", "685.44", "274.18", "2937.60", "1175.04", "35740.80", "14296.32"},
                texts());
    }

    @Test
    public void aSliderEndOutsideTheTableIsExtrapolatedFromTheNearestRows() {
        // minimum stake 25.307: rows 25.307 … 2530.7, the slider from 25 to 2531
        app.node.addToken(StandInNode.NATIVE_TOKEN, "ENQ", app.node.publicKey(), 0, BigInteger.TEN.pow(9), null,
                new BigDecimal("25.307").movePointRight(10).toBigIntegerExact());
        // The token is redefined before openRoi so the table is built from the new minimum stake.
        MainActivity activity = openRoi();
        SeekBar slider = activity.findViewById(R.id.stakeSeekBar);
        // The maximum is 2530.7 rounded up to 2531, while the slider still starts at 25, below the
        // first row.
        assertEquals(2531, slider.getMax());

        activity.findViewById(R.id.referralCheckBox).performClick();
        // 25 lies below the first row at 25.307, so its figures are extrapolated; with the bonus
        // on, 31.74 a day is 126.96 % of 25.
        assertEquals("25", app.text(R.id.stakeText));
        assertArrayEquals(new String[] {"126.96", "31.74", "888.70", "222.18", "3808.72", "952.18", "46339.40", "11584.85"},
                texts());

        // 2531 lies above the last row at 2530.7.
        slider.setProgress(2531);
        // This click turns the bonus off, so the figures below are without it: 111.88 a day is
        // 4.42 % of 2531.
        activity.findViewById(R.id.referralCheckBox).performClick();
        assertArrayEquals(new String[] {"4.42", "111.88", "30.94", "783.19", "132.62", "3356.55", "1613.51", "40838.00"},
                texts());
    }

    @Test
    public void stakeComesFromTheSliderWhenTypedEmptyAndFromTheBalance() {
        app.credit("1000");
        MainActivity activity = openRoi();
        ((SeekBar) activity.findViewById(R.id.stakeSeekBar)).setProgress(60);
        EditText stake = activity.findViewById(R.id.stakeText);

        stake.setText("");
        // Confirming an empty field puts the slider's stake back into it.
        stake.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("60", stake.getText().toString());

        // Waits for the balance so the click below copies the loaded amount.
        app.waitForText(R.id.balanceAmountText, "1000");
        // Clicking the balance must copy it into the stake field.
        activity.findViewById(R.id.balanceInfoView).performClick();
        assertEquals("1000", stake.getText().toString());
    }

    /**
     * Reads the results in RESULT_IDS order so the arrays compare position by position.
     */
    private String[] texts() {
        String[] texts = new String[RESULT_IDS.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = app.text(RESULT_IDS[i]);
        }
        return texts;
    }
}
