package com.velrotor.reader.template;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "no.vestnyt.ereader";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vestnyt";
  public static final int VERSION_CODE = 2012312423;
  public static final String VERSION_NAME = "5.2.0";
}
