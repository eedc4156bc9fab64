/*
 * Shared Fragment base that lets screens test for a connected network and show a short toast when
 * there is none, and that offers an empty cache hook for subclasses to override.
 */
package com.drarotix.app.vvm.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.drarotix.app.R;

/**
 * The base of the app's screens.
 */
public class BaseFragment extends Fragment {

    /**
     * Screens that cache their looked-up views empty the cache here.
     */
    public void clearFindViewByIdCache() {
    }

    /**
     * Whether the device has a connected network; without one, showMessage tells the user so.
     */
    public boolean checkConnection(boolean showMessage) {
        // requireContext throws when the fragment is not attached, so this may only be called
        // while it is attached.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and the absence of an active network both count as offline.
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean connected = networkInfo != null && networkInfo.isConnected();
        if (!connected && showMessage) {
            Toast.makeText(requireContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        }
        return connected;
    }
}
