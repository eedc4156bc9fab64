/*
 * On a click, finds the navigation controller from the Home fragment's view and follows the action
 * to the token balance screen. requireView throws if Home's view no longer exists.
 */
package unnamed;

import android.view.View;

import com.drarotix.app.R;
import com.drarotix.app.vvm.home.HomeFragment;

/**
 * Opens the token balance screen from Home.
 */
public final class TokenBalanceClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public TokenBalanceClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Extensions.findNavController(fragment.requireView())
                .navigate(R.id.action_homeFragment_to_tokenBalanceFragment);
    }
}
