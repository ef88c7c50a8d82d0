/*
 * Callback that receives each converted TSLocation from either location source.
 */
package com.norretix;

public interface LocationServices$LocationListener {
	public void onLocation(TSLocation location);
}
