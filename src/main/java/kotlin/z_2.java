/*
 * Static facade whose one method c forwards a Function0 initializer to LazyKt__LazyJVMKt.lazy and
 * returns that Lazy.
 */
package kotlin;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {}, d1 = {"kotlin/a0", "kotlin/b0"}, d2 = {}, k = 4, mv = {1, 7, 1})
public final class z_2 extends LazyKt__LazyKt {
    private z_2() {
    }

    @NotNull
    public static Lazy c(@NotNull kotlin.jvm.functions.Function0 source) {
        return LazyKt__LazyJVMKt.lazy(source);
    }
}
