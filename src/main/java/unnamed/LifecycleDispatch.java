package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatch implements Runnable {
   public final LifecycleCallback callback;
   public final SupportLifecycleFragment lifecycleFragment;
   public final String key;

   public LifecycleDispatch(SupportLifecycleFragment lifecycleFragment, LifecycleCallback callback, String key) {
      this.lifecycleFragment = lifecycleFragment;
      this.callback = callback;
      this.key = key;
   }

   // Replays the lifecycle stages the fragment has already reached to the callback.
   @Override
   public final void run() {
      SupportLifecycleFragment fragment = this.lifecycleFragment;
      // Each check below needs a higher stage than the one before, so later calls happen only at
      // larger values.
      if (fragment.stage > 0) {
         LifecycleCallback target = this.callback;
         Bundle savedState = fragment.savedState;
         // With no saved state the bundle lookup is skipped, but onCreate still runs.
         if (savedState != null) {
            savedState = savedState.getBundle(this.key);
         }

         target.onCreate(savedState);
      }

      if (this.lifecycleFragment.stage >= 2 && this.callback == null) {
         throw null;
      }

      if (this.lifecycleFragment.stage >= 3 && this.callback == null) {
         throw null;
      }

      // onStop runs only once the stage has reached 4.
      if (this.lifecycleFragment.stage >= 4) {
         this.callback.onStop();
      }

      if (this.lifecycleFragment.stage >= 5 && this.callback == null) {
         throw null;
      }

   }
}
