/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package kr.cyretro.atlansmart.ListView;

public final class ListViewConstants {
}
