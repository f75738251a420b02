// Stand-in for Google Play services' maps (not served by any registry): a line on the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final GoogleMap mMap;
    public final List<LatLng> points;
    public final int color;
    public final float width;

    public Polyline(GoogleMap map, PolylineOptions options) {
        mMap = map;
        points = new ArrayList<LatLng>(options.points);
        color = options.color;
        width = options.width;
    }

    public void remove() {
        mMap.polylines.remove(this);
    }
}
