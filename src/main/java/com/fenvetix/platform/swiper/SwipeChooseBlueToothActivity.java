/*
 * Lets the user pick a Bluetooth card reader, connect to it and read its KSN before the screen
 * closes. Screen states travel as Handler messages: 200 waits for the adapter to turn on, 201 asks
 * for Bluetooth to be enabled, 202 starts discovery and 203 reports that nothing was found.
 * handleMessage redraws the layouts for each state and may move on to the next state. Discovery
 * results fill the shared device list that the adapter draws. The confirm button's current label
 * decides what a tap on it does.
 */
package com.fenvetix.platform.swiper;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvetix.core.swiper.Detector.SwiperBluetoothDetectorListener;
import com.fenvetix.core.swiper.Detector.SwiperDetector;
import com.fenvetix.core.swiper.Detector.SwiperDetectorBluetooth;
import com.fenvetix.core.swiper.ESwiperType;
import com.fenvetix.core.swiper.SwiperController;
import com.fenvetix.library.util.ToastUtil;
import com.fenvetix.platform.R$id;
import com.fenvetix.platform.R$layout;
import com.fenvetix.platform.R$string;
import com.fenvetix.platform.activity.BaseActionBarActivity;
import com.fenvetix.platform.activity.protocal.EProtocalType;
import com.fenvetix.platform.activity.protocal.ProtocalActivity;
import com.fenvetix.platform.common.DialogController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SwipeChooseBlueToothActivity extends BaseActionBarActivity
		implements Handler.Callback, SwiperBluetoothDetectorListener, GetSwipeKsnTask$GetKsnListener {

	private DialogController dialogController=DialogController.getInstance();
	Button confirmButton;
	/**
	 * Shared with the adapter, which reads rows from it; discovery callbacks replace its contents.
	 */
	List<BluetoothDevice> devices = new ArrayList<>();
	/**
	 * Position of the chosen row in devices, or -1 when none; set by row taps and reset on every
	 * new search.
	 */
	int selectedIndex = -1;

	private LinearLayout finishLayout, loadingLayout, searchLayout;
	private Handler handler;
	private TextView hintText;
	private ListView listView;
	/**
	 * detecting gates onDevicesFound and is set by the first search. searching is true only while
	 * discovery runs, so the search view refuses a second start during that time.
	 */
	private boolean detecting = false;
	private boolean searching = false;
	private View helpView;
	private ProgressBar progressBar;

	private View searchView;

	private SwipeLauncher swipeLauncher = SwipeLauncher.getInstance();
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();
	private SwiperDetectorBluetooth swiperDetector = new SwiperDetectorBluetooth(
			this);
	private SwipeChooseBlueToothActivity$DeviceAdapter deviceAdapter = new SwipeChooseBlueToothActivity$DeviceAdapter(this);

	/**
	 * Posting rather than calling updateViewState directly routes every state change through
	 * handleMessage on the handler's looper.
	 */
	private void sendStateMessage(int state) {
		Message msg = handler.obtainMessage(state);
		handler.sendMessage(msg);
	}

	/**
	 * Clears the old results and the selection before discovery. If the adapter is off, no
	 * discovery runs and the screen asks for Bluetooth to be opened (state 201).
	 */
	private void startSearch() {
		detecting = true;
		searching = true;
		selectedIndex = -1;
		devices.clear();
		if (bluetoothAdapter.isEnabled()) {
			swiperDetector.start();
			setProgressVisible(true);
		} else {
			// No discovery runs, so searching is cleared to let the search view start a search
			// later.
			searching = false;
			sendStateMessage(201);
		}
	}

	private void setProgressVisible(boolean visible) {
		progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The loading layout shows only in 200 and the finish layout in every other state. The search
	 * layout shows only in 202, and the hint shows whenever the search layout is hidden.
	 */
	private void updateViewState(int state) {
		int loadingVisibility = state == 200 ? View.VISIBLE : View.GONE;
		int finishVisibility = loadingVisibility != View.VISIBLE ? View.VISIBLE : View.GONE;
		int searchVisibility = state != 202 ? View.GONE : View.VISIBLE;
		final int hintVisibility = searchVisibility != View.VISIBLE ? View.VISIBLE : View.GONE;
		loadingLayout.setVisibility(loadingVisibility);
		finishLayout.setVisibility(finishVisibility);
		searchLayout.setVisibility(searchVisibility);
		hintText.setVisibility(hintVisibility);
		// Only the confirm label and its enabled state differ per state; 201 and 203 also replace
		// the hint text, which is visible in both.
		switch (state) {
		case 200:
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R$string.com_confirm));
			break;

		case 201:
			confirmButton.setEnabled(true);
			confirmButton.setText(getString(R$string.plat_swipe_set));
			hintText.setText(getString(R$string.plat_swipe_open_bluetooth));
			break;

		case 202:
			confirmButton.setEnabled(false);
			confirmButton.setText(getString(R$string.com_confirm));
			break;
		case 203:
			confirmButton.setEnabled(true);
			confirmButton.setText(getString(R$string.plat_swipe_try_again));
			hintText.setText(getString(R$string.plat_swipe_bluetooth_not_found));
			break;

		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// Each state is drawn first. After that, 200 re-checks the adapter and becomes 201 or 202,
		// and 202 starts discovery.
		int state = message.what;
		updateViewState(state);
		switch (state) {
		case 200:
			sendStateMessage(bluetoothAdapter.isEnabled() == false ? 201 : 202);
			break;
		case 202:
			startSearch();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well, which does nothing for
		// a plain Handler.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R$layout.activity_choose_bluetooth_device);
		navigationBar.setTitle(R$string.plat_swipe_connect_bluetooth);
		handler = new Handler(this);
		
		finishLayout = (LinearLayout) findViewById(R$id.bluetooth_loading_finish_ll);
		loadingLayout = (LinearLayout) findViewById(R$id.bluetooth_loading_ll);
		searchLayout = (LinearLayout) findViewById(R$id.bluetooth_search_ll);
		hintText = (TextView) findViewById(R$id.bluetooth_hint);
		confirmButton = (Button) this.findViewById(R$id.id_common_guide_button);
		confirmButton.setText(R$string.com_confirm);
		confirmButton.setOnClickListener(this);

		listView = (ListView) findViewById(R$id.list_view);
		listView.setAdapter(deviceAdapter);
		searchView = findViewById(R$id.search);
		searchView.setOnClickListener(this);

		helpView = findViewById(R$id.help);
		helpView.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R$id.bluetooth_id_progressBar);
		swiperDetector.setListener(this);
		// With the adapter off, enable() is requested and the loading layout shown. State 200 is
		// sent after 2000 ms to check again; if Bluetooth is still off, 200 moves to 201.
		if (bluetoothAdapter.isEnabled()) {
			sendStateMessage(202);
		} else {
			bluetoothAdapter.enable();
			updateViewState(200);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					sendStateMessage(200);
				}
			}, 2000);
		}
	}

	@Override
	protected void onViewClicked(View view) {
		super.onViewClicked(view);
		if (view == searchView) {
			if (searching) {
				ToastUtil.showToast(this,
						getString(R$string.plat_swipe_searching));
			} else {
				sendStateMessage(202);
			}
		} else if (view == helpView) {
			Intent intent = new Intent(this, ProtocalActivity.class);
			intent.putExtra("protocalKey",
					EProtocalType.SWIPE_INTRODUCE);
			startActivity(intent);
		} else if (view == confirmButton) {
			// The label set by updateViewState acts as the state here, so each branch matches one
			// label: confirm connects, set opens the Bluetooth settings, and try again restarts
			// the search.
			String text = confirmButton.getText().toString();
			if (text.equals(getString(R$string.com_confirm))) {
				if (swiperDetector != null) {
					swiperDetector.cancelDiscovery();
				}
				swipeLauncher.setSwiperType(ESwiperType.Bluetooth.toString());
				// Relies on selectedIndex being a valid position; the adapter enables the confirm
				// button only once a row has been chosen.
				BluetoothDevice device = devices.get(selectedIndex);
				// On a successful connect, the device name is saved and a KSN read begins, with
				// this activity as the listener whose onKsnResult closes the screen.
				if (SwiperManager.getInstance(swipeLauncher).connect(device.getAddress())) {
					swipeLauncher.setDeviceName(device.getName());
					swipeLauncher.setGettingKsn(true);
					swipeLauncher.getKsn(this);
				} else {
					ToastUtil.showToast(SwipeChooseBlueToothActivity.this,
							R$string.plat_select_swipe_connect_failed);
				}
			} else if (text.equals(getString(R$string.plat_swipe_set))) {
				if (bluetoothAdapter.isEnabled()) {
					sendStateMessage(202);
				} else {
					// Request code 111 lets onActivityResult recognise the return from the
					// Bluetooth settings.
					startActivityForResult(new Intent(
							Settings.ACTION_BLUETOOTH_SETTINGS), 111);
				}
			} else if (text.equals(getString(R$string.plat_swipe_try_again))) {
				sendStateMessage(202);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Searching resumes only after returning from settings with Bluetooth now on; any other
		// result or request code falls back to state 201.
		if (requestCode == 111 && bluetoothAdapter.isEnabled() == true) {
			sendStateMessage(202);
		} else {
			sendStateMessage(201);
		}
	}

	@Override
	public void onDevicesFound(List list, BluetoothDevice device) {
		// A null device marks the end of discovery: searching is cleared and the spinner hidden.
		// Otherwise the full list replaces the current devices, and setting the adapter again
		// redraws the rows.
		if (detecting) {
			if (device == null) {
				searching = false;
				setProgressVisible(false);
			} else {
				devices.clear();
				devices.addAll(list);
				listView.setAdapter(deviceAdapter);
			}

			// An empty list shows the not-found state 203 in either case; for example, discovery
			// ending with no readers found.
			if (list.isEmpty()) {
				sendStateMessage(203);
			}
		}

	}

	@Override
	public void onStatus(String s, Object obj) {
	}

	@Override
	public void onDetected(SwiperDetector detector) {
	}

	@Override
	public void onRemoved(SwiperDetector swiperDetector) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the detector that startSearch started.
		swiperDetector.stop();
	}

	@Override
	public SwiperController getController() {
		// Returns null, so this screen supplies no controller.
		return null;
	}

	@Override
	public void onKsnResult(String tips) {
		// The KSN from the reader is saved, the getting flag cleared and the stored data reset
		// before the screen closes.
		swipeLauncher.setGettingKsn(false);
		swipeLauncher.setKsn(tips);
		swipeLauncher.setGettingKsn(false);
		swipeLauncher.setData((JSONObject) null);
		this.finish();
	}

	@Override
	public void onKsnStart() {
		// 加载提示框提示操作
		dialogController.showProgressDialog(this, getResources().getString(
				R$string.plat_select_swipe_getksn_title), getResources()
				.getString(R$string.plat_select_swipe2));
	}

	@Override
	public FragmentActivity getActivity() {
		return this;
	}

}
