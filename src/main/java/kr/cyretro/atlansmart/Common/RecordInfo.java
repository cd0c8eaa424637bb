/*
 * Record whose final id is always zero; label starts empty, total and level at zero.
 */
package kr.cyretro.atlansmart.Common;

public class RecordInfo {
	
	public final int id;
	public String label;
	public int total;
	public int level;
	
	public RecordInfo(){
		id = 0;
		level = 0;
		total = 0;
		label = "";
	}
}
