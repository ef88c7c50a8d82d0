/* Stand-in for the access scheduler SDK's AccessIP: one address (host and port) to try. */
package com.tencent.beacon.scheduler;

public class AccessIP {

    private final String host;
    private final int port;

    public AccessIP(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
