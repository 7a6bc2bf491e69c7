package android.support.v4.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment under the shrunk member names the app calls. It hands
 * on to the platform's android.app.Fragment.
 */
public class Fragment extends android.app.Fragment {

    /** Creates the fragment's view (onCreateView). */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onResume. */
    public void j() {
        super.onResume();
    }

    @Override
    public final void onResume() {
        j();
    }

    /** onPause. */
    public void k() {
        super.onPause();
    }

    @Override
    public final void onPause() {
        k();
    }

    /** onActivityResult. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** The hosting activity. */
    public final FragmentActivity c() {
        return (FragmentActivity) getActivity();
    }

    public final Resources d() {
        return getResources();
    }

    /** The child fragment manager. */
    public final FragmentManager e() {
        return new FragmentManager(getChildFragmentManager());
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** The fragment's LayoutInflater. */
    public LayoutInflater b(Bundle savedInstanceState) {
        return onGetLayoutInflater(savedInstanceState);
    }
}
