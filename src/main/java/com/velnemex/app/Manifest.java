package com.velnemex.app;

/**
 * Permission names are kept as constants so code refers to them without repeating the string.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission required to receive Google Cloud Messaging messages
     */
    public static final String C2D_MESSAGE = "com.velnemex.app.android.permission.C2D_MESSAGE";
  }
}
