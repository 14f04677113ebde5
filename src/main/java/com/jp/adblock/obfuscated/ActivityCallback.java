/*
 * Routes the main activity's results and dark-mode changes into the activity by kind. setEnabled
 * handles kinds 3 and 4, onActivityResult handles kinds 5 and 7, and every other pairing returns
 * without doing anything.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.view.MyEditText.MyInlinerEditText;

import java.util.ArrayList;

/**
 * The main activity's result callbacks, by kind. Kind 5 receives the voice search result: the
 * best match of the recognizer goes into the url bar and is loaded like typed text. Kinds 3 (on
 * resume after a long pause) and 4 (on a configuration change) receive the detected dark mode and
 * have the activity refresh for it. Kind 7 receives the backup file picked for a restore and
 * starts importing it; a cancelled picker gives null and nothing happens.
 */
public final class ActivityCallback implements ActivityResultCallback, BooleanListener {
    public final MainActivity activity;
    public final byte kind;

    public ActivityCallback(MainActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void setEnabled(boolean enabled) {
        switch (kind) {
            case 3:
            case 4:
                activity.postRefresh(enabled);
                return;
            default:
                return;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        switch (kind) {
            case 5: {
                ActivityResultData data = (ActivityResultData) result;
                Intent intent = data.data;
                // -1 is Activity.RESULT_OK; a cancelled recognizer leaves the url bar as it is.
                if (data.resultCode != -1 || intent == null) {
                    return;
                }
                // This is RecognizerIntent.EXTRA_RESULTS, whose list is ordered by confidence, so
                // index 0 is the best guess.
                ArrayList matches = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                if (matches == null || matches.isEmpty()) {
                    return;
                }
                String spoken = (String) matches.get(0);
                MyInlinerEditText urlBar = activity.urlEditText;
                // An empty first match, or a url bar not yet built, ends the handling here without
                // touching the bar.
                if (TextUtils.isEmpty(spoken) || urlBar == null) {
                    return;
                }
                // The text is set first so that submitUrlFromInput loads it like typed input.
                urlBar.setText(spoken);
                activity.submitUrlFromInput();
                return;
            }
            case 7: {
                if (result == null) {
                    return;
                }
                // The picked result is handed unchanged to a SuspendTaskLambda of kind 12,
                // launched on the activity's lifecycle scope, which performs the import.
                AnalyticsLogger.launch(Preconditions2.lifecycleScope(activity), null,
                        new SuspendTaskLambda(activity, result, null, (byte) 12), 3);
                return;
            }
            default:
                return;
        }
    }
}
