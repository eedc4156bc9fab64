/*
 * Parcelable record of version numbers, a timestamp and a status, written in the safe-parcel
 * layout and read back through VersionStatusCreator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class VersionStatus extends AbstractSafeParcelable {
  public int versionMajor;
  public int versionMinor;
  public int versionPatch;
  public long timestamp;
  public int status;

  public static final Parcelable.Creator<VersionStatus> CREATOR = new VersionStatusCreator();


  public VersionStatus(int versionMajor, int versionMinor, int versionPatch, long timestamp, int status) {
    this.versionMajor = versionMajor;
    this.versionMinor = versionMinor;
    this.versionPatch = versionPatch;
    this.timestamp = timestamp;
    this.status = status;
  }

  /**
   * Leaves every field zero.
   */
  public VersionStatus() {
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The header reserves room for the object's length, which finishObjectHeader fills in once the
    // fields are written, so readers can find the object's end.
    int safeParcelHeader = SafeParcelWriter.beginObjectHeader(dest);
    // Field ids start at 2; id 1 is never written here.
    SafeParcelWriter.writeInt(dest, 2, versionMajor);
    SafeParcelWriter.writeInt(dest, 3, versionMinor);
    SafeParcelWriter.writeInt(dest, 4, versionPatch);
    SafeParcelWriter.writeLong(dest, 5, timestamp);
    SafeParcelWriter.writeInt(dest, 6, status);
    SafeParcelWriter.finishObjectHeader(dest, safeParcelHeader);
  }
}
