package com.mp3.mp3cutter;

public final class BuildConfig {
  public static final String APPLICATION_ID = "mp3.audio.video.cutter.ringtone.maker";
  
  public static final String BUILD_TYPE = "release";
  
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  
  public static final String LIBRARY_VERSION_NAME = "1.248";
  
  public static final int VERSION_CODE = 248;
  
  public static final String VERSION_NAME = "1.9.24-rc1";
}
