/*
 * Shows the activity's discovered Bluetooth devices as a single-choice list. It reads the
 * activity's device list, selected index and confirm button directly. Each bound row shows a name,
 * an address and a check mark. A tap on a row stores its position as the selection and redraws all
 * rows.
 */
package com.fenvetix.platform.swiper;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetix.platform.R$drawable;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;

class SwipeChooseBlueToothActivity$DeviceAdapter extends BaseAdapter {
	
	final SwipeChooseBlueToothActivity activity;
	
	public Object getItem(int i) {
		return getDevice(i);
	}

	public int getCount() {
		return activity.devices.size();
	}

	public BluetoothDevice getDevice(int position) {
		return activity.devices.get(position);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View view, ViewGroup viewgroup) {
		SwipeChooseBlueToothActivity$DeviceAdapter$ViewHolder holder;
		// A new row is inflated and its holder stored as the tag; a recycled row reuses that tag.
		if (view == null) {
			view = View.inflate(activity, R$layout.item_bluetooth_device, null);
			holder = new SwipeChooseBlueToothActivity$DeviceAdapter$ViewHolder(this);
			holder.nameView = (TextView)view.findViewById(R$id.device_name);
			holder.addressView = (TextView)view.findViewById(R$id.device_address);
			holder.selectedView = (ImageView)view.findViewById(R$id.selected);
			view.setTag(holder);
		} else {
			holder = (SwipeChooseBlueToothActivity$DeviceAdapter$ViewHolder) view.getTag();
		}
		// recycled rows must select their current position
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				activity.selectedIndex = position;
				notifyDataSetChanged();
			}});
		
		BluetoothDevice device = getDevice(position);
		holder.nameView.setText(device.getName());
		holder.addressView.setText(device.getAddress());
		
		// The selected index starts at -1, so with nothing chosen every row gets the empty check
		// mark.
		if (activity.selectedIndex >= 0 && activity.selectedIndex == position) {
			holder.selectedView.setImageResource(R$drawable.ui_check_on);
		} else {
			holder.selectedView.setImageResource(R$drawable.ui_check_off);
		}
		// Each bound row enables confirm once any row is chosen; for example, selectedIndex 2
		// enables it even while row 0 is drawn.
		activity.confirmButton.setEnabled(activity.selectedIndex >= 0);
		
		return view;
	}

	SwipeChooseBlueToothActivity$DeviceAdapter(SwipeChooseBlueToothActivity activity) {
		super();
		this.activity = activity;
	}
}
