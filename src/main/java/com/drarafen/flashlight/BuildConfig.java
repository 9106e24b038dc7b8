package com.drarafen.flashlight;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
