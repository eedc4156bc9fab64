/*
 * Rebuilds a BundleStatus from a parcel written in the safe-parcel layout. It reads field headers
 * up to the object's end position, keeps field 1 as a Bundle and field 2 as a Feature array, and
 * passes both to the constructor.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BundleStatusCreator implements Parcelable.Creator {

    @Override
    public final BundleStatus createFromParcel(Parcel in) {
        int objectHeader = SafeParcelReader.validateObjectHeader(in);
        Bundle bundle = null;
        Feature[] keyInfoList = null;

        // Unknown field ids are skipped rather than rejected, so extra fields do not stop parsing;
        // a field that never appears stays null.
        while (in.dataPosition() < objectHeader) {
            int header = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    bundle = SafeParcelReader.createBundle(in, header);
                    break;
                case 2:
                    keyInfoList = SafeParcelReader.createTypedArray(in, header, Feature.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, objectHeader);
        return new BundleStatus(bundle, keyInfoList);
    }

    @Override
    public final BundleStatus[] newArray(int size) {
        return new BundleStatus[size];
    }
}
