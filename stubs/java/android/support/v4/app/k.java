package android.support.v4.app;

/** Stand-in for the support library's fragment class that the app's screens extend. */
public class k extends Fragment {
}
