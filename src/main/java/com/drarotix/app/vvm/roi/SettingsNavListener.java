/*
 * Sends the user from the ROI screen to settings through the clicked view's NavController; one
 * shared instance serves as the menu button's click handler.
 */
package com.drarotix.app.vvm.roi;

import android.view.View;

import com.drarotix.app.R;

import androidx.navigation.Navigation;

public final class SettingsNavListener implements View.OnClickListener {
   public static final SettingsNavListener instance = new SettingsNavListener();

   @Override
   public final void onClick(View view) {
      Navigation.findNavController(view).navigate(R.id.action_roiFragment_to_settingsFragment, null, null);
   }
}
