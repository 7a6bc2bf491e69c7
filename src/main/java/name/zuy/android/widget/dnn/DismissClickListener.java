/*
 * Handles a button inside a dialog: a click sets the ads mode in the settings store to 0 and then
 * dismisses the dialog it was built with.
 */
package name.zuy.android.widget.dnn;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import name.zuy.android.widget.dnn.prefs.SettingsStore;

final class DismissClickListener implements View.OnClickListener {

		
	final SharedPreferences.Editor editor;
	final Context context;
	final Dialog dialog;
	

	DismissClickListener(SharedPreferences.Editor editor, Context context, Dialog dialog) {
		this.editor = editor;
		this.context = context;
		this.dialog = dialog;		
	}

	@Override
	public void onClick(View v) {
		SettingsStore.setAdsMode(context, 0);		
		dialog.dismiss();		
	}
}
