/*
 * Defines the int codes TYPE_DEFAULT as 0 and TYPE_LANDING as 1.
 */
package kr.cyretro.atlansmart;

public class NotificationType {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LANDING = 1;
}
