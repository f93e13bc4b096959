// Stand-in for the DuoKu SDK's MM payment data (app id and key); the stand-in keeps neither.
package com.duoku.platform.single.item;

public class DKCMMMData {
	public DKCMMMData(String mmid, String mmkey) {
	}
}
