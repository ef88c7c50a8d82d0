/*
 * Forwards each call to an object made by MobileMSR.newInstance. The delegate is stored in a
 * static field, so a new controller replaces the delegate used by every existing instance. Apart
 * from deleteCSwiper, the methods use delegate without a null check. They must therefore be called
 * after construction and before deleteCSwiper.
 */
package com.fenvetix.cswiper6;

import android.content.Context;

import com.newland.mobjack_me30e.MobileMSR;

/**
 * Cswiper Controller,控制CSwiper的API。<br/>
 * 所有调用都转发给由{@link MobileMSR#newInstance}创建的底层对象。<br/>
 * 最后，调用 <br/>
 * {@link #deleteCSwiper()}<br/>
 * 来销毁底层对象。<br/>
 *
 */
public final class CSwiperController extends MobileMSR  {
	private static MobileMSR delegate = null;
	
	/**
	 * 创建一个CSwiperController。<br/>
	 * 
	 * @param listener
	 *            传递CSwiper事件的监听器
	 */
	public CSwiperController(Context context,
			CSwiperController$CSwiperStateChangedListener listener) {
        // The listener is passed to the delegate, which delivers events to it.
        delegate = MobileMSR.newInstance(context,listener);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteCSwiper() {
		if (delegate != null) {
			delegate.deleteCSwiper();
		}
		// Cleared even if it was already null, so repeated calls do nothing further.
		delegate = null;
	}

	@Override
	public void setDetectDeviceChange(boolean bDetect) {
		delegate.setDetectDeviceChange(bDetect);
	}

	@Override
	public boolean detectDeviceChange() {
		return delegate.detectDeviceChange();
	}

	@Override
	public CSwiperController$CSwiperControllerState getCSwiperState() {
		return delegate.getCSwiperState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean setStartParameter(int timeout, Object obj) {
		// The delegate's result is returned unchanged.
		return delegate.setStartParameter(timeout,obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startCSwiper() {
		delegate.startCSwiper();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startCSwiper(String amount) {
		delegate.startCSwiper(amount);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void startInputPIN() {
		delegate.startInputPIN();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void stopCSwiper() {
		delegate.stopCSwiper();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isDevicePresent() {
		return delegate.isDevicePresent();
	}

	@Override
	public String getCSwiperKsn() {
		return delegate.getCSwiperKsn();
	}
	
	@Override
	public void resetScreen()
	{
		delegate.resetScreen();
	}

}
