/*
 * Static helpers for navigation, view visibility, opening a URL and hiding the keyboard.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/**
 * View and fragment helpers the screens share.
 */
public final class Extensions {
    private Extensions() {
    }

    /**
     * Navigation.findNavController throws IllegalStateException when the view has no
     * NavController.
     */
    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    public static void navigate(View view, int destinationId) {
        findNavController(view).navigate(destinationId);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * GONE also frees the view's layout space, unlike INVISIBLE.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Opens url in the app that views it (a browser for web addresses).
     */
    public static void openUrl(Fragment fragment, String url) {
        // Throws ActivityNotFoundException when no installed app handles the URL.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Hides the soft keyboard shown for the fragment's window.
     */
    public static void hideKeyboard(Fragment fragment) {
        // requireContext and requireView throw if the fragment is detached or has no view.
        InputMethodManager inputMethodManager =
                (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(fragment.requireView().getWindowToken(), 0);
    }
}
