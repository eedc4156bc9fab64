// Stands in for Play services' ConnectionInfo (common.internal.zzk): a bundle and the features it lists.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

public final class BundleStatus {
    public final Bundle bundle;
    public final Feature[] features;

    public BundleStatus(Bundle bundle, Feature[] features) {
        this.bundle = bundle;
        this.features = features;
    }
}
