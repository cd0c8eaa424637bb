package kr.cyretro.atlansmart.AtlanLive;

/**
 * An entry of the live filter lists (LiveSearchState.filters, RecommendOnRouteManager.liveItems).
 * The lists are only held, so the entry carries nothing yet.
 */
public class LiveItem {
}
