/*
 * Holds a latitude and longitude as BigDecimal values; SunMoonInfo passes one to SunCalculator.
 */
package name.zuy.android.widget.dnn.model;

import java.math.BigDecimal;

public class Coordinate {
	
	private BigDecimal latitude;
	private BigDecimal longitude;

	public Coordinate(double latitude, double longitude) {
		// new BigDecimal(double) keeps the double's exact binary value, so 0.1 gives
		// 0.1000000000000000055511151231257827021181583404541015625.
		this.latitude  = new BigDecimal(latitude);
		this.longitude = new BigDecimal(longitude);
		
	}

	public BigDecimal getLatitude() {
		return latitude;
	}

	public BigDecimal getLongitude() {
		return longitude;
	}
}
