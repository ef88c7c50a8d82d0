package com.ixnofen.location.server;

/**
 * 定位结果处理接口
 * */
public interface LocationHandler {

	/**
	 * @param location
	 *            定位结果
	 * */
	void onLocation(SosLocation location);

}
