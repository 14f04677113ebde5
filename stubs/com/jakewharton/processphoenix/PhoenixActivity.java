// Stand-in for ProcessPhoenix's PhoenixActivity (com.jakewharton:process-phoenix), which Maven
// Central serves only as an AAR: the activity that restarts the app.
package com.jakewharton.processphoenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;

/**
 * Runs in its own process: ends the app's main process, starts the intents it was given in a
 * fresh one, then ends its own process.
 */
public final class PhoenixActivity extends Activity {
    static final String KEY_RESTART_INTENTS = "phoenix_restart_intents";
    static final String KEY_MAIN_PROCESS_PID = "phoenix_main_process_pid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int mainPid = intent.getIntExtra(KEY_MAIN_PROCESS_PID, -1);
        if (mainPid > 0) {
            Process.killProcess(mainPid);
        }
        ArrayList<Intent> intents = intent.getParcelableArrayListExtra(KEY_RESTART_INTENTS);
        if (intents != null && !intents.isEmpty()) {
            startActivities(intents.toArray(new Intent[0]));
        }
        finish();
        Runtime.getRuntime().exit(0);
    }
}
