/*
 * Supplies rows for a spinner, using the same row for the closed spinner and its drop-down. Each
 * row shows the pack string plus the 1-based position and an image from the drawable named sunmoon
 * plus the 0-based position.
 */
package name.zuy.android.widget.dnn.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import name.zuy.android.widget.dnn.ads.R;

public class PackSpinnerAdapter extends ArrayAdapter {
	  
	  private final Context context;

	  public PackSpinnerAdapter(Context context, int textViewResourceId, String[] values) {
	    super(context, textViewResourceId, values);
	    this.context = context;
	  }
	  
	  public View getRowView(int position, View convertView, ViewGroup parent) {		 
		    LayoutInflater inflater = (LayoutInflater) context
		        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // convertView is not reused; a new row is inflated on every call.
		    View rowView = inflater.inflate(R.layout.rowspinner, parent, false);
		    TextView textView = (TextView) rowView.findViewById(R.id.packname);
		    textView.setText(context.getResources().getString(R.string.pack) + " " + (position+1));
		    ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
			// The drawable is looked up by name at runtime, and getIdentifier returns 0 when no
			// such drawable exists. For example, position 2 looks for sunmoon2 and is labelled
			// pack 3.
			int resId = context.getResources().getIdentifier("sunmoon" + position, "drawable", context.getApplicationInfo().packageName);
			imageView.setImageResource(resId);
	    
		    return rowView;
	  }

	  @Override
	  public View getDropDownView(int position, View convertView, ViewGroup parent)	 {
		    return getRowView(position, convertView, parent);
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
		    return getRowView(position, convertView, parent);
	  }
	}
