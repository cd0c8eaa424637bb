package kr.cyretro.atlansmart.Common;

/** The EV station under a map touch, as the route engine reports it. */
public class EvSelectInfo {
	public int status;
	public int poiId;
	public String sid = "";
}
