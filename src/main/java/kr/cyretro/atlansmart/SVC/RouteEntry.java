package kr.cyretro.atlansmart.SVC;

/**
 * Element type of NavState.routes; no caller reads a field of it.
 */
public class RouteEntry {
}
