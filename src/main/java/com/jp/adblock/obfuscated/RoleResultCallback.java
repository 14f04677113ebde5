/*
 * Acts as an activity result contract or as a BooleanCallback, depending on which constructor is
 * used. As a contract it switches on kind in createIntent and c, sharing the permission action and
 * extras with ResultContract. As a callback it holds the data recovery activity and hands each
 * result to an ExportCallback of kind 7 for that activity.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.provider.MediaStore;

import com.oh.bro.recovery.DataRecoveryActivity;

import java.util.LinkedHashMap;

/**
 * Contracts for activity results, by kind: 2 picks one image or video (the system photo picker
 * where there is one, else the document picker) and gives its Uri, 3 asks for several
 * permissions and gives each one's answer, 5 starts the input Intent and gives its result. Made
 * with the data recovery screen (kind 7), it receives the document that screen created.
 */
public final class RoleResultCallback extends ActivityResultContract implements BooleanCallback {
    public final byte kind;
    public final DataRecoveryActivity activity;

    /**
     * Contract form: activity stays null because only onResult reads it.
     */
    public RoleResultCallback(byte kind) {
        this.kind = kind;
        this.activity = null;
    }

    public RoleResultCallback(DataRecoveryActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** The data recovery screen starts writing to the document picked for it. */
    @Override
    public final void onResult(Object result) {
        // A new ExportCallback is built for each result, so nothing is kept between calls.
        new ExportCallback(activity, (byte) 7).onResult(result);
    }

    private static boolean hasPhotoPicker() {
        int sdk = Build.VERSION.SDK_INT;
        // True from API 33 on, and on API 30 to 32 when SDK extension level 2 or higher is
        // present. For example, API 31 with extension level 1 falls back to the document picker.
        return sdk >= 33 || (sdk >= 30 && SdkExtensions.getExtensionVersion(30) >= 2);
    }

    @Override
    public final Intent createIntent(Context context, Object input) {
        switch (kind) {
            case 2: {
                // A null mimeType means both images and videos are wanted.
                String mimeType = UiHelpers.getMimeType((PickMediaType) ((PickItems) input).mediaType);
                if (hasPhotoPicker()) {
                    Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                    if (mimeType != null) {
                        intent.setType(mimeType);
                    }
                    return intent;
                }
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                if (mimeType != null) {
                    intent.setType(mimeType);
                } else {
                    intent.setType("*/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
                }
                return intent;
            }
            case 3:
                return new Intent(ResultContract.ACTION_REQUEST_PERMISSIONS)
                        .putExtra(ResultContract.EXTRA_PERMISSIONS, (String[]) input);
            default:
                return (Intent) input;
        }
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        switch (kind) {
            case 2: {
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    return null;
                }
                Uri uri = intent.getData();
                ClipData clip = intent.getClipData();
                // When getData is null, the first ClipData item is used instead; with neither, the
                // result is null.
                if (uri == null && clip != null && clip.getItemCount() > 0) {
                    uri = clip.getItemAt(0).getUri();
                }
                return uri;
            }
            case 3: {
                // Each permission asked for, mapped to whether it was granted; nothing when the
                // request was cancelled.
                LinkedHashMap results = new LinkedHashMap();
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    return results;
                }
                String[] permissions = intent.getStringArrayExtra(ResultContract.EXTRA_PERMISSIONS);
                int[] grants = intent.getIntArrayExtra(ResultContract.EXTRA_PERMISSION_GRANT_RESULTS);
                if (permissions == null || grants == null) {
                    return results;
                }
                // The loop stops at the shorter array, so a length mismatch drops the extra
                // entries rather than throwing. A grant of 0 is PackageManager.PERMISSION_GRANTED.
                // For example, [CAMERA, RECORD_AUDIO] with grants [0, -1] gives {CAMERA=true,
                // RECORD_AUDIO=false}.
                for (int i = 0; i < permissions.length && i < grants.length; i++) {
                    results.put(permissions[i], Boolean.valueOf(grants[i] == 0));
                }
                return results;
            }
            default:
                // Kind 5, and any kind not matched above, passes the raw code and Intent through.
                return new ActivityResultData(resultCode, intent);
        }
    }
}
