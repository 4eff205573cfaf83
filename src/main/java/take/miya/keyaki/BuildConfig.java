package take.miya.keyaki;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "take.miya.keyaki";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "keyaki";
  public static final int VERSION_CODE = 90;
  public static final String VERSION_NAME = "7.7";
}
