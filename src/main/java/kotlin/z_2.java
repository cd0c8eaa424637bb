package kotlin;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = {"kotlin/a0", "kotlin/b0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class z_2 extends b0_2 {
    // The private constructor blocks instances; only static forwarding is used.
    private z_2() {
    }

    @NotNull
    public static y_2 c(@NotNull s5.a_2 source) {
        return a0_2.c(source);
    }
}
