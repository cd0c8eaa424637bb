/*
 * Declares a class with no fields or behaviour of its own.
 */
package kr.cyretro.atlansmart.STRUCT;

public class EmptyRecord {
}
