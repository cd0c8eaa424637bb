/*
 * Declares an empty, non-extendable class with no fields or methods.
 */
package kr.cyretro.atlansmart.Car;

public final class CarEmptyHolderA {
}
