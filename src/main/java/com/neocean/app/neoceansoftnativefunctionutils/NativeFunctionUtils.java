/*
 * Starts the dialer through a tel: URI.
 */
package com.neocean.app.neoceansoftnativefunctionutils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Hands work to the phone's own apps. */
public class NativeFunctionUtils {

    /** Opens the dialer with the number filled in. */
    public static void toDial(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number, so no call permission is needed; the user places
        // the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
