// Stand-in for the DuoKu SDK's Migu data.
package com.duoku.platform.single.item;

public class DKCMGBData {
}
