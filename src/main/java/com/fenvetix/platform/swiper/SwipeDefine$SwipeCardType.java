/*
 * Four card kinds, magnetic or IC, each normal or keyboard.
 */
package com.fenvetix.platform.swiper;

public enum SwipeDefine$SwipeCardType {

	MAGNETIC_NORMAL,
	IC_NORMAL,
	MAGNETIC_KEYBOARD,
	IC_KEYBOARD
}
