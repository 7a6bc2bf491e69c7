/*
 * Fetches predictions for a PlacesAutocompleteAdapter. performFiltering runs the network lookup on
 * Filter's worker thread, then publishResults, on the UI thread, swaps the result into the adapter
 * and refreshes it.
 */
package name.zuy.android.widget.dnn.adapters;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.Iterator;

import name.zuy.android.widget.dnn.model.Place;

class PredictionFilter extends Filter {

	final PlacesAutocompleteAdapter adapter;
	
	PredictionFilter(PlacesAutocompleteAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();
		// A null constraint leaves values null and count 0; a failed fetch becomes an empty list
		// with count 0.
		if (constraint != null) {
			ArrayList fetched = adapter.fetchPredictions(constraint.toString());
			filterResults.values = fetched != null ? fetched : new ArrayList();
			filterResults.count = ((ArrayList) filterResults.values).size();
		}
		return filterResults;
	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		ArrayList filteredList = (ArrayList) results.values;
		// Keeps the previous list when values is null.
		if (filteredList != null) {
			adapter.predictions = filteredList;
		}
		if (results != null && results.count > 0) {
			// The ArrayAdapter's own items are rebuilt from each Place's toString, while the
			// adapter's getCount and getView read predictions.
			adapter.clear();
			for (Iterator iterator = filteredList.iterator(); iterator.hasNext();) {
				Place c = (Place) iterator.next();
				adapter.add(c.toString());
			}
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
