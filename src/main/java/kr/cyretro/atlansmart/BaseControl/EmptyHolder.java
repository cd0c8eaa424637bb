/*
 * Declares a final, empty class that holds no state and cannot be subclassed.
 */
package kr.cyretro.atlansmart.BaseControl;

public final class EmptyHolder {
}
