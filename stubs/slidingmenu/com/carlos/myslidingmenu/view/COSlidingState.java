/*
 * Stand-in for the third-party sliding menu (com.carlos.myslidingmenu), which no registry serves:
 * the view states that MainActivity asks for.
 */
package com.carlos.myslidingmenu.view;

public enum COSlidingState {
	SHOWLEFT, SHOWCENTER, SHOWRIGHT
}
