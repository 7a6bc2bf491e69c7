package android.support.v4.app;

/** Stand-in for the support library's fragment pager adapter: the pages and their titles. */
public abstract class z {

    public z(FragmentManager fragmentManager) {
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }
}
