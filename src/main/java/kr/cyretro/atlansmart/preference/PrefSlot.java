/*
 * Mutable record of one slot's timestamp, count, enabled flag and last-seen time.
 */
package kr.cyretro.atlansmart.preference;

public class PrefSlot {
    public long timestamp;
    public int count;
    public boolean enabled;
    public long lastSeen = 0;
    int index = 0;
}
