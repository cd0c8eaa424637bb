package kr.cyretro.atlansmart.SVC;

// 두 개의 int[2] 배열 쌍 (하한, 상한)
public class IndexPair {
    /**
     * Both arrays are final, so callers fill the two slots in place; the references never change.
     */
    public final int[] low = new int[2];   // 하한
    public final int[] high = new int[2];  // 상한
}
