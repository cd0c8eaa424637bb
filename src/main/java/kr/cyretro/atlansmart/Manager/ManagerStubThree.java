/*
 * Empty final class with no members, state or behaviour at all.
 */
package kr.cyretro.atlansmart.Manager;

public final class ManagerStubThree {
}
