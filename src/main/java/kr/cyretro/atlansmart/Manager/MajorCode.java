package kr.cyretro.atlansmart.Manager;

/**
 * One row of the CateMajorCode table, as AppDelegate loads it into MapDataHolder.mapItems.
 */
public class MajorCode {
    public int code;
    public int order;
    public String name;
}
