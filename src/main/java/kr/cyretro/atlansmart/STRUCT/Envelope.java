/*
 * Pairs a HeaderInfo with an ExtentCollection, each created once and never replaced.
 */
package kr.cyretro.atlansmart.STRUCT;

public class Envelope {
    public final HeaderInfo header;
    public final ExtentCollection payload;

    public Envelope() {
        this.header = new HeaderInfo();
        this.payload = new ExtentCollection();
    }
}
