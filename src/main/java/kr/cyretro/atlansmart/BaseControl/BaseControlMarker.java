/*
 * Empty final class with no fields or methods.
 */
package kr.cyretro.atlansmart.BaseControl;

public final class BaseControlMarker {
}
