/*
 * Shows a map centred on the stored coordinates with a flag marker. A tap drops a marker titled
 * with the sunset time for that point and starts SunMoonTask for it. The inflater override hands
 * this fragment to the nested SupportMapFragment's a method. The map object arrives later in a(c),
 * which stores it in map, so setupMap and a(LatLng) depend on that call having come first.
 */
package name.zuy.android.widget.dnn.map;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;

import name.zuy.android.ads.AdsManager;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Coordinate;
import name.zuy.android.widget.dnn.model.SunMoonInfo;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

public class MapFragment extends android.support.v4.app.k implements com.google.android.gms.maps.i,
        com.google.android.gms.maps.j, com.google.android.gms.maps.k, com.google.android.gms.maps.m {

    View infoView;
    private com.google.android.gms.maps.c map;
    private View mapView;

    /**
     * Set on each tap in a(LatLng), together with infoView; unlike map, both fields are
     * package-visible.
     */
    com.google.android.gms.maps.model.d marker;
    
    public static MapFragment newInstance() {
        return new MapFragment();
    }

    /**
     * Passes this fragment to the map as two of its listener interfaces, along with a
     * MarkerClickListener and an InfoWindowAdapter built around it. It runs only from a(c), after
     * map has been assigned.
     */
    private void setupMap() {
        map.a((com.google.android.gms.maps.i) this);
        map.a((com.google.android.gms.maps.j) this);
        map.a(new MarkerClickListener(this));
        map.a(new InfoWindowAdapter(this));
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	// A nonzero result from com.google.android.gms.common.d.a returns no view, so none of the
    	// map setup below runs.
    	if (com.google.android.gms.common.d.a(c().getApplicationContext()) != 0) {
    		return null;
    	}

        // A view kept from an earlier call is detached from its previous parent before a new one
        // is inflated, so it is not left inside an old container.
        if (mapView != null) {
            ViewGroup parent = (ViewGroup) mapView.getParent();
            if (parent != null) {
                parent.removeView(mapView);
           }
        }
        try {
        	mapView = inflater.inflate(R.layout.map, container, false);
        } catch (InflateException e) {
        	
        }

        c().f();
        ((SupportMapFragment) e().a(R.id.mapfragment)).a(this);

        return mapView;
    }
    
    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        map = googleMap;
        
        final float latitude = SettingsStore.getLatitude(c());
        final float longitude = SettingsStore.getLongitude(c());
        googleMap.a(com.google.android.gms.maps.b.a(new LatLng(latitude, longitude), 16.0f));
        googleMap.a(new MarkerOptions()
                .a(com.google.android.gms.maps.model.b.a(R.drawable.flag))
                .a(0.0f, 1.0f)
                .a(new LatLng(latitude, longitude)));
        
        setupMap();
    }
    
    // Places a marker at the given position and starts loading its info
    @Override
    public void a(LatLng pos) {
        // The sunset in the marker title is computed for the tapped point at the current moment.
        Calendar now = Calendar.getInstance();
        SunMoonInfo sunMoonInfo = new SunMoonInfo(new Coordinate(pos.a, pos.b), now);
        map.a();
        marker = map.a(new MarkerOptions()
            .a(pos)
            .a("Day&Night: " + sunMoonInfo.getSunset()));
        infoView = b((Bundle) null).inflate(R.layout.mapinfo, null);

        new SunMoonTask(this).execute(pos);
    }

    @Override
    public void b(LatLng pos) {
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.d marker) {
        return false;
    }

	@Override
	public void j() {
	    super.j();
	    new AdsManager().trackScreen("name.zuy.android.widget.dnn.ads.ViewMap", c().getApplication());
	}

}
