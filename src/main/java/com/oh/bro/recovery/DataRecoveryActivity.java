/*
 * Recovery screen that shows the cause text from the launching intent or a later one. It reports
 * work through setStatus, which disables all three buttons while processing. An app-lock gate is
 * checked on create and on start, and is told about stops and focus changes. Two back callbacks
 * are registered in order. Each button gets a DataRecoveryClickListener whose variant byte matches
 * its index, 0 to 2.
 */
package com.oh.bro.recovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.jp.adblock.obfuscated.AppLockGate;
import com.jp.adblock.obfuscated.BackPressAction;
import com.jp.adblock.obfuscated.CollectionUtils3;
import com.jp.adblock.obfuscated.ConfigSupplier;
import com.jp.adblock.obfuscated.DataRecoveryClickListener;
import com.jp.adblock.obfuscated.ExitBackPressCallback;
import com.jp.adblock.obfuscated.ResultContract;
import androidx.activity.result.ActivityResultLauncher;
import com.jp.adblock.obfuscated.RoleResultCallback;
import com.jp.adblock.obfuscated.InsetsCallback;
import com.jp.adblock.obfuscated.WindowInsetsUtils;

import java.util.List;

import np.NPFog;

/**
 * Recovery screen: shows the cause passed in the intent, a status row
 * with a progress indicator, and three action buttons.
 */
public final class DataRecoveryActivity extends AppCompatActivity {
   /** Flags that start the main screen in a fresh task (NEW_TASK | CLEAR_TASK). */
   public static final int defaultFlags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

   public TextView causeView;
   public View statusRow;
   public View progressView;
   public TextView statusView;
   /**
    * Filled in onCreate in layout order; index 0, 1 and 2 pair with the listener variants of the
    * same number.
    */
   public List<Button> buttons;
   public boolean busy;
   public final ExitBackPressCallback exitCallback = new ExitBackPressCallback(false);
   public final AppLockGate stateController =
         new AppLockGate(this, new ConfigSupplier((byte) 2));
   public final BackPressAction backCallback = new BackPressAction(this, (byte) 0);
   /**
    * registerForActivityResult has to run before the activity reaches STARTED, and a field
    * initializer meets that.
    */
   public final ActivityResultLauncher resultLauncher =
         registerForActivityResult(new ResultContract((byte) 0), new RoleResultCallback(this, (byte) 7));

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(NPFog.d(2140711499));
      WindowInsetsUtils.setInsetsListener(findViewById(NPFog.d(2140909144)),
            new InsetsCallback((byte) 22));

      causeView =
            findViewById(NPFog.d(2140909149));
      statusRow =
            findViewById(NPFog.d(2140909126));
      progressView =
            findViewById(NPFog.d(2140909147));
      statusView =
            findViewById(NPFog.d(2140909145));
      buttons = CollectionUtils3.asList(new Button[]{
            findViewById(NPFog.d(2140909148)),
            findViewById(NPFog.d(2140909124)),
            findViewById(NPFog.d(2140909146))});
      // The dispatcher runs the most recently added enabled callback first, so exitCallback, added
      // after backCallback, takes precedence whenever it is enabled.
      getOnBackPressedDispatcher().addCallback(this, backCallback);
      getOnBackPressedDispatcher().addCallback(this, exitCallback);
      // The lock is checked here and again in onStart, so a fresh launch and a return to the
      // screen both pass through the gate.
      stateController.checkLock();

      // The cause is shown before any listener is attached.
      showCause(getIntent());

      buttons.get(0).setOnClickListener(new DataRecoveryClickListener(this, (byte) 0));
      buttons.get(1).setOnClickListener(new DataRecoveryClickListener(this, (byte) 1));
      buttons.get(2).setOnClickListener(new DataRecoveryClickListener(this, (byte) 2));
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // setIntent makes later getIntent calls return this newest intent instead of the first one.
      setIntent(intent);
      showCause(intent);
   }

   /** Shows the intent's cause text, hiding the row when there is none. */
   public void showCause(Intent intent) {
      String cause = intent.getStringExtra("cause");
      causeView.setText(cause);
      // A null or empty cause hides the view rather than showing a blank row.
      causeView.setVisibility(
            cause == null || cause.isEmpty() ? View.GONE : View.VISIBLE);
   }

   /**
    * The status row becomes visible on the first call and is never hidden again; processing=true
    * shows the progress view and disables every button, and false does the reverse.
    */
   public void setStatus(String message, boolean processing) {
      statusRow.setVisibility(View.VISIBLE);
      progressView.setVisibility(processing ? View.VISIBLE : View.GONE);
      statusView.setText(message);
      for (var button : buttons)
         button.setEnabled(!processing);
   }

   @Override
   public void onStart() {
      super.onStart();
      stateController.checkLock();
   }

   @Override
   public void onStop() {
      super.onStop();
      // Passes whether this stop comes from a configuration change such as rotation.
      stateController.onStopped(isChangingConfigurations());
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      stateController.onWindowFocusChanged(hasFocus);
   }
}
