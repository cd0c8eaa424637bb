/*
 * POI record whose String fields default to empty, except name, which starts null until assigned;
 * isVisible defaults true and code defaults 0.
 */
package kr.cyretro.atlansmart.STRUCT;

public class PoiInfo {
    public int code;
    public String name;
    public String title = "";
    public String address = "";
    public String phone = "";
    public double lat = 0.0;
    public double lon = 0.0;
    public double x = 0.0;
    public double y = 0.0;
    public String category = "";
    public String memo = "";
    public String url = "";
    public String hours = "";
    public boolean isOpen = false;
    public String tag = "";
    public boolean isVisible = true;
}
