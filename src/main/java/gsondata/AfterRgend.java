package gsondata;

/**
 * Gson maps JSON keys to field names, not to getter names. Fields like time_after_rgend must keep
 * the key spelling.
 */
public class AfterRgend {
	private int poiid;
	private double[] pos;
	private int angle;
	private int time_after_rgend;
	private int meanspeed;
	private double[] poipos;

	/**
	 * Stored as a long, since this value may exceed the int range.
	 */
	private long addrcode;

	private String addrname;
	private String eventtime;

	public AfterRgend() {
	}

	public long getAddrcode() {
		return addrcode;
	}

	public String getAddrname() {
		return addrname;
	}

	public int getAngle() {
		return angle;
	}

	public String getEventTime() {
		return eventtime;
	}

	public int getMeanSpeed() {
		return meanspeed;
	}

	public int getPoiId() {
		return poiid;
	}

	public double[] getPoiPos() {
		return poipos;
	}

	public double[] getPos() {
		return pos;
	}

	public int getTimeAfterRgend() {
		return time_after_rgend;
	}

	public void setAddrcode(long addrcode) {
		this.addrcode = addrcode;
	}

	public void setAddrname(String addrname) {
		this.addrname = addrname;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public void setEventTime(String eventtime) {
		this.eventtime = eventtime;
	}

	public void setMeanSpeed(int meanspeed) {
		this.meanspeed = meanspeed;
	}

	public void setPoiId(int poiId) {
		poiid = poiId;
	}

	public void setPoiPos(double[] poipos) {
		this.poipos = poipos;
	}

	public void setPos(double[] pos) {
		this.pos = pos;
	}

	public void setTimeAfterRgend(int timeafterrgend) {
		time_after_rgend = timeafterrgend;
	}

	/**
	 * The argument order differs from the field order: eventtime comes first and addr fills
	 * addrcode.
	 */
	public AfterRgend(String eventtime, double[] pos, int angle, int time_after_rgend, int meanspeed, int poiid,
			double[] poipos, long addr, String addrname) {
		this.eventtime = eventtime;
		// The arrays are stored by reference, so later changes by the caller show through.
		this.pos = pos;
		this.angle = angle;
		this.time_after_rgend = time_after_rgend;
		this.meanspeed = meanspeed;
		this.poiid = poiid;
		this.poipos = poipos;
		addrcode = addr;
		this.addrname = addrname;

	}
}
