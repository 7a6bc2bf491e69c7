/*
 * Feeds an autocomplete field from the Google Places autocomplete web service. Its filter calls
 * fetchPredictions off the UI thread with the typed text. fetchPredictions makes a blocking HTTP
 * request and parses the JSON predictions array into Place objects, and the filter stores that
 * list in predictions. getCount, getItem and getView all read predictions rather than the
 * ArrayAdapter's own items.
 */
package name.zuy.android.widget.dnn.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.model.Place;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutocompleteAdapter extends ArrayAdapter implements
		Filterable {

	/**
	 * Read by getCount, getItem and getView, and replaced wholesale by
	 * PredictionFilter.publishResults.
	 */
	ArrayList predictions;
	private Context context;
	private int layoutResId;

	public PlacesAutocompleteAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		layoutResId = textViewResourceId;
		this.context = context;
		predictions = new ArrayList();
	}

	/**
	 * Returns null on a malformed URL, an I/O error, or a body that is not a JSON object with a
	 * predictions array. A bad entry part-way through stops parsing and returns the places read so
	 * far.
	 */
	ArrayList fetchPredictions(String input) {
		HttpURLConnection conn = null;
		char[] buffer = new char[1024];
		StringBuilder jsonResults = new StringBuilder();
		try {
			String key = "YOUR_PLACES_API_KEY";
			// The system property maps.api, if set, replaces the scheme-and-host prefix. The input
			// is URL-encoded as UTF-8 so spaces and non-ASCII letters survive in the query string.
			String urlString = System.getProperty("maps.api", "https://maps.googleapis.com") + "/maps/api/place/autocomplete/json?sensor=false&key=" + key
			+ "&input=" + URLEncoder.encode(input, "utf8");
			
			URL url = new URL(urlString);

			conn = (HttpURLConnection) url.openConnection();
			// Reads with the platform default charset, 1024 chars at a time.
			InputStreamReader in = new InputStreamReader(conn.getInputStream());

			int read;
			while ((read = in.read(buffer)) != -1) {
				jsonResults.append(buffer, 0, read);
			}
		} catch (MalformedURLException e) {
			return null;
		} 
		 catch (IOException e) {
			return null;
		} finally {
			// Disconnect runs on every path, including the early returns above.
			if (conn != null) {
				conn.disconnect();
			}
		}

		try {
			JSONObject jsonObj = new JSONObject(jsonResults.toString());
			JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
			ArrayList result = new ArrayList(predsJsonArray.length());
			try {
				for (int i = 0; i < predsJsonArray.length(); i++) {
					// Each Place gets the first term's value and the prediction's full
					// description.
					result.add(new Place(predsJsonArray.getJSONObject(i).getJSONArray("terms").getJSONObject(0).getString("value"), predsJsonArray.getJSONObject(i).getString("description")));
				}
			} catch (JSONException e) {
			}
			return result;
		} catch (JSONException e) {
		}
		return null;	
	}

	public String getPrediction(int position) {
		// Returns the Place's city code, so getItem yields this string rather than the Place.
		return ((Place) predictions.get(position)).getCityCode();
	}

	@Override
	public int getCount() {
		return predictions.size();
	}

	@Override
	public Filter getFilter() {
		return new PredictionFilter(this);
	}

	@Override
	public Object getItem(int position) {
		return getPrediction(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused when one is given; only a null convertView inflates a new
		// layout.
		if (convertView == null) {
			// The context is cast to Activity, so it must be one whenever a row is inflated.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			convertView = inflater.inflate(layoutResId, parent, false);
		}
		// Lookup view for data population
		TextView txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
		TextView txtDescription = (TextView) convertView.findViewById(R.id.txtDescription);
		
		// Populate the data into the template view using the data object
		
		String city = ((Place) predictions.get(position)).getCityName();
		String cityCode = ((Place) predictions.get(position)).getCityCode();
		
		txtTitle.setText(city);
		txtDescription.setText(cityCode);
		return convertView;
	}	
}
