package name.zuy.android.widget.dnn.map;

import android.os.AsyncTask;
import android.view.View;

import name.zuy.android.widget.dnn.ads.R;
import name.zuy.android.widget.dnn.adapters.DateRowAdapter;
import name.zuy.android.widget.dnn.model.Place;

public class ListLoadTask extends AsyncTask {

    final InfoFragment fragment;

    public ListLoadTask(InfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs from doInBackground. It always returns a new adapter, so the null check in showDays
     * passes whenever the task completes.
     */
    protected DateRowAdapter loadDays(String... args) {
        // The adapter is backed by 14 empty entries
        Place[] places = new Place[14];
        return new DateRowAdapter(fragment.c().getApplicationContext(), places);
    }

    protected void showDays(DateRowAdapter dateRowAdapter) {
        if (null != dateRowAdapter) {
            fragment.listView.setAdapter(dateRowAdapter);
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.rootView.findViewById(R.id.list_progressbar).setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute received a String[] as its varargs array, so this cast holds. A plain Object[]
        // would throw ClassCastException.
        return loadDays((String[]) params);
    }
    @Override
    protected void onPostExecute(Object result) {
        // onPostExecute runs on the UI thread, which is where showDays touches the views.
        showDays((DateRowAdapter) result);
    }
}
