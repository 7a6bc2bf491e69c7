/*
 * Supplies views for the map's markers: a returns null, and b returns the owning MapFragment's
 * infoView field.
 */
package name.zuy.android.widget.dnn.map;

import android.view.View;

import com.google.android.gms.maps.h;
import com.google.android.gms.maps.model.d;

class InfoWindowAdapter implements h {
	MapFragment owner;
	InfoWindowAdapter(MapFragment mapFragment) {
	    this.owner = mapFragment;
	}

	@Override
	public View a(d marker) {
		return null;
	}

	@Override
	public View b(d marker) {
		return owner.marker.b() ? owner.infoView : owner.infoView;
	}
}
