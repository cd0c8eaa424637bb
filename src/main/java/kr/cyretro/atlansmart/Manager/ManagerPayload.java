package kr.cyretro.atlansmart.Manager;

/**
 * One sido row of the region code table (RegionHCodeSido): its code, the index of its first row
 * in DataHolder.linkList, how many rows it has there, and its name. An empty name means no area.
 */
public class ManagerPayload {
    public int regionCode;
    public int gunguIndex;
    public int subItemCount;
    public String sidoName = "";
}
