/*
 * Holds a BaseChapter reference together with an int position that starts at zero.
 */
package kr.cyretro.atlansmart;

import kr.cyretro.atlansmart.basechapter.BaseChapter;

public class ChapterCursor {
    public BaseChapter chapter;
    public int position = 0;
}
