// Stand-in for Google Play services' maps (not served by any registry): a marker keeps the values
// its options had when it was added ("m0", "m1", ... in the order added).
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap mMap;
    private final String mId;
    public final LatLng position;
    public final String title;
    public final boolean draggable;
    public final BitmapDescriptor icon;
    public boolean infoWindowShown;

    public Marker(GoogleMap map, String id, MarkerOptions options) {
        mMap = map;
        mId = id;
        position = options.position;
        title = options.title;
        draggable = options.draggable;
        icon = options.icon;
    }

    public String getId() {
        return mId;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void remove() {
        mMap.markers.remove(this);
    }
}
