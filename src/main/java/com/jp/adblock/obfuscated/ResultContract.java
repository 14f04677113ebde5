/*
 * Implements an activity result contract as a switch on kind: createIntent builds the Intent for
 * the chosen action, and c turns the returned result code and Intent into that kind's value. The
 * permission kind uses the AndroidX request-permissions action and extras by their literal names,
 * which RoleResultCallback reads too. Kinds other than 0, 2 and 4 pass the input Intent straight
 * through and wrap the result in ActivityResultData.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The contracts the activities launch for a result, by kind: 0 creates a document named by the
 * input and gives its Uri, 1 and 5 start the input Intent and give its result, 2 opens a document
 * of one of the MIME types in the input array and gives its Uri, 4 asks for the one permission
 * named by the input and gives whether it was granted.
 */
public final class ResultContract extends ActivityResultContract {
    /**
     * Package-private, so RoleResultCallback can share these action and extra names.
     */
    static final String ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    static final String EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";

    public final byte kind;

    public ResultContract(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 0:
                // Any MIME type is accepted; the input string is only the suggested file name.
                return new Intent(Intent.ACTION_CREATE_DOCUMENT)
                        .setType("*/*")
                        .putExtra(Intent.EXTRA_TITLE, (String) input);
            case 2:
                return new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("*/*")
                        .putExtra(Intent.EXTRA_MIME_TYPES, (String[]) input);
            case 4:
                return new Intent(ACTION_REQUEST_PERMISSIONS)
                        .putExtra(EXTRA_PERMISSIONS, new String[]{(String) input});
            default:
                return (Intent) input;
        }
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        switch (kind) {
            case 0:
            case 2:
                // A cancelled result, or one without an Intent, gives null, so callers must handle
                // a null Uri.
                return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
            case 4: {
                if (intent == null || resultCode != Activity.RESULT_OK) {
                    return Boolean.FALSE;
                }
                int[] grants = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS);
                boolean granted = false;
                if (grants != null) {
                    // Only one permission is asked for, so any granted entry means granted. A
                    // missing grants array gives false.
                    for (int grant : grants) {
                        if (grant == PackageManager.PERMISSION_GRANTED) {
                            granted = true;
                            break;
                        }
                    }
                }
                return Boolean.valueOf(granted);
            }
            default:
                return new ActivityResultData(resultCode, intent);
        }
    }
}
