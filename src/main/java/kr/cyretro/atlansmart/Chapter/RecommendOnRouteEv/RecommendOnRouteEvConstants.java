package kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv;

/**
 * RecommendOnRouteEvConstants
 *
 * The EV search along the route: route type 6 (answered as EV data only in electric mode), mode
 * 400 and fuel code 128, as the car's gas station screen sends them.
 */
public final class RecommendOnRouteEvConstants {
    public static final int ROUTE_TYPE_EV = 6;
    public static final int MODE_EV = 400;
    public static final int FUEL_EV = 128;
}
