/*
 * Wraps an IME input connection so content the keyboard commits, such as an image URI, is first
 * offered to a target view as a content payload, and is passed on to the wrapped connection only
 * when the view does not consume it. When the read-permission flag is set, it asks for URI read
 * access and adds the original InputContentInfo to a copy of the options under an extra key. If
 * that permission request fails, it logs a warning and falls back to the wrapped connection.
 */
package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.m0_2;
import androidx.core.view.p0_2;

public final class ContentInputConnection extends InputConnectionWrapper {

    /**
     * Holder of the target view; commitContent reads the view from its field a after casting it to
     * p0_2.
     */
    public final CommitContentListener propertyProxy;

    public ContentInputConnection(InputConnection ic, p0_2 propertyProxy) {
        // The false argument makes the wrapper immutable, so setTarget cannot swap the wrapped
        // connection later.
        super(ic, false);
        this.propertyProxy = propertyProxy;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputInfo, int flags, Bundle opts) {
        ContentInfoWrapper inputContentInfoWrapper;
        if (inputInfo == null) {
            inputContentInfoWrapper = null;
        } else {
            inputContentInfoWrapper = new ContentInfoWrapper(new ContentInfoWrapper.Impl(inputInfo));
        }
        View targetView = (View)((p0_2) this.propertyProxy).a;
        boolean consumed = false;
        commit: {
            Bundle filteredOpts;
            // Bit 1 is InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION; only then must
            // read access be requested before the URI is used.
            if((flags & 1) != 0) {
                try {
                    (((ContentInfoWrapper.Impl)inputContentInfoWrapper.impl)).requestPermission();
                }
                catch(Exception exception) {
                    Log.w("InputConnectionCompat", "Can\'t insert content from IME; requestPermission() failed", exception);
                    // Leaving the labelled block keeps consumed false, so the call falls through
                    // to the wrapped connection.
                    break commit;
                }

                Parcelable inputContentInfoProxy = (Parcelable)(((ContentInfoWrapper.Impl)inputContentInfoWrapper.impl)).getInputContentInfo();
                // The caller's bundle is copied rather than changed, and a missing bundle becomes
                // an empty one, so the extra can always be added.
                filteredOpts = opts == null ? new Bundle() : new Bundle(opts);
                filteredOpts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoProxy);
            } else {
                filteredOpts = opts;
            }

            ContentInfoWrapper.Impl impl;
            ClipData clip = new ClipData(((ContentInfoWrapper.Impl) inputContentInfoWrapper.impl).info.getDescription(),
                    new ClipData.Item((impl = (ContentInfoWrapper.Impl) inputContentInfoWrapper.impl).info.getContentUri()));
            androidx.core.view.d_2.b_2 payload;
            // On API 31 and later a different payload builder type is used; both take the same
            // clip and source value.
            if (Build.VERSION.SDK_INT >= 31) {
                payload = new androidx.core.view.d_2.a_2(clip, 2);
            } else {
                payload = new androidx.core.view.d_2.c_2(clip, 2);
            }
            // Optional link URI from the IME, carried on the payload alongside the clip.
            payload.a(impl.info.getLinkUri());
            payload.setExtras(filteredOpts);
            // A null return from m0_2.j is treated as the view having taken all of the content;
            // any non-null remainder leaves consumed false.
            if(m0_2.j(targetView, payload.build()) == null) consumed = true;
        }

        if(consumed) return true;

        return super.commitContent(inputInfo, flags, opts);
    }

}
