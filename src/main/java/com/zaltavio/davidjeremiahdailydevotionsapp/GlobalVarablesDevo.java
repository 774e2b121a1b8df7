/*
 * Static string fields shared process-wide between activities; AddNewPostActivity sets timeStamp
 * before writing a post.
 */
package com.zaltavio.davidjeremiahdailydevotionsapp;

public class GlobalVarablesDevo {

    public static String userUserName;
    public static String postname;
    public static String timeStamp;
    public static String downloadUrl;
    public static String devo;
    public static String zaltavio;
}
