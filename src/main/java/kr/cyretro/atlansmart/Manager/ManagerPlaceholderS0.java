/*
 * An empty final class that declares no fields, constructors or methods.
 */
package kr.cyretro.atlansmart.Manager;

final public class ManagerPlaceholderS0 {
}
