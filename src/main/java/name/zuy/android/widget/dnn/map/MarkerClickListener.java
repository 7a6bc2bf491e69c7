/*
 * Stores the marker passed to a as the owning MapFragment's current marker, clears its infoView,
 * and returns false.
 */
package name.zuy.android.widget.dnn.map;

import com.google.android.gms.maps.k;
import com.google.android.gms.maps.model.d;

class MarkerClickListener implements k {
	MapFragment owner;
	MarkerClickListener(MapFragment mapFragment) {
	    this.owner = mapFragment;
	}

	@Override
	public boolean a(d marker) {
		owner.marker = marker;
		owner.infoView = null;
		return false;
	}
}
