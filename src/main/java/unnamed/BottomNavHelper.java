/*
 * Static helper that makes a bottom navigation bar label every item.
 */
package unnamed;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Shows the label of every bottom navigation item, not only the selected one's.
 */
public final class BottomNavHelper {
    /**
     * Private, so the class is used only through its static method.
     */
    private BottomNavHelper() {
    }

    public static void setup(BottomNavigationView view) {
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
    }
}
