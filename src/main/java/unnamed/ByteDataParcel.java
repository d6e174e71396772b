/*
 * A parcelable holding a version number and a byte array, written as numbered fields 1 and 2
 * inside an object header. The one-argument constructor uses version 1.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ByteDataParcel extends AbstractParcelable {
    public static final Parcelable.Creator<ByteDataParcel> CREATOR = new ByteDataParcelCreator();

    public final int version;

    public final byte[] data;

    public ByteDataParcel(int version, byte[] data) {
        this.version = version;
        this.data = data;
    }

    public ByteDataParcel(byte[] data) {
        this(1, data);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header is opened first and closed last so that both fields fall inside this object's
        // bounds.
        int header = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeInt(parcel, 1, this.version);
        ParcelWriter.writeByteArray(parcel, 2, this.data, false);
        ParcelWriter.finishObjectHeader(parcel, header);
    }
}
