/*
 * Edits the widget's settings: a location given as a city name or as latitude and longitude, the
 * icon pack, time visibility and clickability. Coordinates can come from typing, a city pick
 * geocoded by GeocodeTask, a GPS fix or the map picker result; the coordinate fields and
 * checkboxes are written to SettingsStore in k(), which also refreshes any existing widgets. The
 * GPS search runs through package-visible fields shared with the listener classes:
 * GpsButtonListener sets locationManager and progressDialog, and then startGpsListening and
 * stopGpsListening add and remove this fragment and a GpsStatusListener.
 */
package name.zuy.android.widget.dnn.map;

import a.a.a.a.i;
import a.a.a.a.s;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;

import name.zuy.android.ads.AdsManager;
import name.zuy.android.widget.dnn.AppRater;
import name.zuy.android.widget.dnn.WidgetProvider;
import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.adapters.PackSpinnerAdapter;
import name.zuy.android.widget.dnn.adapters.PlacesAutocompleteAdapter;
import name.zuy.android.widget.dnn.model.Place;
import name.zuy.android.widget.dnn.prefs.SettingsStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the LocationListener for GPS updates; of its four callbacks, only onLocationChanged
 * has a body.
 */
public class SettingsFragment extends android.support.v4.app.k implements LocationListener {

    private AutoCompleteTextView cityField;
    private CheckBox timeVisibilityBox;
    private CheckBox clickableBox;
    private ImageButton locateButton;
    private ImageButton mapButton;
        
    EditText latitudeField;
    EditText longitudeField;

    private View contentView;

    /**
     * Kept so that stopGpsListening can unregister the same callback instance that
     * startGpsListening registered.
     */
    private GnssStatus.Callback gpsListener;

    /**
     * Set by GpsButtonListener or j() before each startGpsListening call, and cleared to null by
     * stopGpsListening.
     */
    LocationManager locationManager;

    /**
     * Request code sent with the map picker intent and checked in the a(int, int, Intent)
     * override.
     */
    static int requestCode = 0x1234;
    private static boolean flagEnabled = false;

    /**
     * When this is non-null and showing, a GPS search is in progress; j() and k() use that test to
     * restart or stop listening.
     */
    ProgressDialog progressDialog = null;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Asks whether to open the GPS settings. setCancelable(false) leaves only the yes and no
     * buttons, handled by GpsSettingsListener and DialogCancelListener.
     */
    final void showGpsDialog(){ 
    	AlertDialog.Builder builder = new AlertDialog.Builder(c()); 
        builder.setMessage(d().getString(R.string.gps_question))
                .setCancelable(false)
                .setPositiveButton(d().getString(R.string.dialog_yes),
                		new GpsSettingsListener(this))
                .setNegativeButton(d().getString(R.string.dialog_no),
                		new DialogCancelListener(this));
        AlertDialog alert = builder.create(); 
        alert.show();
    } 
      
    /**
     * An empty or unreadable coordinate field, such as a lone minus sign, is stored as 0, and a
     * stored 0 is shown as an empty field on load, so 0 means unset.
     */
    private void saveSettings(){
        String latitude = latitudeField.getText().toString();
        String longitude = longitudeField.getText().toString();
                
        // Each coordinate is parsed in its own try, so an unparseable latitude still lets a valid
        // longitude be stored.
        try {
        	SettingsStore.setLatitude(c().getApplicationContext(), Float.parseFloat(latitude));
        } catch (NumberFormatException e) {
        	SettingsStore.setLatitude(c().getApplicationContext(), 0);
        }

        try {
            SettingsStore.setLongitude(c().getApplicationContext(), Float.parseFloat(longitude));
        } catch (NumberFormatException e) {
        	SettingsStore.setLongitude(c().getApplicationContext(), 0);
        }

        SettingsStore.setShowTime(c().getApplicationContext(), timeVisibilityBox.isChecked());

        SettingsStore.setClickable(c().getApplicationContext(), clickableBox.isChecked());
                
        // Any existing WidgetProvider widget ids get an immediate onUpdate, so the saved values
        // show at once; when there are no ids, nothing is called.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(c().getApplicationContext());
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(c().getApplicationContext(), WidgetProvider.class));
            
