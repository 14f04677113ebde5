/*
 * Routes one callback value to one of four IAPHelper purchase steps chosen by kind, returning that
 * step's result. Kinds 0 and 1 expect a Boolean, kind 2 a ProductQueryResult and any other kind a
 * List; a value of another type throws ClassCastException at the cast.
 */
package com.jp.adblock.obfuscated;

import android.app.Activity;

import com.jp.commons.IAPHelper;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class IapResultHandler implements Function1 {
   public final IapFlow helper;
   public final byte kind;
   public final Activity activity;

   public IapResultHandler(IapFlow helper, Activity activity, byte kind) {
      this.kind = kind;
      this.helper = helper;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      byte kind = this.kind;
      Activity activity = this.activity;
      IapFlow helper = this.helper;
      Object result;
      switch(kind) {
      case 0:
         result = IAPHelper.continueStartFlow(helper, activity, (Boolean)value);
         break;
      case 1:
         result = IAPHelper.resumeAfterHeldCheck(helper, activity, (Boolean)value);
         break;
      case 2:
         result = IAPHelper.launchAfterQuery(helper, activity, (ProductQueryResult)value);
         break;
      default:
         result = IAPHelper.handlePurchaseList(helper, activity, (List)value);
      }

      return result;
   }
}
