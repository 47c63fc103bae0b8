package com.pribevan.xsb_statistics;

/**
 * Switches of the app's statistics channels.
 */
public class SWUtil {
    /**
     * All three channels start on. Being non-final, they can be changed at run time.
     */
    public static boolean umengEnable = true;
    public static boolean sensorsEnable = true;
    public static boolean sensorsVisualEnable = true;
}
