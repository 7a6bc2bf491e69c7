/*
 * Stops the GPS search when the user cancels the satellite progress dialog. It reaches the
 * fragment through the button listener that created it.
 */
package name.zuy.android.widget.dnn.map;

import android.content.DialogInterface;

class GpsCancelListener implements DialogInterface.OnCancelListener {

	final GpsButtonListener owner;

	GpsCancelListener(GpsButtonListener owner) {
		this.owner = owner;	
	}

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.fragment.stopGpsListening();
    }

}
