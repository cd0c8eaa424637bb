/*
 * Mutable holder for a place record: name, a type code, description, latitude and longitude, and a
 * timestamp, with a getter and a setter for each field.
 */
package kr.cyretro.atlansmart.Manager;

public class PlaceItem {
    private String name;
    private int type;
    private String description;
    private double latitude;
    private double longitude;
    private long timestamp;

    /**
     * Leaves name and description null and type 0, and sets the coordinates and timestamp to zero.
     */
    public PlaceItem() {
        latitude = 0.0;
        longitude = 0.0;
        timestamp = 0L;
    }

    public String getName() {
        return name;
    };
    public String getDescription() {
        return description;
    };
    public double getLatitude() {
        return latitude;
    };
    public double getLongitude() {
        return longitude;
    };
    public int getType() {
        return type;
    };
    public long getTimestamp() {
        return timestamp;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * latitude and longitude arrive as boxed Doubles and are unboxed on assignment, so passing
     * null for either throws NullPointerException.
     */
    public PlaceItem(String name, int type, String description, Double latitude, Double longitude, long timestamp) {
        this.name = name;
        this.type = type;
        this.description = description;
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
    }
}
