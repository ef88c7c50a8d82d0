/*
 * Adapts the Mapbar CellLocationProvider to Locator, turning its cell and GPS callbacks into
 * SosLocation values and delivering them while a handler is set.
 */
package com.ixnofen.location.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Looper;

import com.mapbar.android.location.CellLocationProvider;
import com.mapbar.android.location.LocationListener;
import com.ixnofen.location.util.LocationUtils;

class MapbarLocator extends Locator {

	private CellLocationProvider provider;

	/**
	 * Cell fixes get location type 100 and accuracy scaled by weight. GPS fixes get type 101 and
	 * go through LocationUtils.adjust instead of the weight.
	 */
	LocationListener listener = new LocationListener() {

		@Override
		public void onCellLocationChanged(Location location) {
			if (handler != null) {
				SosLocation result = new SosLocation(location, providerId,
						100);
				result.setAccuracy(result.getAccuracy() * weight);
				deliver(result);
			}
		}

		@Override
		public void onGpsLocationChanged(Location location) {
			if (handler != null) {
				SosLocation result = new SosLocation(location, providerId,
						101);
				LocationUtils.adjust(result);
				deliver(result);
			}
		}
	};

	public MapbarLocator(int providerId) {
		super(providerId);
	}

	@Override
	public void start(Context context, LocationHandler handler,
			Looper looperToUse) {
		this.handler = handler;
		this.looper = looperToUse;
		SharedPreferences preferences = context.getSharedPreferences(
				"LocatorConfig", Context.MODE_PRIVATE);
		// Only the weight is read, from a key prefixed with the provider id such as 101.weight, so
		// ids 101 and 102 can be weighted separately.
		weight = preferences.getFloat(providerId + ".weight", 1.0F);
		// Any exception while creating or enabling the provider is printed and not rethrown, so
		// start returns normally. stop acts only when provider is non-null.
		try {
			provider = new CellLocationProvider(context,
					"YOUR_MAPBAR_KEY");
			provider.setLocationListener(listener);
			provider.enableCellLocation();
			provider.enableGpsLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		if (provider != null) {
			provider.disableCellLocation();
			provider.disableGpsLocation();
			provider = null;
		}
	}

}
