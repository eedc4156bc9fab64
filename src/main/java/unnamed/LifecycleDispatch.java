package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleDispatch implements Runnable {
   public final LifecycleCallback callback;
   public final zzc lifecycleFragment;
   public final String key;

   public LifecycleDispatch(zzc lifecycleFragment, LifecycleCallback callback, String key) {
      this.lifecycleFragment = lifecycleFragment;
      this.callback = callback;
      this.key = key;
   }

   // Replays the lifecycle stages the fragment has already reached to the callback.
   @Override
   public final void run() {
      zzc fragment = this.lifecycleFragment;
      // Each check below needs a higher a0 than the one before, so later calls happen only at
      // larger values.
      if (fragment.a0 > 0) {
         LifecycleCallback target = this.callback;
         Bundle savedState = fragment.b0;
         // With no saved state the bundle lookup is skipped, but c() still runs.
         if (savedState != null) {
            savedState = savedState.getBundle(this.key);
         }

         target.onCreate(savedState);
      }

      if (this.lifecycleFragment.a0 >= 2 && this.callback == null) {
         throw null;
      }

      if (this.lifecycleFragment.a0 >= 3 && this.callback == null) {
         throw null;
      }

      // e() runs only once a0 has reached 4.
      if (this.lifecycleFragment.a0 >= 4) {
         this.callback.onStop();
      }

      if (this.lifecycleFragment.a0 >= 5 && this.callback == null) {
         throw null;
      }

   }
}
