package kr.cyretro.atlansmart.jni;

/**
 * One slot of CircularQueue, holding one queued value.
 */
public class Node {
    private String data = "";

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
