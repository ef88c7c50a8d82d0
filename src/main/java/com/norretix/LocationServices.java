/*
 * Converts Baidu BDLocation callbacks into TSLocation objects for a single listener, which must be
 * set before any location arrives since every path calls it.
 */
package com.norretix;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationServices implements BDLocationListener {
	
	private LocationServices$LocationListener listener;

	public void setLocationListener(LocationServices$LocationListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		TSLocation local = new TSLocation();
		
		int locType = location.getLocType();
		// Provider starts as the raw type code; only 61 and 161 are remapped, to 0 and 1, so 66
		// and 65 keep their own codes.
		local.setProvider(locType);
		switch (locType) {
		case 61:
		case 161:
		case 66:
		case 65:
			
			double lat = location.getLatitude();
			double lng = location.getLongitude();
			
			local.setLatitude(lat);
			local.setLongitude(lng);
			local.setAccuracy(location.getRadius());
			local.setAddress(location.getAddrStr());
			
			switch (locType) {
			case 61:
				local.setProvider(0);
				break;
			case 161:
				local.setProvider(1);
				break;
			default:
				break;
			}
			
			listener.onLocation(local);
			break;
			
		// Other types still reach the listener, with coordinates and accuracy left at zero and
		// address null.
		default:
			listener.onLocation(local);
			break;
		}
	}

}
