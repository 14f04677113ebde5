/*
 * Adapts a three-argument function to one of five actions chosen by the type byte. Type 0 passes a
 * Throwable to a Consumer, type 1 shows a message with an action and label on a DownloadHeader,
 * type 2 unlocks a Mutex, and type 3 completes a CompletableJob. Every other type restyles one tab
 * card in a TabLayoutController's RecyclerView from a view, a progress value and an optional touch
 * Y. It darkens tilted content or fades a scrim, hides the header under the touch, and clips
 * outlines only at zero progress.
 */
package com.jp.adblock.obfuscated;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.sync.Mutex;

import java.util.function.Consumer;

/**
 * Dispatches a three-argument callback by type. The target must match its case, and every case
 * returns Unit.INSTANCE.
 */
public final class CallbackDispatcher implements Function3 {
   public final Object target;
   public final byte type;

   /**
    * This constructor always selects type 2, so invoke unlocks the given Mutex.
    */
   public CallbackDispatcher(Mutex scope, Object key) {
      this.type = (byte)2;
      this.target = scope;
   }

   public CallbackDispatcher(Object target, byte type) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      Object result;
      switch(this.type) {
      case 0: {
         Consumer consumer = (Consumer)this.target;
         Throwable error = (Throwable)first;
         CoroutineContext context = (CoroutineContext)third;
         consumer.accept(error);
         result = Unit.INSTANCE;
         break;
      }
      case 1: {
         DownloadHeader header = (DownloadHeader)this.target;
         CharSequence message = (CharSequence)first;
         Runnable action = (Runnable)second;
         String label = (String)third;
         header.showAction(message, action, label);
         result = Unit.INSTANCE;
         break;
      }
      case 2: {
         Mutex scope = (Mutex)this.target;
         Throwable error = (Throwable)first;
         Unit unit = (Unit)second;
         CoroutineContext context = (CoroutineContext)third;
         // A cancelled lock waiter gives the lock back; the owner is null.
         scope.unlock(null);
         result = Unit.INSTANCE;
         break;
      }
      case 3: {
         CompletableJob emitter = (CompletableJob)this.target;
         Throwable error = (Throwable)first;
         Unit unit = (Unit)second;
         CoroutineContext context = (CoroutineContext)third;
         emitter.complete();
         result = Unit.INSTANCE;
         break;
      }
      default: {
         TabLayoutController controller = (TabLayoutController)this.target;
         View itemView = (View)first;
         float progress = (Float)second;
         Float touchY = (Float)third;
         RecyclerView.ViewHolder childViewHolder = controller.recyclerView.getChildViewHolder(itemView);
         TabViewHolder holder;
         // Views whose holder is not a TabViewHolder are left untouched.
         if(childViewHolder instanceof TabViewHolder) {
            holder = (TabViewHolder)childViewHolder;
         } else {
            holder = null;
         }

         if(holder != null) {
            View scrimView = holder.scrimView;
            View cardView = holder.cardView;
            View headerView = holder.headerView;
            View contentView = holder.contentView;
            boolean clipToOutline = false;
            // Without X rotation the content needs no layer, so any layer is dropped (0 is
            // LAYER_TYPE_NONE). The scrim shows half the progress: progress 0.6 gives alpha 0.3.
            if(contentView.getRotationX() == 0.0F) {
               if(contentView.getLayerType() != 0) {
                  contentView.setLayerType(0, (Paint)null);
               }

               if(scrimView != null) {
                  float alpha = 0.5F * progress;
                  if(scrimView.getAlpha() != alpha) {
                     scrimView.setAlpha(alpha);
                  }
               }
            } else {
               // darken the tilted content through a hardware layer
               Paint paint = holder.layerPaint;
               if(paint == null) {
                  paint = new Paint();
                  holder.layerPaint = paint;
               }

               // Brightness falls from 255 at progress 0 to 127 at progress 1. For example, 0.5
               // gives (1 - 0.25) * 255 = 191.25, truncated to 191, and the clamp keeps
               // out-of-range progress inside 0–255.
               int brightness = ClampUtils.clamp((int)((1.0F - 0.5F * progress) * 255.0F), 0, 255);
               // The filter is rebuilt only when brightness changes or the content is not yet on a
               // hardware layer (2 is LAYER_TYPE_HARDWARE). Otherwise repeated frames reuse the
               // cached paint.
               if(brightness != holder.layerBrightness || contentView.getLayerType() != 2) {
                  holder.layerBrightness = brightness;
                  // LightingColorFilter multiplies each channel by brightness/255 and adds 0, so
                  // the layer darkens evenly without a tint.
                  paint.setColorFilter(new LightingColorFilter(Color.rgb(brightness, brightness, brightness), 0));
                  if(contentView.getLayerType() != 2) {
                     contentView.setLayerType(2, paint);
                  } else {
                     contentView.setLayerPaint(paint);
                  }
               }

               // The layer filter already darkens the content here, so the scrim is turned off.
               if(scrimView != null && scrimView.getAlpha() != 0.0F) {
                  scrimView.setAlpha(0.0F);
               }
            }

            boolean overHeader;
            if(touchY != null) {
               float y = touchY;
               float top = cardView.getTop();
               float headerHeight = DimensionUtils.dpToPx(44.0F);
               // The touch counts as over the header when it lies above the card top plus
               // dpToPx(44) scaled by the content's Y scale. If dpToPx(44) gives 132, the scale is
               // 0.5 and the top is 100, then any touch Y below 166 counts.
               overHeader = y < contentView.getScaleY() * headerHeight + top;
            } else {
               overHeader = false;
            }

            View header;
            // The primary header is used while VISIBLE (0) or INVISIBLE (4). If it is null or
            // GONE, fallbackHeaderView is used instead.
            if(headerView != null && (headerView.getVisibility() == 0 || headerView.getVisibility() == 4)) {
               header = headerView;
            } else {
               header = holder.fallbackHeaderView;
            }

            if(header != null) {
               int visibility;
               if(overHeader) {
                  visibility = 4;
               } else {
                  visibility = 0;
               }

               // A GONE (8) header is never changed here, so a header hidden elsewhere stays
               // hidden.
               if(header.getVisibility() != visibility && header.getVisibility() != 8) {
                  header.setVisibility(visibility);
               }
            }

            // Outline clipping is on only at progress exactly 0, and the header's parent view gets
            // the same setting as the card.
            if(progress == 0.0F) {
               clipToOutline = true;
            }

            if(cardView.getClipToOutline() != clipToOutline) {
               cardView.setClipToOutline(clipToOutline);
            }

            ViewParent parent;
            if(headerView != null) {
               parent = headerView.getParent();
            } else {
               parent = null;
            }

            View parentView;
            if(parent instanceof View) {
               parentView = (View)parent;
            } else {
               parentView = null;
            }

            if(parentView != null && parentView.getClipToOutline() != clipToOutline) {
               parentView.setClipToOutline(clipToOutline);
            }
         }

         result = Unit.INSTANCE;
      }
      }

      return result;
   }
}
