/*
 * Handles clicks on the recovery screen, chosen by kind: 0 marks the state controller as
 * backgrounded and launches resultLauncher with a suggested backup file name, 1 starts
 * MainActivity with extra flags, and any other kind only ends the task.
 */
package com.jp.adblock.obfuscated;

import android.content.Intent;
import android.view.View;

import com.oh.bro.activity.MainActivity;
import com.oh.bro.recovery.DataRecoveryActivity;

public final class DataRecoveryClickListener implements View.OnClickListener {

	public final byte kind;
	public final DataRecoveryActivity activity;

	@Override
	public final void onClick(View v) {
			switch (kind) {
				case 0:
					activity.stateController.backgrounded = true;
					activity.resultLauncher.launch("app_backup.dat", null);
					break;
				case 1:
					int i = DataRecoveryActivity.defaultFlags;
					Intent intent = new Intent(activity, MainActivity.class).addFlags(268468224);
					activity.startActivity(intent);
					// The task is finished and removed only after MainActivity has been started.
					activity.finishAndRemoveTask();
					break;
				default:
					int flag = DataRecoveryActivity.defaultFlags;
					activity.finishAndRemoveTask();
					break;
			}
	}

	public DataRecoveryClickListener(DataRecoveryActivity activity, byte kind) {
		this.kind = kind;
		this.activity = activity;
	}
}
