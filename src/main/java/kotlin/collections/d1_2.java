package kotlin.collections;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * This is a multi-file facade, Metadata kind 4. Every method only forwards to the SetsKt__SetsJVMKt,
 * SetsKt__SetsKt or SetsKt___SetsKt part named in d1.
 */
@kotlin.Metadata(bv = {}, d1 = {"kotlin/collections/e1", "kotlin/collections/f1", "kotlin/collections/g1"}, d2 = {}, k = 4, mv = {1,
        7, 1})
public final class d1_2 extends SetsKt___SetsKt {
    private d1_2() {
    }

    @NotNull
    public static Set C(@NotNull Set set, @NotNull Iterable elements) {
        return SetsKt___SetsKt.plus(set, elements);
    }

    // Both a and e carry PublishedApi and require Kotlin 1.3 or later, so callers must meet both.
    @kotlin.PublishedApi
    @kotlin.SinceKotlin(version = "1.3")
    @NotNull
    public static Set a(@NotNull Set builder) {
        return SetsKt__SetsJVMKt.build(builder);
    }

    @kotlin.PublishedApi
    @kotlin.SinceKotlin(version = "1.3")
    @NotNull
    public static Set e(int capacity) {
        return SetsKt__SetsJVMKt.createSetBuilder(capacity);
    }

    @NotNull
    public static Set f(Object element) {
        return SetsKt__SetsJVMKt.setOf(element);
    }

    @NotNull
    public static Set k() {
        return SetsKt__SetsKt.emptySet();
    }

    @NotNull
    public static Set r(@NotNull Set set) {
        return SetsKt__SetsKt.optimizeReadOnlySet(set);
    }
}
