package android.support.v4.app;

/** Stand-in for the support library's FragmentManager over the platform's one. */
public class FragmentManager {

    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById. */
    public Fragment a(int id) {
        return (Fragment) manager.findFragmentById(id);
    }
}
