/*
 * Search matching is a prefix match: the key is compared against the start of the title. A Hangul
 * consonant in the key matches any title syllable beginning with it, and every other character
 * must match exactly.
 */
package kr.cyretro.atlansmart.Utils;

/**
 * 한글 초성을 이용한 검색어 일치 확인
 */
public class HangulMatcher {
    private static final char HANGUL_START = 0xAC00;
    private static final char HANGUL_END = 0xD7A3;
    private static final char MAX_CHAR_CODE = 0x024C;
    private static final char[] JAMO_CONSONANTS = {
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139,
            0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147,
            0x3148, 0x3149, 0x314A, 0x314B, 0x314C, 0x314D,
            0x314E
    };

    /* 초성 추출 */
    private static char getInitialConsonant(char c) {
        // Each initial consonant covers 21 × 28 = 588 consecutive syllables, so offset 600 from
        // HANGUL_START gives index 1. The argument must be a syllable, as isHangulSyllable checks,
        // or the index leaves the table.
        int i = (c - HANGUL_START) / (21 * 28);
        return JAMO_CONSONANTS[i];
    }

    /* 한글 자음 여부 */
    private static boolean isConsonant(char c) {
        for (char ch : JAMO_CONSONANTS) {
            if (ch == c) {
                return true;
            }
        }

        return false;
    }

    public static boolean matchesHangul(String title, String key) {

        // Only the first key.length() characters of title are compared, and an empty key always
        // matches.
        if (key.length() > title.length()) {
            return false;//key 가 더 클 수는 없다.
        }

        int matchedCount = 0;
        for (int i = 0; i < key.length(); i++) {

            if (isConsonant(key.charAt(i))&&isHangulSyllable(title.charAt(i))) {
                if (getInitialConsonant(title.charAt(i)) == key.charAt(i)) {
                    matchedCount++;
                }else {
                    return false;
                }
            } else if (title.charAt(i) == key.charAt(i)) {
                matchedCount++;
            } else {
                return false;
            }
        }

        if (matchedCount == key.length()) {
            return true;
        }
        return false;
    }

    private static boolean isHangulSyllable(char s) {
        if (s < HANGUL_START || s > HANGUL_END) {
            return false;
        }
        return true;
    }
}
