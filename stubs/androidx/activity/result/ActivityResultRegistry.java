// Stand-in for AndroidX Activity's ActivityResultRegistry (androidx.activity:activity), which no
// registry here serves: keeps the registered contracts by key and routes results back to them.
package androidx.activity.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.contract.ActivityResultContract;

import java.util.HashMap;
import java.util.Map;

/**
 * Each registered key gets its own request code. Launching starts the contract's Intent for a
 * result; the permission-request Intent of the permission contracts is turned into
 * Activity.requestPermissions, and its answer into the result Intent the contracts read.
 */
public class ActivityResultRegistry {
    public static final String ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS";
    public static final String EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS";
    public static final String EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS";
    private static final int FIRST_REQUEST_CODE = 0x10000;

    private final Activity activity;
    private final Map<String, Integer> codesByKey = new HashMap<>();
    private final Map<Integer, Registration> byCode = new HashMap<>();
    private int nextCode = FIRST_REQUEST_CODE;

    private static final class Registration {
        final ActivityResultContract contract;
        final ActivityResultCallback callback;

        Registration(ActivityResultContract contract, ActivityResultCallback callback) {
            this.contract = contract;
            this.callback = callback;
        }
    }

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    public final <I, O> ActivityResultLauncher<I> register(String key, ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        Integer code = codesByKey.get(key);
        if (code == null) {
            // Codes count up from 0x10000 here, one per new key, whereas AndroidX picks a random
            // unused code at or above that value.
            code = nextCode++;
            codesByKey.put(key, code);
        }
        int requestCode = code;
        byCode.put(requestCode, new Registration(contract, callback));
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input, Object options) {
                if (!byCode.containsKey(requestCode)) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                            + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
                }
                Intent intent = contract.createIntent(activity, input);
                if (ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                    String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
                    activity.requestPermissions(permissions == null ? new String[0] : permissions, requestCode);
                } else {
                    activity.startActivityForResult(intent, requestCode, (Bundle) options);
                }
            }

            @Override
            public void unregister() {
                ActivityResultRegistry.this.unregister(key);
            }
        };
    }

    public final void unregister(String key) {
        Integer code = codesByKey.remove(key);
        if (code != null) {
            byCode.remove(code);
        }
    }

    /** Hands a result to the callback registered for requestCode; false when none is. */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        Registration registration = byCode.get(requestCode);
        if (registration == null) {
            return false;
        }
        registration.callback.onActivityResult(registration.contract.parseResult(resultCode, data));
        return true;
    }

    /** Hands a permission answer to its contract as the result Intent the contract parses. */
    public final boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!byCode.containsKey(requestCode)) {
            return false;
        }
        Intent data = new Intent()
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        boolean answered = grantResults != null && grantResults.length > 0;
        // An empty or null grant array is passed on as RESULT_CANCELED here, whereas AndroidX's
        // activity always dispatches permission answers with RESULT_OK.
        return dispatchResult(requestCode, answered ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }
}
