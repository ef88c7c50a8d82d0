/*
 * Singleton hub that runs all locators on one background HandlerThread and fans each fix out to
 * the registered client listeners. addListener and removeListener post their work onto that
 * thread, and locators deliver onto the same looper, so the wrapper list is only changed there.
 * The first registration starts every locator. When a delivery or a removal finds no live wrapper
 * left, all locators are stopped, and the next registration creates fresh ones.
 */
package com.ixnofen.location.server;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * main entrance for whole module
 * */
public class LocationServer implements LocationHandler {
	private Context context;

	/* provider ids, see LocatorFactory: 101/102 Mapbar, 100 Baidu, 103 Tencent */
	private int[] providerIds = { 101, 100, 102, 103 };

	private List<Locator> locators;

	private HandlerThread thread;
	private Looper looper;
	private Handler handler;
	private List<IxnofenLocationListenerWrapper> listenerWrappers = new ArrayList<>();

	private int interval = 10000;
	private boolean needAddress = true;
	private boolean openGps = true;

	private LocationServer(Context context) {
		locators = new ArrayList<>(4);
		this.context = context;
		thread = new HandlerThread("IxnofenLocationManager");
		thread.start();
		looper = thread.getLooper();
		handler = new Handler(looper);
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	private static LocationServer instance;

	public static LocationServer getInstance(Context context) {
		LocationServer ret = null;
		// A null context yields null. A later call with another context replaces the stored one,
		// which only affects locators started afterwards.
		if (context != null) {
			if (instance == null) {
				instance = new LocationServer(context);
			} else {
				instance.context = context;
			}
			ret = instance;
		}
		return ret;
	}

	@Override
	public void onLocation(SosLocation location) {
		Iterator<IxnofenLocationListenerWrapper> iterator = listenerWrappers.iterator();
		int aliveCount = 0;
		IxnofenLocationListenerWrapper current;
		while (iterator.hasNext()) {
			current = iterator.next();
			if (!current.isAlive()) {
				iterator.remove();
			} else {
				current.deliver(location);
				aliveCount++;
			}
		}
		// Zero means every listener was collected and the list is now empty, so the next
		// addListener restarts the locators.
		if (aliveCount == 0) {
			stopAllLocators();
		}
	}

	private void startAllLocators() {
		Log.d("LocationServer", "startAllLocators");
		// Old locator objects are discarded, and each start builds new ones with the current
		// settings. Each locator gets this server and the worker looper, so its fixes return
		// through onLocation on that thread.
		locators.clear();
		Locator locator;
		for (int id : providerIds) {
			locator = LocatorFactory.create(id);
			locator.setNeedAddress(needAddress);
			locator.setInterval(interval);
			locator.setOpenGps(openGps);
			locator.start(context, this, looper);
			locators.add(locator);
		}
	}

	private void stopAllLocators() {
		Log.d("LocationServer", "stopAllLocators");
		for (Locator locator : locators) {
			locator.stop();
		}
	}

	private void registerWrapper(IxnofenLocationListenerWrapper listener) {
		// Locators run only while at least one wrapper exists, so they start on the change from an
		// empty list to one entry.
		if (listenerWrappers.size() == 0) {
			listenerWrappers.add(listener);
			startAllLocators();
		} else {
			listenerWrappers.add(listener);
		}
	}

	public void addListener(IxnofenLocationListener listener, Looper looper) {
		final IxnofenLocationListenerWrapper listenerWrapper = new IxnofenLocationListenerWrapper(
				listener, looper);
		handler.post(new Runnable() {

			@Override
			public void run() {
				registerWrapper(listenerWrapper);
			}
		});
	}

	private void unregisterListener(IxnofenLocationListener listener) {
		Iterator<IxnofenLocationListenerWrapper> iterator = listenerWrappers.iterator();
		IxnofenLocationListenerWrapper wrapper;
		int aliveCount = 0;
		while (iterator.hasNext()) {
			wrapper = iterator.next();
			// One pass removes every wrapper of the given listener and also prunes collected ones.
			// If none remain, the locators stop.
			if (!wrapper.isAlive() || wrapper.wraps(listener)) {
				iterator.remove();
			} else {
				aliveCount++;
			}
		}
		if (aliveCount == 0) {
			stopAllLocators();
		}
	}

	public void removeListener(final IxnofenLocationListener listener) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				unregisterListener(listener);
			}
		});
	}
}
