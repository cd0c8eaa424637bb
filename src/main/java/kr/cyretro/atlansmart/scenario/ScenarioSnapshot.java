/*
 * Holds one point's index, coordinates, label and start and end times, filled from a PoiRecord or
 * through setters. copy() makes an independent instance. Since every field is a primitive or a
 * String, a field-by-field copy is enough.
 */
package kr.cyretro.atlansmart.scenario;

public class ScenarioSnapshot {
	public int index = 0;
	public double latitude = 0.0;
	public double longitude = 0.0;
	/**
	 * Defaults to 0. Neither copyFromSource method sets x or y; they change only through setX,
	 * setY or copy.
	 */
	public double x;
	public double y;
	public String label = "";
	public long startTime = 0;
	public long endTime = 0;

	/**
	 * Maps poiX to latitude, poiY to longitude and visitTime to endTime. It leaves label, x and y
	 * as they were.
	 */
	public void copyFromSource(PoiRecord source) {
		this.index = source.poiId;
		this.latitude = source.poiX;
		this.longitude = source.poiY;
		this.startTime = source.startTime;
		this.endTime = source.visitTime;
	}
	
	public ScenarioSnapshot copy() {
		ScenarioSnapshot copy = new ScenarioSnapshot();

		copy.index = this.index;
		copy.latitude = this.latitude;
		copy.longitude = this.longitude;
		copy.x = this.x;
		copy.y = this.y;
		copy.label = this.label;
		copy.startTime = this.startTime;
		copy.endTime = this.endTime;

		return copy;		
	}
	
	public long getStartTime() {
		return startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public double getLatitude() {
		return latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public int getIndex() {
		return index;
	}
	public double getX() {
		return x;
	}
	public double getY() {
		return y;
	}
	public String getLabel() {
		return label;
	}
	
	/**
	 * Same mapping as copyFromSource, plus label from poiName; x and y are still untouched.
	 */
	public void copyFromSourceWithLabel(PoiRecord source) {
		this.index = source.poiId;
		this.latitude = source.poiX;
		this.longitude = source.poiY;
		this.label = source.poiName;
		this.startTime = source.startTime;
		this.endTime = source.visitTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setX(double x) {
		this.x = x;
	}
	public void setY(double y) {
		this.y = y;
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
