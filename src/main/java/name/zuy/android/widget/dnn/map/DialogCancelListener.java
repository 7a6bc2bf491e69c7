/*
 * Negative-button handler for the GPS question dialog in SettingsFragment: pressing it only
 * cancels the dialog and leaves the location settings alone.
 */
package name.zuy.android.widget.dnn.map;

import android.content.DialogInterface;

	class DialogCancelListener implements DialogInterface.OnClickListener {

		final SettingsFragment fragment;

		DialogCancelListener(SettingsFragment fragment) {
			this.fragment = fragment;
		}

        @Override
        public void onClick(DialogInterface dialog, int id) {
            dialog.cancel();
        }
}
