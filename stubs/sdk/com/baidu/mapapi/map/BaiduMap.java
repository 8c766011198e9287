// Stand-in for the Baidu map SDK (not served by any registry): the map's state: its centre and scale, the markers added (kept in a list) and the info window shown.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final View mView;
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private LatLng mCenter = new LatLng(0, 0);
	private double mDegreesPerPixel = 0.0001;
	private InfoWindow mInfoWindow = null;
	private OnMarkerClickListener mMarkerClickListener = null;
	private OnMyLocationClickListener mMyLocationClickListener = null;
	private OnMapClickListener mMapClickListener = null;
	private OnMapStatusChangeListener mStatusChangeListener = null;

	BaiduMap(View view) {
		mView = view;
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMyLocationClickListener {
		boolean onMyLocationClick();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	/** This map draws no own-location layer, so its settings are not kept. */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	/** Centres the map on the bounds and fits them into the view; there is no animation. */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		LatLngBounds bounds = update.bounds;
		mCenter = new LatLng((bounds.northeast.latitude + bounds.southwest.latitude) / 2,
				(bounds.northeast.longitude + bounds.southwest.longitude) / 2);
		double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
				bounds.northeast.longitude - bounds.southwest.longitude);
		int size = Math.min(mView.getWidth(), mView.getHeight());
		if (span > 0 && size > 0) {
			mDegreesPerPixel = span / size;
		}
	}

	public void clear() {
		mMarkers.clear();
		mInfoWindow = null;
	}

	/** Only markers are drawn on this map, so every overlay added is a Marker. */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = new Marker(this, ((MarkerOptions) options).mPosition);
		mMarkers.add(marker);
		return marker;
	}

	void removeMarker(Marker marker) {
		mMarkers.remove(marker);
	}

	/** The markers on the map, in the order they were added. */
	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public Projection getProjection() {
		return new Projection(mCenter, mDegreesPerPixel, mView.getWidth(), mView.getHeight());
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	public void setOnMyLocationClickListener(OnMyLocationClickListener listener) {
		mMyLocationClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mMapClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		mStatusChangeListener = listener;
	}
}
