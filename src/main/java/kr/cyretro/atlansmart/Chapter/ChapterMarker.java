/*
 * Declares an empty final marker class with no members.
 */
package kr.cyretro.atlansmart.Chapter;

public final class ChapterMarker {
}
