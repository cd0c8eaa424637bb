/*
 * Declares an empty final class that holds no fields or methods.
 */
package kr.cyretro.atlansmart.Chapter;

public final class EmptyChapterA {

}
