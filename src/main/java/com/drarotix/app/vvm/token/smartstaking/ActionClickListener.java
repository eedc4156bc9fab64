/*
 * Handles clicks for three views of SmartStakingFragment through one listener, picking the action
 * by the index given at construction. The target is cast to SmartStakingFragment on every click,
 * so any other object fails with a ClassCastException.
 */
package com.drarotix.app.vvm.token.smartstaking;

import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import unnamed.ViewIds;

// Index 0 refreshes the staking data, 1 and 2 navigate back.
public final class ActionClickListener implements View.OnClickListener {
   public final int index;
   public final Object target;

   public ActionClickListener(int index, Object target) {
      this.index = index;
      this.target = target;
   }

   @Override
   public final void onClick(View v) {
      switch (this.index) {
      case 0:
         // The pager stays hidden until the validators observer registered in
         // SmartStakingFragment.onViewCreated shows it again.
         FrameLayout pagerLayout = (FrameLayout) ((SmartStakingFragment) this.target).findCachedView(ViewIds.pagerLayout);
         pagerLayout.setVisibility(View.INVISIBLE);
         ((SmartStakingFragment) this.target).getViewModel().loadStakeProviders();
         ((SmartStakingFragment) this.target).getViewModel().loadValidators();
         break;
      case 1:
         ComponentActivity backActivity = ((SmartStakingFragment) this.target).getActivity();
         if (backActivity != null) {
            backActivity.onBackPressed();
         }
         break;
      case 2:
         ComponentActivity titleActivity = ((SmartStakingFragment) this.target).getActivity();
         if (titleActivity != null) {
            titleActivity.onBackPressed();
         }
         break;
      default:
         // Any index outside 0 to 2 ends here, and throwing null raises a NullPointerException.
         throw null;
      }
   }
}
