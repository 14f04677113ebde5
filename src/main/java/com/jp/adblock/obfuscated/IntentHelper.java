/*
 * Helpers around intents. getSharedText pulls text or a URL out of an incoming intent according to
 * its action. isDefaultBrowser checks whether this app holds the browser role or handles plain
 * http links, and buildAppList turns resolved activities into DownloadManagerInfo entries.
 * urlPattern is compiled once, when the class loads.
 */
package com.jp.adblock.obfuscated;

import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.bro.activity.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public abstract class IntentHelper {
    public static final Pattern urlPattern;

    static {
        Pattern compile = Pattern.compile("(?i)((?:http|https|file)://|(?:inline|data|about|javascript):|(?:.*:.*@))(.*)");
        urlPattern = compile;
    }

    /**
     * A null intent or null action gives null. The action's hashCode is compared first and equals
     * confirms it. A hash match with a different string falls back to getDataString, like any
     * unknown action.
     */
    public static final String getSharedText(Intent intent) {
        if (intent == null) {
            return null;
        }
        String action = intent.getAction();
        if (action == null) {
            return null;
        }
        int hashCode = action.hashCode();
        if (hashCode == -1173264947) {
            if (action.equals("android.intent.action.SEND")) {
                // SEND without EXTRA_TEXT returns null rather than falling back to the data
                // string.
                if (intent.hasExtra("android.intent.extra.TEXT")) {
                    return intent.getStringExtra("android.intent.extra.TEXT");
                }
                return null;
            }
            return intent.getDataString();
        } else if (hashCode == 1703997026) {
            if (action.equals("android.intent.action.PROCESS_TEXT")) {
                CharSequence charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.PROCESS_TEXT");
                // A missing or empty PROCESS_TEXT extra gives "" rather than null.
                if (TextUtils.isEmpty(charSequenceExtra)) {
                    return "";
                }
                return String.valueOf(charSequenceExtra);
            }
            return intent.getDataString();
        } else if (hashCode != 1937529752 || !action.equals("android.intent.action.WEB_SEARCH")) {
            return intent.getDataString();
        } else {
            // WEB_SEARCH reads the "query" extra, which may be null.
            return intent.getStringExtra("query");
        }
    }

    public static final boolean isDefaultBrowser(MainActivity activity) {
        Object systemService = activity.getSystemService(RoleManager.class);
        RoleManager roleManager = systemService instanceof RoleManager ? (RoleManager) systemService : null;
        if (roleManager != null && roleManager.isRoleAvailable("android.app.role.BROWSER")) {
            return roleManager.isRoleHeld("android.app.role.BROWSER");
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://"));
        ActivityInfo activityInfo = null;
        ResolveInfo resolveInfo = activity.getPackageManager().resolveActivity(intent, 65536);
        if (resolveInfo != null) {
            activityInfo = resolveInfo.activityInfo;
        }
        // No resolved activity gives false.
        return activityInfo != null && ObjectUtils.areEqual(activity.getPackageName(), resolveInfo.activityInfo.packageName);
    }

    /**
     * Builds one entry per ResolveInfo in list order, each carrying z2 unchanged. requireNonNull
     * throws NullPointerException when the package name, class name or icon is null.
     */
    public static ArrayList buildAppList(PackageManager packageManager, List list, boolean z2) {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ActivityInfo activityInfo = ((ResolveInfo) it.next()).activityInfo;
            String str = activityInfo.packageName;
            String str2 = activityInfo.name;
            String charSequence = activityInfo.loadLabel(packageManager).toString();
            Drawable loadIcon = activityInfo.loadIcon(packageManager);
            arrayList.add(new DownloadManagerInfo(charSequence, Objects.requireNonNull(str), Objects.requireNonNull(str2), Objects.requireNonNull(loadIcon), z2));
        }
        return arrayList;
    }
}
