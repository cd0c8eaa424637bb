/*
 * Plain mutable record of a coded location, with name, description, count and an index that
 * defaults to -1.
 */
package kr.cyretro.atlansmart.Common;

public class DataRecord {
	public int code;
	public double latitude, longitude;
	public float accuracy, altitude;
	
	public int index = -1;
	public int count = 0;
	public String name = null;
	public String description = null;
}
