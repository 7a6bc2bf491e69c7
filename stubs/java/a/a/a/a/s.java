package a.a.a.a;

/** Stand-in for the showcase library's config: the delay before each step, in ms. */
public class s {

    long delay;

    public void a(long delay) {
        this.delay = delay;
    }
}
