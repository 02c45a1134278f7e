/*
 * Holds one shared integer flag that starts at zero.
 */
package com.SyriTo;

public class ServiceControler {
	/** 是否已购买（由Ed_Shared从"kxxxx_config"读取） */
	public static int buyEnabled = 0;
}
