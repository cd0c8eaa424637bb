/*
 * Declares an empty final class with no fields or methods.
 */
package kr.cyretro.atlansmart.adapter;

public final class EmptyHolder {
}
