/*
 * Base class for provider adapters. It holds the settings LocationServer applies before start, the
 * handler and looper that start stores, and the weight subclasses use to scale accuracy. deliver
 * routes converted fixes back to the handler.
 */
package com.ixnofen.location.server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

abstract class Locator {
	/** protected location handler */
	protected LocationHandler handler;
	protected Looper looper;
	/** location provider */
	protected int providerId;
	/** location interval */
	protected int interval = 3000;
	/** locator weight */
	protected float weight = 1.0F;
	/** need address */
	protected boolean needAddress = true;
	/** open gps module */
	protected boolean openGps = true;

	public Locator(int providerId) {
		this.providerId = providerId;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public abstract void start(Context context, LocationHandler handler,
			Looper looperToUse);

	protected void deliver(final SosLocation location) {
		// With a looper the call is posted, so the handler runs on that looper's thread. Without
		// one it runs synchronously on whichever thread called deliver.
		if (looper != null) {
			Handler handler = new Handler(looper);
			handler.post(new Runnable() {

				@Override
				public void run() {
					Locator.this.handler.onLocation(location);
				}
			});
		} else {
			handler.onLocation(location);
		}
	}

	public abstract void stop();
}
