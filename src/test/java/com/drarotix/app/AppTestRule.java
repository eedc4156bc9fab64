/*
 * Sets up a node, preferences and a wallet before each Robolectric test and tears them down
 * afterwards; tests then call launch and use the node and the helpers below. before seeds
 * everything MainActivity reads at start, so it must finish before launch. Results from the node
 * come back on the main looper, which Robolectric runs only when idle is called, so waitUntil and
 * waitForText keep driving it until a view shows what the test expects.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarotix.app.data.keys.KeyStore;
import com.drarotix.app.vvm.host.MainActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.function.BooleanSupplier;

import keystore.AndroidKeyStoreProvider;
import node.StandInNode;

import org.junit.rules.ExternalResource;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.KeystoreValueStore;
import unnamed.Prefs;

/**
 * The common set-up of the app's tests (a JUnit rule for Robolectric tests): the stand-in node on
 * 127.0.0.1, the preferences MainActivity starts with (prod_ws = the built-in default, url_key =
 * the node), a wallet in the key store, then {@link #launch()} starts MainActivity as the launcher
 * does. After the test: the activity is destroyed, the node stopped and Koin stopped (Robolectric
 * starts App again for the next test).
 */
public final class AppTestRule extends ExternalResource {
    /** The entry point MainActivity stores under prod_ws; url_key points at the stand-in node instead. */
    public static final String PROD_WS = "ws://203.0.113.10:3000";
    /** The seeded wallet's private key (hex, secp256k1). */
    public static final String WALLET_PRIVATE_KEY = "5a1d3de711494dcb1e641dd7b09407252c4af36c41fb92a7d0a245851d02bcfd";

    /**
     * Started in before with start(0); tests read its address back through port() and wsUrl()
     * instead of fixing one.
     */
    public StandInNode node;
    /** The seeded wallet's address (its public key as the app derives it). */
    public String walletPublicKey;
    public Context context;
    /**
     * Null until launch and again after close; only one activity at a time is tracked.
     */
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() throws IOException {
        context = RuntimeEnvironment.getApplication();
        try {
            node = new StandInNode().start(0);
            // Written before any activity exists, because MainActivity reads these preferences
            // when it starts.
            Prefs.putString("prod_ws", PROD_WS);
            Prefs.putString("url_key", node.wsUrl());
            AndroidKeyStoreProvider.install();
            KeystoreValueStore.save(context, "private_key", WALLET_PRIVATE_KEY);
            // Derived only after the key is saved, so it belongs to this wallet; credit and the
            // mining test use it.
            walletPublicKey = KeyStore.getPublicKey(context);
        } catch (RuntimeException | IOException e) {
            // ExternalResource calls after() only once before() has returned, so a failed set-up
            // stops what it has already started and then rethrows.
            after();
            throw e;
        }
    }

    /** Credits the wallet with coins of the native token (10 decimals on the node). */
    public void credit(String coins) {
        // The node takes raw units: "1000.5" becomes 10005000000000, and more than 10 decimals
        // makes toBigIntegerExact throw ArithmeticException.
        node.credit(walletPublicKey, StandInNode.NATIVE_TOKEN,
                new BigDecimal(coins).movePointRight(10).toBigIntegerExact());
    }

    /**
     * Starts MainActivity (created, started, resumed, visible) and runs what its start posted; an
     * activity launched before is closed first.
     */
    public MainActivity launch() {
        // Closing first means each launch gives a fresh activity and no earlier one is left
        // running.
        close();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() runs the lifecycle but leaves tasks posted during it queued; idle runs them so
        // the first screen has drawn its initial state.
        idle();
        return controller.get();
    }

    /**
     * Throws NullPointerException before the first launch, since controller is still null.
     */
    public MainActivity activity() {
        return controller.get();
    }

    /** Runs the tasks posted to the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until condition holds (requests to the node run in the background and
     * post their results to it), at most 10 s; returns whether it holds.
     */
    public boolean waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline; the condition is checked before the deadline on each pass, so a
        // condition that becomes true on the pass after the deadline still returns true.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before each check so results posted by background requests reach the views.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The short sleep lets the background threads make progress between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and reports the wait as failed.
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The text of the TextView with this id in the activity's window. */
    public String text(int id) {
        View view = activity().findViewById(id);
        // The id must name a TextView in the activity: a missing id throws NullPointerException,
        // and any other view type throws ClassCastException.
        return String.valueOf(((TextView) view).getText());
    }

    /** Waits until the TextView with this id shows expected. */
    public void waitForText(int id, String expected) {
        waitUntil(() -> expected.equals(text(id)));
        // Asserting after the wait turns a timeout into a failure that shows the text actually
        // found.
        assertEquals(expected, text(id));
    }

    private void close() {
        if (controller != null) {
            // Runs the remaining lifecycle steps in framework order, then drops the controller so
            // a second close does nothing.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Override
    protected void after() {
        close();
        // node is still null when its start failed in before.
        if (node != null) {
            node.stop();
        }
        // Robolectric creates a new application for the next test, and its Koin start would clash
        // with a Koin still running.
        GlobalContextExtKt.stopKoin();
    }
}
