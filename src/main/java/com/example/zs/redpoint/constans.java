/*
 * Static settings shared across classes, including the target language and the edge-snap switch.
 */
package com.example.zs.redpoint;

public class constans {
	public static String TargetLanguage;
	public static String value;
	public static boolean autoPaste = false;
	public static boolean adsorbentswitch;
}
