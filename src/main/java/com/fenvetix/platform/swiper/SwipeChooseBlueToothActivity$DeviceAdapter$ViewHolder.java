/*
 * Holds one device row's name, address and check-mark views, so a recycled row skips repeated view
 * lookups.
 */
package com.fenvetix.platform.swiper;

import android.widget.ImageView;
import android.widget.TextView;

class SwipeChooseBlueToothActivity$DeviceAdapter$ViewHolder {
	final SwipeChooseBlueToothActivity$DeviceAdapter adapter;
	TextView   nameView;
	TextView    addressView;
	ImageView   selectedView;
	SwipeChooseBlueToothActivity$DeviceAdapter$ViewHolder(
			SwipeChooseBlueToothActivity$DeviceAdapter adapter) {
		this.adapter = adapter;
	}
}
