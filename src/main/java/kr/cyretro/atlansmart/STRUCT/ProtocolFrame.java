/*
 * Pairs a HeaderInfo with a TypedFrame body, both created once and final.
 */
package kr.cyretro.atlansmart.STRUCT;

public class ProtocolFrame {
    public final HeaderInfo header;
    public final TypedFrame body;

    public ProtocolFrame() {
        this.header = new HeaderInfo();
        this.body = new TypedFrame();
    }
}
