/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package kr.cyretro.atlansmart.BaseControl;

public final class EmptyMarkerTwo {
}
