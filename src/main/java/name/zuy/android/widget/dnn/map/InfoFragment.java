package name.zuy.android.widget.dnn.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import name.zuy.android.ads.AdsManager;
import name.zuy.android.widget.dnn.ads.R;

public final class InfoFragment extends android.support.v4.app.k {

    View rootView;
    ListView listView;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list_page, null);
        listView = (ListView) rootView.findViewById(R.id.list);
        // The list stays hidden and the progress bar visible until ListLoadTask's showDays swaps
        // them.
        listView.setVisibility(View.GONE);
        rootView.findViewById(R.id.list_progressbar).setVisibility(View.VISIBLE);

        // An empty String[] is passed because loadDays ignores its arguments.
        new ListLoadTask(this).execute(new String[0]);

        return rootView;
    }

    @Override
    public void j() {
        super.j();
        new AdsManager().trackScreen("name.zuy.android.widget.dnn.ads.Info", c().getApplication());
    }

}
