/*
 * Declares a final class that has no fields, methods or constructors of its own.
 */
package kr.cyretro.atlansmart;

public final class EmptyHolder {}
