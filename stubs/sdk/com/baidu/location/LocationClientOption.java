/* Stand-in for the Baidu location SDK's option class (the device's location service is not available here). */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean open) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	/** Milliseconds between fixes; under 1000, one fix only. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
