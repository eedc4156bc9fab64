// Stands in for the generated SafeParcelable creator of VersionStatus: reads fields 2-6 as VersionStatus writes them.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VersionStatusCreator implements Parcelable.Creator<VersionStatus> {
    @Override
    public VersionStatus createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        VersionStatus status = new VersionStatus();
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    status.versionMajor = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    status.versionMinor = SafeParcelReader.readInt(in, header);
                    break;
                case 4:
                    status.versionPatch = SafeParcelReader.readInt(in, header);
                    break;
                case 5:
                    status.timestamp = SafeParcelReader.readLong(in, header);
                    break;
                case 6:
                    status.status = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(in, end);
        return status;
    }

    @Override
    public VersionStatus[] newArray(int size) {
        return new VersionStatus[size];
    }
}
