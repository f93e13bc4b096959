/*
 * Prints a debug line to standard output, one per call.
 */
package com.elmefen.sdk.debug;

public class debug {
	public static void out(String s) {
		System.out.println(s);
	}
}
