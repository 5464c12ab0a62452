// Stand-in for the Cast framework's ExpandedControllerActivity: a plain AppCompatActivity with no
// cast session and no controls of its own; subclasses add their menu as usual.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}
