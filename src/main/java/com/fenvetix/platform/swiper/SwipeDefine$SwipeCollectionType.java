/*
 * Declares two constants, QUERY first and then CONSUMPTION, with ordinals 0 and 1.
 */
package com.fenvetix.platform.swiper;

/**
 * 刷卡器业务类型
 */
public enum SwipeDefine$SwipeCollectionType {
	/**
	 * 查询
	 */
	QUERY,

	CONSUMPTION

}
