/*
 * Plain value holder for one location fix; its setters are package-private, so only classes in
 * com.norretix fill it in.
 */
package com.norretix;

public class TSLocation {

	private double latitude; // 纬度

	private double longitude; // 经度

	private float accuracy; // 精度

	private String address; // 地址

	private int provider; // 定位方式

	public double getLatitude() {
		return latitude;
	}

	void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	/**
	 * Accuracy and provider have no getters; outside code sees them only through toString.
	 */
	void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * Holds either a remapped code such as 0, 1 or -1, or a raw type code passed through from
	 * LocationServices.
	 */
	void setProvider(int locType) {
		this.provider = locType;
	}

	public String getAddress() {
		return address;
	}

	void setAddress(String address) {
		this.address = address;
	}
	
    @Override
    public String toString() {
        return "latitude = " + this.latitude + ","
                + "longitude = " + this.longitude + ","
                + "Provider = " + this.provider + ","
                + "accuracy = " + this.accuracy + ","
                + "address = " + this.address;
    }

}
