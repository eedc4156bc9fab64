/*
 * Seeds the node with a 1250.75 balance, a USD rate, two providers and twelve blocks, then
 * launches the app at a fixed screen size with native graphics. It waits until the balance, rate
 * and account statistics are shown. Then it walks the visible view tree to write the shown texts,
 * and draws the decor view into a PNG, both under target/start and also printed.
 */
package com.drarotix.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarotix.app.vvm.host.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the README's start command (mvn -B test -Dtest=StartApp). It starts the app as a user
 * does (App, then MainActivity from the launcher) against the stand-in node on 127.0.0.1 with a
 * seeded wallet, and writes what the screen shows to target/start/: its texts (screen.txt) and a
 * picture of the window (screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h860dp-xhdpi")
public class StartApp {
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void start() throws IOException {
        app.credit("1250.75");
        app.node.setRate(new BigDecimal("0.0183"));
        BigInteger coin = BigInteger.TEN.pow(10);
        app.node.addProvider("provider 1", "Provider 1", "owner 1", 1000, coin.multiply(BigInteger.valueOf(500_000)), true);
        app.node.addProvider("provider 2", "Provider 2", "owner 2", 500, coin.multiply(BigInteger.valueOf(200_000)), false);
        // Produces twelve blocks before launch, so the node has blocks behind it when the app
        // first asks.
        for (int block = 0; block < 12; block++) {
            app.node.block();
        }
        MainActivity activity = app.launch();
        // until the balance and the statistics from the node are shown
        app.waitUntil(() -> !"...".equals(app.text(R.id.balanceAmountText))
                && app.text(R.id.usdRateText).length() > 0 && app.text(R.id.accountsValueText).length() > 0);

        File dir = new File("target/start");
        // The result of mkdirs is ignored, so a folder left by an earlier run is reused.
        dir.mkdirs();
        View window = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        // The walk is depth-first in child order, so the lines follow the order of the layout
        // tree.
        collectTexts(window, texts);
        Files.write(new File(dir, "screen.txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        System.out.print(texts);

        // The bitmap matches the decor view's laid-out size, at four bytes per ARGB_8888 pixel.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("written: " + new File(dir, "screen.txt") + ", " + new File(dir, "screen.png"));
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // only what is on screen (not a pager's page beside the shown one)
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            // Returning here also skips the whole subtree of a hidden or fully clipped view.
            return;
        }
        // Empty TextViews are skipped, so the file holds no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
