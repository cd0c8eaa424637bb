package kr.cyretro.atlansmart.scenario;

public class ReviewResult {
    public int reviewCount;
}
