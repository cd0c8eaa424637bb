package kr.cyretro.atlansmart.STRUCT;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The label may be null, because writeString and readString carry null through the parcel.
 */
public class Waypoint implements Parcelable {

    private String label;
    private float latitude;
    private float longitude;

    public Waypoint(String label, float latitude, float longitude) {
        super();
        this.label = label;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLabel() {
        return label;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }


    // Implementation required by Parcelable interface.
    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order is label, latitude, longitude, and readFromParcel must read them back in
        // that same order.
        out.writeString(label);
        out.writeFloat(latitude);
        out.writeFloat(longitude);
    }

    // Part of "Parcelizing" functionality
    public static final Creator CREATOR = new Creator() {
        @Override
        public Waypoint createFromParcel(Parcel source) {
            return new Waypoint(source);
        }

        @Override
        public Waypoint[] newArray(int size) {
            // The slots stay null until callers fill them.
            return new Waypoint[size];
        }
    };

    // Constructor have to be able to access and initialize all
    // member data from Parcel object
    public Waypoint(Parcel in) {
        readFromParcel(in);
    }

    // must be in the same order as writeToParcel()
    private void readFromParcel(Parcel in) {
        label = in.readString();
        latitude = in.readFloat();
        longitude = in.readFloat();
    }
}
