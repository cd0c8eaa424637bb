/*
 * An empty final class; it declares no fields, constructors or methods.
 */
package kr.cyretro.atlansmart.Manager;

final public class ManagerPlaceholderV1 {
}
