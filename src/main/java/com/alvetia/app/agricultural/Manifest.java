package com.alvetia.app.agricultural;

/**
 * Custom application {@link android.Manifest} containing custom permission flags.
 *通过此类可方便的调用在AndroidManifest中定义的一些字符串常量
 */
public final class Manifest {
  /**
   * This string must match the permission name declared in AndroidManifest exactly.
   */
  public static final class permission {
    /**
     * Custom permission that we use for JPush
     */
    public static final String JPUSH_MESSAGE = "com.alvetia.app.agricultural.permission.JPUSH_MESSAGE";
  }
}
