/*
 * Declares a final class with no members, so it holds no state or behavior.
 */
package kr.cyretro.atlansmart.ListView;

public final class ListViewHelper {}
