/*
 * Starts MainActivity through AppTestRule and checks what the start does. Home must be selected in
 * the bottom navigation with the stored entry points untouched, and the language is picked from
 * preferences or the device. The version check either replaces the app with VersionAlertActivity
 * or offers an update in a dialog. The version tests set the node's version reply before launch
 * because the check runs as the activity starts, then wait for its background answer. Dialogs are
 * found as ShadowAlertDialog's latest one, so each new dialog is awaited by comparing it against
 * the previous instance.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;

import com.drarotix.app.vvm.host.MainActivity;
import com.drarotix.app.vvm.version.VersionAlertActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Prefs;

/** App start: Home in the bottom navigation, the language, and the version check against the node. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The download link the node returns; both the update screen and the dialog must open exactly
     * this.
     */
    private static final String APK_URL = "http://127.0.0.1/drarotix-0.14.0.apk";

    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * Captured when the test object is built, before any test can change the JVM-wide default
     * locale.
     */
    private final Locale defaultLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        // Choosing the app's language may change the JVM default locale, which would otherwise
        // carry over into later tests.
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void startShowsHomeWithTheBottomNavigation() {
        MainActivity activity = app.launch();

        BottomNavigationView bottomNav = activity.findViewById(R.id.bottomNavView);
        assertEquals(View.VISIBLE, bottomNav.getVisibility());
        assertEquals(R.id.homeFragment, bottomNav.getSelectedItemId());
        assertEquals(R.id.homeFragment,
                Navigation.findNavController(activity, R.id.navHostFragment).getCurrentDestination().getId());
        // the entry point was already the built-in one: url_key still names the stand-in node
        assertEquals(AppTestRule.PROD_WS, Prefs.getString("prod_ws", ""));
        assertEquals(app.node.wsUrl(), Prefs.getString("url_key", ""));
    }

    /**
     * The device is German, a language the app does not offer, so the first activity falls back to
     * English.
     */
    @Test
    @Config(qualifiers = "de")
    public void languageIsTheStoredOneElseTheDevicesIfOfferedElseEnglish() {
        MainActivity english = app.launch();
        assertEquals("en", english.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Mine", miningButtonText(english));

        // Stored after the first activity started, so only activities created from now on read it.
        Prefs.putString("language_key", "ru");
        // Built directly rather than through app.launch, so the English activity is not closed
        // first.
        MainActivity russian = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ru", russian.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("Майнить", miningButtonText(russian));
    }

    private String miningButtonText(MainActivity activity) {
        // Idle first so the label has been set by whatever the activity posted.
        app.idle();
        View miningButton = activity.findViewById(R.id.miningButton);
        return ((TextView) miningButton.findViewById(R.id.buttonText)).getText().toString();
    }

    @Test
    public void aVersionBelowTheMinimumOpensTheUpdateScreen() {
        app.node.setVersion("0.14.0", "0.15.0", APK_URL);
        MainActivity activity = app.launch();

        // A version below the minimum makes MainActivity finish itself; the check answers in the
        // background, hence the wait.
        assertTrue(app.waitUntil(activity::isFinishing));
        // Robolectric records the started intent instead of starting the activity, so the test
        // builds VersionAlertActivity itself from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VersionAlertActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(APK_URL, started.getStringExtra("url"));

        VersionAlertActivity alert = Robolectric.buildActivity(VersionAlertActivity.class, started).setup().get();
        app.idle();
        // The update button lives in a fragment tagged "update", which exists only after idle has
        // run the fragment transaction.
        alert.getSupportFragmentManager().findFragmentByTag("update").requireView()
                .findViewById(R.id.updateButton).performClick();
        Intent view = shadowOf(alert).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(APK_URL, view.getDataString());
    }

    @Test
    public void aNewerOptionalVersionOffersTheUpdate() {
        app.node.setVersion("0.12.0", "0.14.0", APK_URL);
        MainActivity activity = app.launch();

        // An optional update only shows a dialog while the activity keeps running.
        assertTrue(app.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.update), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.there_are_new_ver), shadowOf(dialog).getMessage().toString());
        // Declining must close the dialog, clear alertDialog and open nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.alertDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // checkVersion asks the node anew; the new dialog is told apart from the old one by
        // identity.
        activity.checkVersion();
        assertTrue(app.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting opens the link, closes the dialog and clears alertDialog.
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(APK_URL, view.getDataString());
        assertFalse(again.isShowing());
        assertNull(activity.alertDialog);

        // no app opens the link: the dialog still closes
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, as is the case here.
        activity.checkVersion();
        assertTrue(app.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != again));
        AlertDialog unopened = ShadowAlertDialog.getLatestAlertDialog();
        unopened.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle();
        assertFalse(unopened.isShowing());
        assertNull(activity.alertDialog);
    }
}
