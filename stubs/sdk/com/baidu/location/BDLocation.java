/* Stand-in for the Baidu location SDK's fix: a position, its accuracy, address and city. */
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;
	private final String city, address;

	BDLocation(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return 30f;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return address;
	}
}
