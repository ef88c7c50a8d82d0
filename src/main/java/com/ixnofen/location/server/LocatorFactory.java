/*
 * Maps a provider id to a new locator, with ids 101 and 102 sharing one class. Any other id gives
 * null.
 */
package com.ixnofen.location.server;

class LocatorFactory {
	public static Locator create(int providerId) {
		Locator locator = null;
		switch (providerId) {
		case 101:
			locator = new MapbarLocator(101);
			break;
		case 102:
			locator = new MapbarLocator(102);
			break;
		case 100:
			locator = new BaiduLocator(100);
			break;
		case 103:
			locator = new TencentLocator(103);
			break;
		default:
			break;
		}
		return locator;
	}
}
