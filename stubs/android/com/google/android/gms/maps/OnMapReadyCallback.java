// Stand-in for Google Maps' OnMapReadyCallback: the callback SupportMapFragment.getMapAsync calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
