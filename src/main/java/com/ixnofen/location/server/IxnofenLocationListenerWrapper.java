/*
 * Holds a client listener weakly, together with an optional Handler. LocationServer uses it to
 * forward fixes on the client's looper and to drop entries whose listener has been garbage
 * collected.
 */
package com.ixnofen.location.server;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class IxnofenLocationListenerWrapper {
	private WeakReference<IxnofenLocationListener> listenerRef;
	private Handler handler;

	public IxnofenLocationListenerWrapper(
			IxnofenLocationListener targetListener, Looper looper) {
		listenerRef = new WeakReference<>(targetListener);
		// With a null looper no Handler is made, and deliver calls the listener synchronously on
		// the caller's thread.
		if (looper != null) {
			handler = new Handler(looper);
		}
	}

	public boolean isAlive() {
		return listenerRef.get() != null;
	}

	final void dispatchToListener(SosLocation location) {
		// The referent is read once, so a collection between the check and the call cannot produce
		// a null call target.
		IxnofenLocationListener listener = listenerRef.get();
		if (listener != null) {
			listener.onLocation(location);
		}
	}

	public void deliver(final SosLocation loc) {
		if (handler != null) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					dispatchToListener(loc);
				}
			});
		} else {
			dispatchToListener(loc);
		}
	}

	public boolean wraps(IxnofenLocationListener listener) {
		return listenerRef.get() == listener;
	}
}
