package kr.cyretro.atlansmart.Chapter.RecommendOnRoute;

/**
 * RecommendOnRouteConstants
 *
 * The route types the engine searches along the route (RecommendOnRouteManager.setRouteType): the
 * engine answers 1 or 9 for restaurants and any other type for gas stations.
 */
public final class RecommendOnRouteConstants {
    public static final int ROUTE_TYPE_FOOD = 1;
    public static final int ROUTE_TYPE_GAS = 5;
}
