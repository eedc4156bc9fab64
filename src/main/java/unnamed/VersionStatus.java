package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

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

  public VersionStatus() {
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int safeParcelHeader = CoroutineUtils.beginObjectHeader(dest);
    CoroutineUtils.writeInt(dest, 2, versionMajor);
    CoroutineUtils.writeInt(dest, 3, versionMinor);
    CoroutineUtils.writeInt(dest, 4, versionPatch);
    CoroutineUtils.writeLong(dest, 5, timestamp);
    CoroutineUtils.writeInt(dest, 6, status);
    CoroutineUtils.finishObjectHeader(dest, safeParcelHeader);
  }
}
