/*
 * Asks the package manager which activities would take a view intent for a link, then either hands
 * the link to another app or runs the caller's own fallback.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/** Opens links in other apps installed on the device. */
public final class LinkActions {
    private LinkActions() {
    }

    /**
     * Offers url to the apps, other than this one, that can view it. When no such app exists,
     * fallback runs instead.
     */
    public static void open(Context context, String url, Runnable fallback) {
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(268435456);
        // Flags 0 applies no match filter, so the results are not limited to activities in the
        // default category.
        List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(intent, 0);
        boolean otherApp = false;
        for (ResolveInfo info : handlers) {
            // One handler from another package is enough; handlers of this app alone, or handlers
            // without activity info, lead to the fallback.
            if (info.activityInfo != null && !context.getPackageName().equals(info.activityInfo.packageName)) {
                otherApp = true;
                break;
            }
        }
        if (otherApp) {
            // The chooser carries the new-task flag too, since context need not be an activity.
            UrlUtils.startActivitySafely(context, Intent.createChooser(intent, null).addFlags(268435456));
        } else {
            fallback.run();
        }
    }
}