        if (ids.length > 0) {
            new WidgetProvider().onUpdate(c().getApplicationContext(), appWidgetManager, ids);
        }
    }

    /**
     * Requests the geocode JSON for the address, reads the whole reply, and copies the first
     * result's location into a new Place. A URL or I/O failure, or a reply that cannot be parsed
     * or lacks results[0].geometry.location, returns the Place as its constructor left it.
     */
    Place geocodeAddress(final String address) {
    	Place location = new Place();
        HttpURLConnection conn = null;
        StringBuilder jsonResultString = new StringBuilder();

        try {
            // The address is URL-encoded as UTF-8 into the address parameter; for example, "New
            // York" becomes &address=New+York.
            String encodedString = "&address=" + URLEncoder.encode(address, "utf8");
            // The host comes from the maps.api system property when it is set; otherwise the
            // default host is used.
            URL url = new URL(System.getProperty("maps.api", "http://maps.googleapis.com") + "/maps/api/geocode/json?sensor=false" + encodedString);
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader inStreamReader = new InputStreamReader(conn.getInputStream());

            // The reply is read in 1024-char chunks, and count bounds each append, so a short
            // final read adds only the chars actually read.
            final int size = 1024;
            char[] buffer = new char[size];          
            int count;
            while((count = inStreamReader.read(buffer)) != -1) {
            	jsonResultString.append(buffer, 0, count);
            }
        } catch (MalformedURLException e) {
            return location;
        } catch (IOException ioe) {
            return location;
        } finally {
            // The finally block disconnects on every path, including the early returns from the
            // catch blocks.
            if(conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonResultString.toString());
            JSONArray resultJsonArray = jsonObj.getJSONArray("results");
            
            // A missing key or an empty results array makes getJSONArray or getJSONObject throw a
            // JSONException, caught below, so location stays as constructed.
            if (null != resultJsonArray
            		&& resultJsonArray.getJSONObject(0) != null
            		&& resultJsonArray.getJSONObject(0).getJSONObject("geometry") != null
            		&& resultJsonArray.getJSONObject(0).getJSONObject("geometry").getJSONObject("location") != null) {
                location.setLatitude(resultJsonArray.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                location.setLongitude(resultJsonArray.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
            }
        } catch (JSONException e) {
        }

        return location;
    }

    /**
     * Asks for GPS updates with 0 ms and 0 m minimums, so every fix reaches onLocationChanged. It
     * also registers a GpsStatusListener, which puts satellite counts in the progress message.
     * locationManager must already be set.
     */
    void startGpsListening() {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        
        gpsListener = new GpsStatusListener(this);
        locationManager.registerGnssStatusCallback(gpsListener);
    }
    
    /**
     * Removes both registrations made by startGpsListening and clears locationManager; the next
     * start therefore needs it assigned again, as GpsButtonListener and j() do.
     */
    public void stopGpsListening() {
    	locationManager.removeUpdates(this);
    	locationManager.unregisterGnssStatusCallback(gpsListener);
        locationManager = null;
    }
    
    @TargetApi(11)
    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.location_activity, null);
        
        AppRater.showRatingDialogIfDue(c());


        final float settingLatitude = SettingsStore.getLatitude(c());
        final float settingLongitude = SettingsStore.getLongitude(c());
        final String settingCity = SettingsStore.getCityTitle(c());
        final boolean settingShowTime = SettingsStore.isShowTime(c());
        final boolean settingMakeClickable = SettingsStore.isClickable(c());
        final int settingPackId = SettingsStore.getIconPack(c());

        final String packNames[] = {
        		"pack 1",
        		"pack 2"
        		};
        final Spinner packSpinner = (Spinner) contentView.findViewById(R.id.spinner);
        packSpinner.setAdapter(new PackSpinnerAdapter(c(), R.layout.rowspinner, packNames));
                
        packSpinner.setPrompt(d().getString(R.string.theme_pack));

        // The stored pack id is used as the spinner position, the reverse of PackSelectListener,
        // which saves the position as the id.
        packSpinner.setSelection(settingPackId);

        packSpinner.setOnItemSelectedListener(new PackSelectListener(this));

        //Initialize autocomplete city name dropdown widget
        cityField = (AutoCompleteTextView) contentView.findViewById(R.id.city);
        cityField.setAdapter(new PlacesAutocompleteAdapter(c(), R.layout.list_item));
        cityField.setOnItemClickListener(new CityClickListener(this));
        cityField.setText(settingCity);

        latitudeField = (EditText) contentView.findViewById(R.id.latitude);
        if (settingLatitude != 0) {
            latitudeField.setText(Float.toString(settingLatitude));
        }
        
        longitudeField = (EditText) contentView.findViewById(R.id.longitude);
        if (settingLongitude != 0) {
            longitudeField.setText(Float.toString(settingLongitude));
        }
        
        timeVisibilityBox = (CheckBox) contentView.findViewById(R.id.time_visibility);
        timeVisibilityBox.setChecked(settingShowTime);
        
        clickableBox = (CheckBox) contentView.findViewById(R.id.make_clickable);
        clickableBox.setChecked(settingMakeClickable);
        
        locateButton = (ImageButton) contentView.findViewById(R.id.get_location);
        locateButton.setOnClickListener(new GpsButtonListener(this));

        mapButton = (ImageButton) contentView.findViewById(R.id.get_location_map);
        // The map button stays hidden unless com.google.android.gms.common.d.a returns 0; only
        // then does it become visible with a MapSelectClickListener. MapFragment uses the same
        // check before inflating its map.
        mapButton.setVisibility(View.GONE);
        int isServiceAvailable = com.google.android.gms.common.d.a(c().getApplicationContext());
        if (0 == isServiceAvailable) {
        	mapButton.setVisibility(View.VISIBLE);
            mapButton.setOnClickListener(new MapSelectClickListener(this));
        }

        s config = new s();
        config.a(500L);
        
        i sequence = new i(c(), "SettingsShowcaseSequence");
        sequence.a(config);
        
        // Steps are added in resource order, step_01 through step_09, each with a view argument
        // except steps 01, 03 and 09.
        sequence.a(d().getString(R.string.step_01), d().getString(R.string.next_button_text));
        sequence.a(cityField,
                d().getString(R.string.step_02),
                d().getString(R.string.got_it_button_text),
                1);
        sequence.a(d().getString(R.string.step_03), d().getString(R.string.next_button_text));
        sequence.a(latitudeField,
                d().getString(R.string.step_04),
                d().getString(R.string.next_button_text),
                1);
        sequence.a(longitudeField,
                d().getString(R.string.step_05),
                d().getString(R.string.got_it_button_text),
                1);
        sequence.a(locateButton,
                d().getString(R.string.step_06),
                d().getString(R.string.got_it_button_text));
        sequence.a(packSpinner,
                d().getString(R.string.step_07),
                d().getString(R.string.got_it_button_text),
                1);
        sequence.a(timeVisibilityBox,
                d().getString(R.string.step_08),
                d().getString(R.string.got_it_button_text),
                1);
        sequence.a(d().getString(R.string.step_09), d().getString(R.string.use_it_button_text));

        sequence.b();

        new AdsManager().setupModeSpinner(contentView, c());

        return contentView;
    }
        
    @Override
    public void a(final int reqCode, final int resultCode, final Intent data) {
        // Only a map picker result with RESULT_OK is used. The coordinates go into the fields, not
        // SettingsStore, so they are saved when k() runs saveSettings. A missing extra gives 0,
        // which saveSettings stores as-is.
        if(reqCode == SettingsFragment.requestCode && resultCode == Activity.RESULT_OK) {
            double longitude = data.getDoubleExtra("lon", 0);
            double latitude = data.getDoubleExtra("lat", 0);
            			
            latitudeField.setText(Double.toString(latitude));
            longitudeField.setText(Double.toString(longitude));
        }
    }
    
    /**
     * Stores the coordinates, then looks them up with the platform Geocoder and saves the first
     * address's locality as the city title. If the lookup throws or finds nothing, the previous
     * title stays.
     */
    public void saveLocation(final Context context, final double latitude, final double longitude){
    	// The values are narrowed from double to float for SettingsStore. k() later stores
    	// whatever the coordinate fields hold, which GeocodeTask has set to the same numbers.
    	SettingsStore.setLatitude(c(), (float) latitude);
    	SettingsStore.setLongitude(c(), (float) longitude);

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses = null;
        
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
            
        if (addresses != null && addresses.size() > 0) {
        	SettingsStore.setCityTitle(c(), addresses.get(0).getLocality());
        }
    }
    
	@Override
	public void j() {
	    super.j();
	    // A GPS search that k() stopped goes on while its dialog still shows.
	    if (progressDialog != null && progressDialog.isShowing()) {
	        // The stop in k() set locationManager to null, so it is fetched again before listening
	        // restarts.
	        locationManager = (LocationManager) c().getSystemService(Context.LOCATION_SERVICE);
	        startGpsListening();
	    }
	    new AdsManager().trackScreen("name.zuy.android.widget.dnn.ads.Settings", c().getApplication());
	}

    @Override
    public void k() {
        // Field values are written, and a running GPS search stopped, before the superclass k() runs.
        saveSettings();
        // The stop runs only while the dialog shows, so stopGpsListening is not called when no
        // search was started and locationManager may be null.
        if (progressDialog != null && progressDialog.isShowing()) {
            stopGpsListening();
        }
        super.k();
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Each fix fills the fields, stops listening and dismisses the dialog. Any exception is
        // swallowed, so a failing step skips the steps after it without propagating.
        try {
            latitudeField.setText(Double.toString(location.getLatitude()));
            longitudeField.setText(Double.toString(location.getLongitude()));

            stopGpsListening();
            progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onProviderDisabled(final String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
