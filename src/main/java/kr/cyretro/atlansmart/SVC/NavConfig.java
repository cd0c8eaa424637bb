package kr.cyretro.atlansmart.SVC;

/**
 * Settings part of NavState (its config); no caller reads a field of it.
 */
public class NavConfig {
}
