/*
 * Plain field holder for a shared place: ids, route type, name, addresses, text coordinates,
 * phone.
 */
package gsondata;

public class ShareSpot {
    public String userid;
    public int poiid;
    public int routetype;
    public String poiname;
    public String poiaddr;
    public String poinewaddr;
    public String poix;
    public String poiy;
    public String poitel;
}
