package kr.cyretro.atlansmart.Manager;

/**
 * One gungu row of the region code table (RegionHCodeGungu): its code and the sido and gungu
 * names. A code of 0 means no area filter.
 */
public class AreaFilter {
    public int regionCode;
    public String sidoName;
    public String gunguName;
}
