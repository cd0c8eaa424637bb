/*
 * Declares an empty final class with no fields or methods.
 */
package kr.cyretro.atlansmart.Chapter;

public final class EmptyChapterOne {}
