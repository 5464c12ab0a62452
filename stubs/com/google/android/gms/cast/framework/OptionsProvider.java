// Stand-in for the Cast framework's OptionsProvider: the interface of the class that the
// manifest's OPTIONS_PROVIDER_CLASS_NAME meta-data names; the framework asks it for the cast
// options when the cast context starts.
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
