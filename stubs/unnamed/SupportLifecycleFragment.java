// Stands in for Play services' lifecycle fragment (api.internal.zzc): the stage it has reached and its saved state.
package unnamed;

import android.os.Bundle;

public class SupportLifecycleFragment {
    public int stage;
    public Bundle savedState;
}
