/*
 * Declares a final class with no fields or methods, only the default constructor.
 */
package kr.cyretro.atlansmart;

public final class EmptyPlaceholderN {}
