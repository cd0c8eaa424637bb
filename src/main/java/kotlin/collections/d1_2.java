package kotlin.collections;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * This is a multi-file facade, Metadata kind 4. Every method only forwards to the e1_2, f1_2 or
 * g1_2 part named in d1.
 */
@kotlin.Metadata(bv = {}, d1 = {"kotlin/collections/e1", "kotlin/collections/f1", "kotlin/collections/g1"}, d2 = {}, k = 4, mv = {1,
        7, 1})
public final class d1_2 extends g1_2 {
    private d1_2() {
    }

    @NotNull
    public static Set C(@NotNull Set set, @NotNull Iterable elements) {
        return g1_2.C(set, elements);
    }

    // Both a and e carry r0_2 and require Kotlin 1.3 or later, so callers must meet both.
    @kotlin.r0_2
    @kotlin.SinceKotlin(version = "1.3")
    @NotNull
    public static Set a(@NotNull Set builder) {
        return e1_2.a(builder);
    }

    @kotlin.r0_2
    @kotlin.SinceKotlin(version = "1.3")
    @NotNull
    public static Set e(int capacity) {
        return e1_2.e(capacity);
    }

    @NotNull
    public static Set f(Object element) {
        return e1_2.f(element);
    }

    @NotNull
    public static Set k() {
        return f1_2.k();
    }

    @NotNull
    public static Set r(@NotNull Set set) {
        return f1_2.r(set);
    }
}
