/*
 * Declares an empty final class with no fields or methods of its own.
 */
package kr.cyretro.atlansmart.Manager;

final public class ManagerPlaceholderT1 {
}
