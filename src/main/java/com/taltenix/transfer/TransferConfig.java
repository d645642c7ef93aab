/*
 * Process-wide mutable static transfer settings, starting with wifiOnly and autoResume true,
 * lastCheck 0 and mode "auto".
 */
package com.taltenix.transfer;

public final class TransferConfig {

  public static boolean wifiOnly = true;
  public static boolean autoResume = true;

  public static long lastCheck = 0L;

  public static String networkMode = "auto";

}
