// Stand-in for the Baidu location SDK (not served by any registry): a location fix. The position is a setting: system properties baidu.location.lat, .lon, .province, .city, .district and .street.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final double mLatitude = Double.parseDouble(System.getProperty("baidu.location.lat", "34.7466"));
	private final double mLongitude = Double.parseDouble(System.getProperty("baidu.location.lon", "113.6253"));
	private final String mProvince = System.getProperty("baidu.location.province", "河南省");
	private final String mCity = System.getProperty("baidu.location.city", "郑州市");
	private final String mDistrict = System.getProperty("baidu.location.district", "金水区");
	private final String mStreet = System.getProperty("baidu.location.street", "花园路");

	public int getLocType() {
		return TypeGpsLocation;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}

	public String getStreet() {
		return mStreet;
	}

	public String getAddrStr() {
		return mProvince + mCity + mDistrict + mStreet;
	}
}
