// Stand-in for Google Maps' GoogleMap (a renderer): it draws nothing and keeps the camera and the
// markers it is given, so that they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;
    private final UiSettings uiSettings = new UiSettings();

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public static class UiSettings {
        public boolean myLocationButton;
        public boolean zoomControls;

        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButton = enabled;
        }

        public void setZoomControlsEnabled(boolean enabled) {
            zoomControls = enabled;
        }
    }
}
