/*
 * Updates the purchase amount for one purchase type through the application client, off the UI
 * thread. It keeps any failure for the base class to log.
 */
package com.seltera.tasks;

import android.app.Activity;

import com.seltera.MainApplication;
import com.seltera.PurchaseType;

public class UpdatePurchaseTask extends AsyncTaskWithProgress<Void, Void, Void> {
  private PurchaseType purchaseType;

  public UpdatePurchaseTask(Activity activity, PurchaseType purchaseType) {
    super(activity);
    this.purchaseType = purchaseType;
  }

  @Override
  protected Void doInBackground(Void... params) {
    try {
      // setMessage is never called, so no progress dialog is shown.
      MainApplication.get().getClient().updatePurchaseAmount(purchaseType);
    } catch (Exception e) {
      exception = e;
    }
    return null;
  }
}
