// Stand-in for the Cast framework's SessionProvider: the type of the additional session providers
// an OptionsProvider may list; this app lists none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
