/*
 * Place record with name, coordinates, type, radius, score and time; seq is final and always zero.
 */
package kr.cyretro.atlansmart.STRUCT;

public class PlaceInfo {
    public String name = "";
    public double lat = 0;
    public double lon = 0;
    public int type = 0;
    public int radius = 0;
    public double score = 0;
    public final int seq;
    public long timestamp = 0;
    public int rank;

    public PlaceInfo() {
        seq = 0;
        rank = 0;
    }
}
