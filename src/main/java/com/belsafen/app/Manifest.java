/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.belsafen.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.belsafen.app.permission.JPUSH_MESSAGE";
  }
}
