/*
 * Shows the about screen. Its inflater override fills the description and credits text views from
 * HTML string resources, and its j() override calls AdsManager.trackScreen with a fixed screen
 * name after the superclass j().
 */
package name.zuy.android.widget.dnn.map;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import name.zuy.android.ads.AdsManager;
import name.zuy.android.widget.dnn.ads.R;

public class AboutFragment extends android.support.v4.app.k {

    private View aboutView;

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        aboutView = inflater.inflate(R.layout.about, null, false);

        TextView tv = (TextView) aboutView.findViewById(R.id.about_descrip);
        tv.setText(Html.fromHtml(d().getString(R.string.app_descrip)));

        tv = (TextView) aboutView.findViewById(R.id.about_credits);
        // The credits view's default text color is read before the HTML text is set, then applied
        // again afterwards, so the credits keep the view's original color.
        int linkColor = tv.getTextColors().getDefaultColor();
        tv.setText(Html.fromHtml(d().getString(R.string.app_credits)));
        tv.setTextColor(linkColor);

        return aboutView;
    }

    @Override
    public void j() {
        super.j();
        new AdsManager().trackScreen("name.zuy.android.widget.dnn.ads.About", c().getApplication());
    }

}
