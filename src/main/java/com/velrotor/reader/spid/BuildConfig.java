package com.velrotor.reader.spid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.velrotor.reader.spid";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.20.04.1-10-g0fb8efe";
  public static final String BRANCH = "spid-track-login-event";
  public static final String LIBRARY_PACKAGE_NAME = "com.velrotor.reader.spid";
}
