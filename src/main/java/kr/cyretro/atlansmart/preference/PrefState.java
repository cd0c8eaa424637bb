/*
 * Holds shared preference flags, a FIFO queue of pending integers and six PrefSlot entries,
 * reached through the lazily created getInstance singleton.
 */
package kr.cyretro.atlansmart.preference;

import java.util.LinkedList;
import java.util.Queue;

public class PrefState {
    static final int slotCount = 6;
    public static PrefState instance;
    public long lastTime;
    String tokenA;
    String tokenB;
    public boolean busy;
    public boolean paused;
    public boolean shown;
    public boolean ready = false;
    public boolean locked;
    public int mode;
    /**
     * Sized by slotCount like slots; every flag starts false.
     */
    public final boolean[] slotFlags = new boolean[slotCount];
    public boolean dirty = false;

    public final Queue<Integer> pending = new LinkedList<>();
    public final PrefSlot[] slots = new PrefSlot[slotCount];

    public Boolean cached = false;


    public PrefState() {
        locked = false;
        shown = false;

        // Fills every slot, so slots[i] is never null after construction.
        for (int i = 0; i < slotCount; i++)
            slots[i] = new PrefSlot();

    }

    public static PrefState getInstance() {
        if (instance == null)
            synchronized (PrefState.class) {
                instance = new PrefState();
            }
        return instance;
    }

}
