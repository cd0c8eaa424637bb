/*
 * Declares a final class that has no fields or methods.
 */
package kr.cyretro.atlansmart.UI.Frames;

public final class PlaceholderD
{
}
