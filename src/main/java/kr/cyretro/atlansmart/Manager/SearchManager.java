package kr.cyretro.atlansmart.Manager;

/**
 * The search a SearchResultChapter holds through its searchManager accessors.
 */
public class SearchManager {
}
