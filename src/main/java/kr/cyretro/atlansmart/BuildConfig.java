package kr.cyretro.atlansmart;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.cyretro.AtlanSmart";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.10.130";
  public static final int VERSION_CODE = 1101263;
}
