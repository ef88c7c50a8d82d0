/*
 * Callback through which LocationServer hands each SosLocation to a client.
 */
package com.ixnofen.location.server;

public interface IxnofenLocationListener {
    public void onLocation(SosLocation location);
}
