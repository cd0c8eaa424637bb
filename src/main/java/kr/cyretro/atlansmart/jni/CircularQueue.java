/*
 * A fixed ring of Node slots created once in the constructor and holding strings. enqueue writes
 * at PushNum % MaxSize and dequeue reads at (DataIndex - 1) % MaxSize. Both counters only grow
 * until clear sets them back to zero, and QueueSize tracks how many entries are still pending.
 */
package kr.cyretro.atlansmart.jni;

import android.util.Log;

public class CircularQueue {
    private final Node[] nodes;
    private final int capacity;
    private final int MaxSize;
    private int front;
    private int rear;
    private int DataIndex = 0;
    private int PushNum = 0;
    private int QueueSize = 0;

    public CircularQueue(int size) {
        capacity = size;
        MaxSize = capacity;
        nodes = new Node[capacity];
        for (int i = 0; i < capacity; i++) {
            nodes[i] = new Node();
        }
    }

    public int capacity() {
        return this.MaxSize;
    }

    /**
     * Resets only the counters. Old node data stays in place but is never read again, because
     * enqueue scans only DataIndex..PushNum-1 and dequeue reads only below PushNum.
     */
    void clear() {
        QueueSize = 0;
        DataIndex = 0;
        PushNum = 0;
    }

    /**
     * Returns null when empty. For example, with MaxSize 100 after 3 pushes, the first call moves
     * DataIndex from 0 to 1 and reads slot 0. The slot is not cleared; it is only overwritten by a
     * later enqueue.
     */
    public String dequeue() {
        if (QueueSize > 0) {
            QueueSize--;
            DataIndex++;
            int _pos = (DataIndex - 1) % MaxSize;
            Node x = nodes[_pos];
            return String.valueOf(x.getData());
        }
        return null;
    }

    public void enqueue(String data) {
        // A full queue drops the new string with only a log. Otherwise the pending range
        // DataIndex..PushNum-1 is scanned, and a string already waiting there is ignored rather
        // than added twice.
        if (QueueSize <= MaxSize - 1) {
            for (int i = DataIndex; i < PushNum; i++) {
                int _pos = i % MaxSize;
                if (nodes[_pos].getData().equals(data)) {
                    return;
                }
            }
            int _pos = PushNum % MaxSize;
            Node x = nodes[_pos];
            x.setData(data);
            PushNum++;
            QueueSize++;
        } else {
            Log.d("JDOE", "LANDMARK 큐가 꽉 찼다");
        }
    }

    public int getSize() {
        return QueueSize;
    }

    public void init() {
        clear();
    }

    public boolean is_empty() {
        if (QueueSize == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean is_full() {
        return QueueSize == MaxSize;
    }
}
