package kr.cyretro.atlansmart.Chapter.RecommendOnRoute;

/**
 * RecommendOnRouteConstants
 */
public final class RecommendOnRouteConstants {
}
