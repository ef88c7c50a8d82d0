/*
 * Adapts the Baidu LocationClient to Locator. start reads stored settings, then configures and
 * starts a client whose listener converts each fix into a SosLocation and passes it to deliver.
 * stop unregisters the listener and releases the client. Fixes whose type is not listed in
 * toSosLocation are dropped.
 */
package com.ixnofen.location.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixnofen.location.util.DateTimeUtil;

class BaiduLocator extends Locator {

	/**
	 * Callbacks that arrive while the locator's handler is still null are ignored. A null
	 * conversion result is dropped rather than delivered.
	 */
	static class BaiduLocationListener implements BDLocationListener {
		final BaiduLocator locator;

		BaiduLocationListener(BaiduLocator locator) {
			this.locator = locator;
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (locator.handler != null) {
				SosLocation sosLocation = locator.toSosLocation(location);
				if (sosLocation != null) {
					locator.deliver(sosLocation);
				}
			}
		}
	}

	public BaiduLocator(int providerId) {
		super(providerId);
	}

	private LocationClient locationClient;
	private BaiduLocationListener locationListener;

	private SosLocation toSosLocation(BDLocation baiduLocation) {
		// The provider string is left empty. Only the coordinates, the radius as accuracy and the
		// parsed time are copied.
		Location systemLocation = new Location("");
		systemLocation.setLongitude(baiduLocation.getLongitude());
		systemLocation.setLatitude(baiduLocation.getLatitude());
		systemLocation.setAccuracy(baiduLocation.getRadius());
		systemLocation.setTime(DateTimeUtil.parseTime(baiduLocation.getTime()));
		SosLocation sosLocation = null;
		int locationType = baiduLocation.getLocType();
		// type 61 is reported as is, types 65 and 161 get the configured weight
		switch (locationType) {
		case 61:
			sosLocation = new SosLocation(systemLocation, providerId,
					101, baiduLocation.getAddrStr());
			break;
		case 65:
		case 161:
			// Accuracy is multiplied by the stored weight, so a radius of 40 with weight 1.5
			// becomes 60. A larger weight therefore loses more often in compareAccuracy, and a
			// result above 3000 counts as invalid there.
			systemLocation.setAccuracy(systemLocation.getAccuracy() * weight);
			sosLocation = new SosLocation(systemLocation, providerId,
					100, baiduLocation.getAddrStr());
			break;
		default:
			break;
		}
		return sosLocation;
	}

	@Override
	public void start(Context context, LocationHandler handler,
			Looper looperToUse) {
		this.handler = handler;
		this.looper = looperToUse;
		SharedPreferences preferences = context.getSharedPreferences(
				"LocatorConfig", Context.MODE_PRIVATE);
		// Values stored under LocatorConfig replace the interval and weight set before start;
		// missing keys fall back to 3000 and 1.0. These keys carry no provider-id prefix.
		interval = preferences.getInt("interval", 3000);
		weight = preferences.getFloat("weight", 1.0F);
		locationClient = new LocationClient(context);
		locationListener = new BaiduLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02");
		option.setOpenGps(openGps);
		option.setScanSpan(interval);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setIsNeedAddress(needAddress);
		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);
		locationClient.start();
	}

	@Override
	public void stop() {
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
			locationClient = null;
		}
	}

}
