package kr.cyretro.atlansmart.STRUCT;

/**
 * Header of one uploaded block of GPS points. x and y are the base point (degrees * 2^19) the
 * points are stored relative to, time the base time in seconds; the mbr fields and the speeds
 * summarise the block's points.
 */
public class PacketHeader {
    public int time;
    public short version;
    public short gpsCount;
    public int x;
    public int y;
    public short seqId;
    public short routeOption;
    public int reserved;
    public int userId;
    public byte deviceType;
    public byte highestSpeed;
    public byte lowestSpeed;
    public byte middleSpeed;
    public byte routingFlag;
    public byte carType;
    public byte carMode;
    public byte truckHeightLimit;
    public int appVersion;
    public short mbrLeft;
    public short mbrRight;
    public short mbrTop;
    public short mbrBottom;
}
