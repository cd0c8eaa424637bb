/*
 * Stores PlaceInfo items in a circular array of fixed size; initialize must run first, because
 * until then the array and pending list are null. add writes at tail, and when the array is full
 * it discards every held item instead of overwriting the oldest. snapshot drains all items into a
 * list but records the start and count, so restoreSnapshot or rollback can expose those slots
 * again, since removal does not clear them.
 */
package kr.cyretro.atlansmart.BaseControl;

import java.util.ArrayList;

import kr.cyretro.atlansmart.STRUCT.PlaceInfo;

/*
 Fixed-capacity ring buffer; items added while a snapshot is taken are held back until the next add.
 */
public class SnapshotRingBuffer {
    private int snapStart;
    private int head;
    private int tail;
    private int capacity;
    private int snapCount;
    private int count;
    private PlaceInfo[] buffer;
    private boolean snapshotting;
    private ArrayList<PlaceInfo> pending;

    public SnapshotRingBuffer() {
    }

    public ArrayList<PlaceInfo> snapshot() {
        this.snapshotting = true;
        this.snapStart = this.head;
        this.snapCount = this.count;
        ArrayList pick = new ArrayList();
        if (this.isEmpty()) {
            this.snapshotting = false;
            // An empty buffer yields null, not an empty list.
            return null;
        } else {
            while(!this.isEmpty()) {
                PlaceInfo pi = this.removeHead();
                pick.add(pi);
            }

            this.snapshotting = false;
            return pick;
        }
    }

    public void initialize(int mxItems) {
        this.snapStart = 0;
        this.head = 0;
        this.tail = 0;
        this.capacity = mxItems;
        this.snapCount = 0;
        this.count = 0;
        this.buffer = new PlaceInfo[mxItems];
        this.snapshotting = false;
        this.pending = new ArrayList();
    }

    public PlaceInfo removeHead() {
        if (this.isEmpty()) {
            return null;
        } else {
            int savedHead = this.head;
            this.head = (this.head + 1) % this.capacity;
            --this.count;
            return this.buffer[savedHead];
        }
    }

    public void add(PlaceInfo pi) {
        if (this.snapshotting) {
            this.pending.add(pi);
        } else {
            this.flushPending();
            if (this.isFull()) {
                // Example with capacity 3: after a fourth add, only that fourth item remains.
                this.reset();
            }

            this.buffer[this.tail] = pi;
            this.tail = (this.tail + 1) % this.capacity;
            ++this.count;
        }

    }

    /**
     * Appends held-back items in arrival order, emptying the buffer whenever it fills on the way.
     */
    public void flushPending() {
        int i = 0;

        for(int size = this.pending.size(); i < size; ++i) {
            if (this.isFull()) {
                this.reset();
            }

            this.buffer[this.tail] = this.pending.get(i);
            this.tail = (this.tail + 1) % this.capacity;
            ++this.count;
        }

        this.pending.clear();
    }

    /**
     * Only the indices are reset; old references stay in the array until overwritten.
     */
    public void reset() {
        this.head = this.tail = 0;
        this.count = 0;
    }

    public int size() {
        return this.count;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public boolean isFull() {
        return this.count == this.capacity;
    }

    /**
     * Exposes the snapshotted items again, which holds only while no add has since written over
     * their slots.
     */
    public void restoreSnapshot() {
        this.head = this.snapStart;
        this.count = this.snapCount;
    }

    /**
     * Skips the first steps items of the snapshot. With snapStart 3, capacity 5 and snapCount 4,
     * steps 3 gives head 1 and count 1. Steps 5 returns false and changes nothing.
     */
    public boolean rollback(int steps) {
        if (this.snapCount - steps < 0) {
            return false;
        } else {
            this.head = (this.snapStart + steps) % this.capacity;
            this.count = this.snapCount - steps;
            return true;
        }
    }

    public void updateItemStatus(long timestamp, int status) {
        // Walks the live items with the index wrapping modulo capacity, updates only the first
        // timestamp match, and does nothing if none matches.
        for(int i = this.head; i < this.head + this.count; ++i) {
            PlaceInfo pi = this.buffer[i % this.capacity];
            if (pi.timestamp == timestamp) {
                pi.rank = status;
                break;
            }
        }

    }
}
