/*
 * Empty final class with no members, state or behavior.
 */
package kr.cyretro.atlansmart.Manager;

public final class ReservedHolder
{
}
