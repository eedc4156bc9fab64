package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleStatusCreator implements Parcelable.Creator {

    @Override
    public final BundleStatus createFromParcel(Parcel in) {
        int objectHeader = CoroutineUtils.readObjectHeader(in);
        Bundle bundle = null;
        KeyInfo[] keyInfoList = null;

        while (in.dataPosition() < objectHeader) {
            int header = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xffff & header) {
                case 1:
                    bundle = CoroutineUtils.readBundle(in, header);
                    break;
                case 2:
                    keyInfoList = CoroutineUtils.readTypedArray(in, header, KeyInfo.CREATOR);
                    break;
                default:
                    CoroutineUtils.skipUnknownField(in, header);
                    break;
            }
        }
        CoroutineUtils.validateObjectHeader(in, objectHeader);
        return new BundleStatus(bundle, keyInfoList);
    }

    @Override
    public final BundleStatus[] newArray(int size) {
        return new BundleStatus[size];
    }
}
