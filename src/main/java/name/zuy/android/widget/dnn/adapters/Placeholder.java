/*
 * Empty package-private class with no fields or methods.
 */
package name.zuy.android.widget.dnn.adapters;

class Placeholder {
}
