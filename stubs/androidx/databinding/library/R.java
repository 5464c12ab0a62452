// Stand-in for the data-binding runtime's R (androidx.databinding.library.R): only id.dataBinding,
// the tag key under which a binding stores itself on its root view. The value is an application id
// (top byte 0x7f, as View.setTag(int, Object) demands) at the last entry of the id type, which no
// field of the app's R.java uses.
package androidx.databinding.library;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int dataBinding = 0x7f0affff;
    }
}
