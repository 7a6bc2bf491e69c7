/*
 * Serializable holder for a city name and code plus a latitude and longitude, which stay 0 until
 * set.
 */
package name.zuy.android.widget.dnn.model;

import java.io.Serializable;

public class Place implements Serializable{
	
	private double latitude;
	private double longitude;
	private String cityName;
	private String cityCode;
	
	public Place(String cityName, String cityCode) {
		this.cityName = cityName;
		this.cityCode = cityCode;
	}
	
	/**
	 * Leaves cityName and cityCode null; the explicit zeros equal the field defaults.
	 */
	public Place() {
		this.latitude = 0d;
		this.longitude = 0d;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	/**
	 * Unboxes the Double, so passing null throws NullPointerException; setLongitude behaves the
	 * same way.
	 */
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public String getCityCode() {
		return cityCode;
	}

}
