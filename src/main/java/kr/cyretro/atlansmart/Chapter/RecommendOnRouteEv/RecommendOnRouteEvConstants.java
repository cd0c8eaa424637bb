package kr.cyretro.atlansmart.Chapter.RecommendOnRouteEv;

/**
 * RecommendOnRouteEvConstants
 */
public final class RecommendOnRouteEvConstants {
}
