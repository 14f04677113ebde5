/*
 * Delivers the outcome of a billing connection attempt to one of two owners, chosen by the type
 * byte: 0 goes to IAPHelper and any other value to BillingManager. The owner's state is only
 * changed on the main looper. On another thread the listener posts a ConnectionResultTask with the
 * same client and result to that owner's main handler. Applying a result marks the owner connected
 * on a zero response code, clears its connecting flag, cancels its timeout and flushes its queued
 * callbacks.
 */
package com.jp.adblock.obfuscated;

import android.os.Looper;

import com.jp.commons.IAPHelper;

public final class BillingConnectionListener implements BillingCallback {
  public final byte type;
  public final BillingGateway client;

  public BillingConnectionListener(BillingGateway client, byte type) {
    this.type = type;
    this.client = client;
  }

  private void noOpC() {
  }

  @Override
  public void onBillingResult(final BillingResponseCode result) {
    switch (type) {
      case 0:
        if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
          // A result from a client that has since been replaced is dropped, so it cannot change
          // the current client's state.
          if (IAPHelper.billingClient == client) {
            // Code 0 is success. Any other code leaves the ready flag unchanged but still ends
            // connecting and flushes the callbacks with false.
            boolean connected = result.responseCode == 0;

            if (connected) {
              IAPHelper.hasClientConnected = true;
            }

            IAPHelper.isConnecting = false;
            IAPHelper.mainHandler.removeCallbacks(IAPHelper.connectTimeout);
            IAPHelper.INSTANCE.flushPendingReadyCallbacks(connected);
          }
        } else {
          IAPHelper.mainHandler.post(new ConnectionResultTask(client, result, (byte) 0));
        }

        return;
      default:
        if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
          // The same stale-client guard applies to BillingManager.
          if (BillingManager.billingClient == client) {
            boolean connected = result.responseCode == 0;

            if (connected) {
              BillingManager.clientReady = true;
            }

            BillingManager.connecting = false;
            BillingManager.mainHandler.removeCallbacks(BillingManager.timeoutTask);
            BillingManager.notifyCallbacks(connected);
          }
        } else {
          BillingManager.mainHandler.post(new ConnectionResultTask(client, result, (byte) 1));
        }
    }
  }

  private void noOpD() {
  }

  @Override
  public void onStateChanged() {
    byte current = this.type;
  }
}
