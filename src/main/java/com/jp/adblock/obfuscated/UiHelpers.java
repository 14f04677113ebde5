/*
 * Groups static helpers for a browser UI. An SVG-style path parser turns path text into
 * PathSegment arrays, which buildPath replays onto an android.graphics.Path. Focus geometry
 * methods rank rectangles by direction using the View FOCUS_* values. Other helpers build and show
 * the quick guide, detect dark mode from preferences, a time window or the light sensor, create
 * pending intents, load tab icons through Glide, set up an inline address editor, and format
 * numbers, columns, headers and log lines. The main shared state is the static quickGuide field,
 * which showQuickGuide sets and isGuideShowing reads.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Ref;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;
import androidx.appcompat.content.res.AppCompatResources;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import np.NPFog;
import com.bumptech.glide.RequestManager;

public abstract class UiHelpers {
   /**
    * The one quick guide currently open, or null. showQuickGuide will not open a second guide
    * while this is set, and it clears the field again if opening fails.
    */
   public static QuickGuide quickGuide;
   /**
    * These timing and retry values are public and non-final, so any code can change them at
    * runtime.
    */
   public static long shortIntervalMs = 3000L;
   public static long longIntervalMs = 30000L;
   public static int retryCount = 3;
   /**
    * Volatile, so a write from one thread is seen by reads on other threads without extra locking.
    */
   public static volatile boolean active = true;
   public static Context appContext;
   public static Boolean cachedFlag;
   public static final EasingFunction resumeToken = new EasingFunction("RESUME_TOKEN", (byte)9);
   /**
    * Built in the static block below with needsGainmapWorkaround as its supplier;
    * canUseHardwareBitmap reads its value as a Boolean.
    */
   public static final ConnectivityManagerProvider hardwareBitmapBlocked;


   static {
      hardwareBitmapBlocked = new ConnectivityManagerProvider(UiHelpers::needsGainmapWorkaround);
   }

   /**
    * On API 34 some devices cannot copy an ALPHA_8 bitmap to HARDWARE; there a hardware decode
    * loses the gainmap, so such images are decoded in software first.
    */
   private static Object needsGainmapWorkaround() {
      // Only API 34 runs the probe; every other level reports false without allocating anything.
      if (Build.VERSION.SDK_INT != 34) {
         return Boolean.FALSE;
      }
      // A 1x1 ALPHA_8 bitmap is enough to test the copy. Both bitmaps are recycled at once so the
      // probe keeps no pixel memory. A null copy means the HARDWARE conversion failed, which gives
      // true.
      Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
      Bitmap copy = probe.copy(Bitmap.Config.HARDWARE, false);
      probe.recycle();
      if (copy != null) {
         copy.recycle();
      }
      return copy == null;
   }

   /**
    * Replays parsed segments onto path with SVG rules. Uppercase commands take absolute
    * coordinates and lowercase ones are relative to the current point. A segment's params may hold
    * several parameter groups, drawn in turn. Drawing state carries from one segment to the next,
    * so relative and smooth commands continue from where the previous one ended.
    */
   public static void buildPath(PathSegment[] segments, Path path) {
      // Holds the current point (0,1), the last control point (2,3) and the start of the current
      // subpath (4,5), all absolute. It is written back after each segment.
      float[] state = new float[6];
      // Starting as a move means a leading S or T has no earlier curve to reflect.
      char prevType = 'm';

      for(PathSegment segment : segments) {
         char type = segment.type;
         float[] args = segment.params;
         float curX = state[0];
         float curY = state[1];
         float ctrlX = state[2];
         float ctrlY = state[3];
         float startX = state[4];
         float startY = state[5];
         byte stride;
         // Picks how many floats one group of this command uses: arcs 7 (rx, ry, rotation,
         // large-arc flag, sweep flag, x, y), cubics 6, H and V 1, Q, S and their lowercase forms
         // 4. L, M, T and their lowercase forms take the default of 2.
         switch(type) {
            case 'A':
            case 'a':
               stride = 7;
               break;
            case 'C':
            case 'c':
               stride = 6;
               break;
            case 'H':
            case 'V':
            case 'h':
            case 'v':
               stride = 1;
               break;
            case 'Q':
            case 'S':
            case 's':
            case 'q':
               stride = 4;
               break;
            // A close also moves back to the subpath start and resets the current and control
            // points there, so a following relative command starts from that point. It then falls
            // through to a stride of 2, but a close carries no params, so the drawing loop below
            // does not run.
            case 'Z':
            case 'z':
               path.close();
               path.moveTo(startX, startY);
               ctrlX = startX;
               curX = startX;
               ctrlY = startY;
               curY = startY;
            default:
               stride = 2;
         }

         int npoints = 0;

         // Each pass draws one parameter group, so "L 1 2 3 4" draws two lines. A segment with no
         // numbers draws nothing but still updates prevType.
         while(npoints < args.length) {
            switch(type) {
               case 'A':
                  // drawArc takes absolute start and end points. The arc's end point becomes both
                  // the current point and the control point.
                  PathSegment.drawArc(path, curX, curY, args[npoints + 5], args[npoints + 6], args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3] != 0.0F, args[npoints + 4] != 0.0F);
                  ctrlX = args[npoints + 5];
                  ctrlY = args[npoints + 6];
                  curX = ctrlX;
                  curY = ctrlY;
                  break;
               // Commands not listed here, such as a close, draw nothing per group.
               default:
                  break;
               case 'C':
                  path.cubicTo(args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3], args[npoints + 4], args[npoints + 5]);
                  ctrlX = args[npoints + 2];
                  ctrlY = args[npoints + 3];
                  curX = args[npoints + 4];
                  curY = args[npoints + 5];
                  break;
               case 'H':
                  path.lineTo(args[npoints + 0], curY);
                  curX = args[npoints + 0];
                  break;
               case 'L':
                  path.lineTo(args[npoints + 0], args[npoints + 1]);
                  curX = args[npoints + 0];
                  curY = args[npoints + 1];
                  break;
               case 'M':
                  curX = args[npoints + 0];
                  curY = args[npoints + 1];
                  // Pairs after the first in a move are implicit line-tos. Only the first pair
                  // starts a new subpath and records its start for a later close.
                  if (npoints > 0) {
                     path.lineTo(curX, curY);
                  } else {
                     path.moveTo(curX, curY);
                     startX = curX;
                     startY = curY;
                  }
                  break;
               case 'Q':
                  path.quadTo(args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3]);
                  ctrlX = args[npoints + 0];
                  ctrlY = args[npoints + 1];
                  curX = args[npoints + 2];
                  curY = args[npoints + 3];
                  break;
               case 'S':
                  // Reflect the previous control point when following another cubic segment
                  float cubicCtrlX = curX;
                  float cubicCtrlY = curY;
                  if (prevType == 'c' || prevType == 's' || prevType == 'C' || prevType == 'S') {
                     // Example: a previous cubic ending at (10,10) with second control (8,6) gives
                     // a first control of (12,14). After any other command, the first control is
                     // the current point itself.
                     cubicCtrlX = 2.0F * curX - ctrlX;
                     cubicCtrlY = 2.0F * curY - ctrlY;
                  }

                  path.cubicTo(cubicCtrlX, cubicCtrlY, args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3]);
                  ctrlX = args[npoints + 0];
                  ctrlY = args[npoints + 1];
                  curX = args[npoints + 2];
                  curY = args[npoints + 3];
                  break;
               case 'T':
                  // Reflect the previous control point when following another quadratic segment
                  float quadCtrlX = curX;
                  float quadCtrlY = curY;
                  if (prevType == 'q' || prevType == 't' || prevType == 'Q' || prevType == 'T') {
                     quadCtrlX = 2.0F * curX - ctrlX;
                     quadCtrlY = 2.0F * curY - ctrlY;
                  }

                  path.quadTo(quadCtrlX, quadCtrlY, args[npoints + 0], args[npoints + 1]);
                  // Unlike the other curves, the stored control is the reflected point, because T
                  // supplies no control of its own. A chain of T commands keeps reflecting it.
                  ctrlX = quadCtrlX;
                  ctrlY = quadCtrlY;
                  curX = args[npoints + 0];
                  curY = args[npoints + 1];
                  break;
               case 'V':
                  path.lineTo(curX, args[npoints + 0]);
                  curY = args[npoints + 0];
                  break;
               case 'a':
                  // The relative end is made absolute for drawArc, which works in absolute
                  // coordinates. The control point then ends up equal to the new current point.
                  ctrlX = curX + args[npoints + 5];
                  ctrlY = curY + args[npoints + 6];
                  PathSegment.drawArc(path, curX, curY, ctrlX, ctrlY, args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3] != 0.0F, args[npoints + 4] != 0.0F);
                  curX += args[npoints + 5];
                  curY += args[npoints + 6];
                  ctrlX = curX;
                  ctrlY = curY;
                  break;
               case 'c':
                  ctrlX = args[npoints + 0];
                  ctrlY = args[npoints + 1];
                  float ctrlY3 = args[npoints + 2];
                  float ctrlX3 = args[npoints + 3];
                  float prevY2 = args[npoints + 4];
                  float prevX2 = args[npoints + 5];
                  path.rCubicTo(ctrlX, ctrlY, ctrlY3, ctrlX3, prevY2, prevX2);
                  // rCubicTo received the raw relative values, but the stored control point is
                  // made absolute by adding the current point, because later reflections work in
                  // absolute terms.
                  ctrlX = curX + args[npoints + 2];
                  ctrlY = curY + args[npoints + 3];
                  curX += args[npoints + 4];
                  curY += args[npoints + 5];
                  break;
               case 'h':
                  path.rLineTo(args[npoints + 0], 0.0F);
                  curX += args[npoints + 0];
                  break;
               case 'l':
                  path.rLineTo(args[npoints + 0], args[npoints + 1]);
                  curX += args[npoints + 0];
                  curY += args[npoints + 1];
                  break;
               case 'm':
                  curX += args[npoints + 0];
                  curY += args[npoints + 1];
                  // As for an absolute move, only the first pair moves the pen and records the
                  // subpath start; later pairs draw relative lines.
                  if (npoints > 0) {
                     path.rLineTo(args[npoints + 0], args[npoints + 1]);
                  } else {
                     path.rMoveTo(args[npoints + 0], args[npoints + 1]);
                     startX = curX;
                     startY = curY;
                  }
                  break;
               case 'q':
                  ctrlX = args[npoints + 0];
                  ctrlY = args[npoints + 1];
                  float endX = args[npoints + 2];
                  float endY = args[npoints + 3];
                  path.rQuadTo(ctrlX, ctrlY, endX, endY);
                  ctrlX = curX + args[npoints + 0];
                  ctrlY = curY + args[npoints + 1];
                  curX += args[npoints + 2];
                  curY += args[npoints + 3];
                  break;
               case 's':
                  float prevX1 = 0.0F;
                  float prevY1 = 0.0F;
                  // The reflected first control is passed relative to the current point. With
                  // current point (10,10) and last control (8,6) that is (2,4). After a non-cubic
                  // command it is (0,0), which is the current point itself.
                  if (prevType == 'c' || prevType == 's' || prevType == 'C' || prevType == 'S') {
                     prevX1 = curX - ctrlX;
                     prevY1 = curY - ctrlY;
                  }

                  path.rCubicTo(prevX1, prevY1, args[npoints + 0], args[npoints + 1], args[npoints + 2], args[npoints + 3]);
                  ctrlX = curX + args[npoints + 0];
                  ctrlY = curY + args[npoints + 1];
                  curX += args[npoints + 2];
                  curY += args[npoints + 3];
                  break;
               case 't':
                  float offsetX = 0.0F;
                  float offsetY = 0.0F;
                  // The same reflection as s, but for quadratics. The stored control stays
                  // absolute (current point plus offset) so the next t can reflect it again.
                  if (prevType == 'q' || prevType == 't' || prevType == 'Q' || prevType == 'T') {
                     offsetX = curX - ctrlX;
                     offsetY = curY - ctrlY;
                  }

                  path.rQuadTo(offsetX, offsetY, args[npoints + 0], args[npoints + 1]);
                  ctrlX = curX + offsetX;
                  ctrlY = curY + offsetY;
                  curX += args[npoints + 0];
                  curY += args[npoints + 1];
                  break;
               case 'v':
                  path.rLineTo(0.0F, args[npoints + 0]);
                  curY += args[npoints + 0];
                  break;
            }

            // Updated after every group, so within one command the second group already treats the
            // first group as its previous curve.
            prevType = type;
            npoints += stride;
         }

         // Saves the working copies so the next segment, relative or smooth, starts from where
         // this one ended.
         state[0] = curX;
         state[1] = curY;
         state[2] = ctrlX;
         state[3] = ctrlY;
         state[4] = startX;
         state[5] = startY;
         prevType = segment.type;
      }
   }

   public static PendingIntent getMainPendingIntent(Context context) {
      // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching PendingIntent and replaces its
      // extras. From API 31 a mutability flag is required, so FLAG_MUTABLE is added there and left
      // out on older levels.
      return PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
              (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * Builds three or four pages in a fixed order. The hand-icon page comes first, but only when
    * the hand-icon preference is on; then come the address bar, tab counter and menu button pages.
    * Each step pairs a gesture label string, an action label string and the gestures to show.
    */
   public static List buildQuickGuidePages() {
      List pages = CollectionsKt.createListBuilder();
      // Each sideways step gets its own copy of this pair, so no two steps share one array.
      GestureType[] sideways = {GestureType.SWIPE_LEFT, GestureType.SWIPE_RIGHT};
      // activeTarget is either HAND or null, so the check below tests nothing but the preference.
      GuideTarget activeTarget = MyPrefMgr.isShowHandIcon() ? GuideTarget.HAND : null;
      GestureType doubleTap = GestureType.DOUBLE_TAP;
      GestureType longPress = GestureType.LONG_PRESS;
      GuideTarget hand = GuideTarget.HAND;
      if (activeTarget == hand) {
         GuideStep[] handItems = new GuideStep[3];
         handItems[0] = new GuideStep(R.string.qg_tap, R.string.qg_reach_top, new GestureType[0]);
         handItems[1] = new GuideStep(R.string.qg_long_press, R.string.qg_top_bottom, new GestureType[]{longPress});
         handItems[2] = new GuideStep(R.string.qg_double_tap, R.string.qg_notifications, new GestureType[]{doubleTap});
         List handList = ArrayUtils.asList(handItems);
         pages.add(new GuideSection("hand-icon", R.string.qg_hand_icon, hand, handList));
      }

      GuideStep[] addressItems = new GuideStep[5];
      addressItems[0] = new GuideStep(R.string.qg_swipe_sideways, R.string.qg_back_forward, Arrays.copyOf(sideways, 2));
      GestureType swipeDown = GestureType.SWIPE_DOWN;
      addressItems[1] = new GuideStep(R.string.qg_swipe_down, R.string.qg_shrink_toolbar, new GestureType[]{swipeDown});
      addressItems[2] = new GuideStep(R.string.qg_double_tap, R.string.qg_reload, new GestureType[]{doubleTap});
      addressItems[3] = new GuideStep(R.string.qg_long_press, R.string.qg_page_info, new GestureType[]{longPress});
      GestureType swipeUp = GestureType.SWIPE_UP;
      addressItems[4] = new GuideStep(R.string.qg_swipe_up, R.string.qg_home, new GestureType[]{swipeUp});
      List addressList = ArrayUtils.asList(addressItems);
      pages.add(new GuideSection("address-bar", R.string.address_bar, GuideTarget.ADDRESS, addressList));

      GuideStep[] tabItems = new GuideStep[5];
      tabItems[0] = new GuideStep(R.string.qg_swipe_sideways, R.string.qg_switch_tabs, Arrays.copyOf(sideways, 2));
      tabItems[1] = new GuideStep(R.string.qg_swipe_up, R.string.close_tab, new GestureType[]{swipeUp});
      tabItems[2] = new GuideStep(R.string.qg_swipe_down, R.string.qg_reach_top, new GestureType[]{swipeDown});
      tabItems[3] = new GuideStep(R.string.qg_double_tap, R.string.new_tab, new GestureType[]{doubleTap});
      tabItems[4] = new GuideStep(R.string.qg_long_press, R.string.qg_switch_private, new GestureType[]{longPress});
      List tabList = ListUtils.listOf(tabItems);
      pages.add(new GuideSection("tab-counter", R.string.qg_tab_counter, GuideTarget.TABS, tabList));

      GuideStep[] menuItems = new GuideStep[4];
      menuItems[0] = new GuideStep(R.string.qg_swipe_up, R.string.qg_bookmarks_history, new GestureType[]{swipeUp});
      menuItems[1] = new GuideStep(R.string.qg_long_press, R.string.settings, new GestureType[]{longPress});
      menuItems[2] = new GuideStep(R.string.qg_swipe_sideways, R.string.qg_move_toolbar, Arrays.copyOf(sideways, 2));
      menuItems[3] = new GuideStep(R.string.qg_swipe_down, R.string.exit, new GestureType[]{swipeDown});
      List menuList = ArrayUtils.asList(menuItems);
      pages.add(new GuideSection("menu-button", R.string.menu_button, GuideTarget.MENU, menuList));
      return CollectionsKt.build(pages);
   }

   /**
    * Decides dark mode and reports it through listener; the first matching rule wins. The order
    * is: follow the system, then a schedule window that is active now, then an inactive window
    * with the light-sensor option off. The light sensor is read only when none of these applies
    * and that option is on. With every option off, the listener is never called.
    */
   public static final void detectDarkMode(Context context, BooleanListener listener) {
      if (MyPrefMgr.isFollowSystemDarkMode()) {
         listener.setEnabled(MyPrefMgr.isDeviceInDarkMode());
      } else if (MyPrefMgr.isScheduledDarkModeEnabled() && isInScheduledDarkTime()) {
         listener.setEnabled(true);
      } else if (MyPrefMgr.isScheduledDarkModeEnabled() && !isInScheduledDarkTime() && !MyPrefMgr.isAmbientDarkLightOnStart()) {
         listener.setEnabled(false);
      } else if (MyPrefMgr.isAmbientDarkLightOnStart()) {
         // callback wraps listener. The paths below that give up early report false through it. An
         // exception is swallowed and leaves the listener uncalled.
         GestureCallback callback = new GestureCallback(listener, (byte)4);

         try {
            // "sensor" is the value of Context.SENSOR_SERVICE. A missing or unexpected service is
            // treated as having no sensor and reports false.
            Object systemService = context.getSystemService("sensor");
            SensorManager manager;
            if (systemService instanceof SensorManager) {
               manager = (SensorManager)systemService;
            } else {
               manager = null;
            }

            if (manager == null) {
               callback.invoke(Boolean.FALSE);
               return;
            }

            // Type 5 is Sensor.TYPE_LIGHT; a device without one reports not dark.
            Sensor lightSensor = manager.getDefaultSensor(5);
            if (lightSensor == null) {
               callback.invoke(Boolean.FALSE);
               return;
            }

            // The sensor listener and the task posted 500 ms later on the main looper get the same
            // guard, manager and callback. The listener is registered at delay 0, the fastest
            // sensor rate.
            Handler handler = new Handler(Looper.getMainLooper());
            Ref.BooleanRef guard = new Ref.BooleanRef();
            SensorListener sensorListener = new SensorListener(guard, manager, handler, callback);
            manager.registerListener(sensorListener, lightSensor, 0);
            handler.postDelayed(new TaskRunnable2(guard, manager, sensorListener, callback, (byte)2), 500L);
         } catch (Exception e) {
            // Sensor errors are ignored
         }
      }
   }

   public static final Object unwrapFailure(Object value) {
      // A Failure is rebuilt around its exception with createFailure. Any other value is returned
      // unchanged.
      return value instanceof Result.Failure ? ResultKt.createFailure(((Result.Failure)value).exception) : value;
   }

   public static PendingIntent getWidgetPendingIntent(Context context, boolean voiceSearch) {
      // Both widget intents use request code 0. PendingIntent matching compares intent actions, so
      // these two actions keep the plain and voice-search widgets apart from each other and from
      // the action-less main intent.
      String action = voiceSearch ? "oh.intent.action.launch_from_widget_voice_search" : "oh.intent.action.launch_from_widget";
      Intent intent = new Intent(context, MainActivity.class).setAction(action);
      return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /** True while a quick guide is open. */
   public static boolean isGuideShowing() {
      return quickGuide != null;
   }

   public static void showQuickGuide(AppCompatActivity activity, int page) {
      // Does nothing while a guide is already open or when the activity is finishing or destroyed.
      if (quickGuide == null && !activity.isFinishing() && !activity.isDestroyed()) {
         QuickGuide guide = null;
         try {
            guide = new QuickGuide(activity, buildQuickGuidePages());
            // The field is set before show, so the guide counts as open during show itself. If
            // construction or show throws, a partly built guide is dismissed and the field is
            // cleared, so a later call can try again.
            quickGuide = guide;
            guide.show(page);
         } catch (Exception err) {
            Log.e("QuickGuide", "Could not open the Quick guide", err);
            if (guide != null) {
               try {
                  guide.dismiss(false);
               } catch (Exception e) {
                  Log.e("QuickGuide", "Could not close the Quick guide", e);
               }
            }

            quickGuide = null;
         }
      }
   }

   /**
    * Restyles each button in row from the item at the same index. Each item is an ObjectPair whose
    * second part is a Float aspect, and a null aspect matches only a null current aspect. row must
    * have no more children than items, and every child must be a TextView, or the get or the cast
    * fails.
    */
   public static final void updateAspectButtons(LinearLayout row, List items, AspectProvider provider, float dp) {
      int childCount = row.getChildCount();

      for(int i = 0; i < childCount; ++i) {
         TextView button = (TextView)row.getChildAt(i);
         Float itemAspect = (Float)((ObjectPair)items.get(i)).second;
         Float currentAspect = provider.getAspect();
         // Two nulls count as a match; otherwise both values must be set and equal as floats.
         boolean selected = itemAspect == null
                 ? currentAspect == null
                 : currentAspect != null && itemAspect.floatValue() == currentAspect.floatValue();

         // Each button gets a new drawable, so changing one button's background never changes
         // another's.
         GradientDrawable background = new GradientDrawable();
         background.setCornerRadius(18.0F * dp);
         if (selected) {
            background.setColor(-13664019);
         } else {
            // The outline is dp pixels wide, truncated, but never below 1: dp 2.75 gives 2 and dp
            // 0.75 gives 1.
            int strokeWidth = 1;
            int scaled = (int)dp;
            if (scaled >= 1) {
               strokeWidth = scaled;
            }

            background.setStroke(strokeWidth, 1728053247);
         }

         button.setBackground(background);
      }
   }

   /**
    * Puts an inflated address header in the title's place, in the same parent, then wires it up.
    * The original title is only hidden, not removed. The returned DownloadHeader holds the input,
    * subtitle, action row, card and icon views.
    */
   public static DownloadHeader showEditPopup(DialogLayout sheet, String address, String subtitle, boolean editable, ListConsumer2 listener) {
      View contentView = sheet.getContentView();
      TextView originalTitle = (TextView)contentView.findViewById(NPFog.d(2140908084));
      ViewParent parent = originalTitle.getParent();
      ViewGroup group = (ViewGroup)parent;
      View inflated = LayoutInflater.from(contentView.getContext()).inflate(NPFog.d(2140711440), group, false);
      originalTitle.setVisibility(8);
      // Inserting at the hidden title's index puts the new view just before it, where the title
      // used to show.
      group.addView(inflated, group.indexOfChild(originalTitle));
      EditText input = (EditText)inflated.findViewById(NPFog.d(2140908494));
      TextView subtitleView = (TextView)inflated.findViewById(NPFog.d(2140908492));
      LinearLayout actions = (LinearLayout)inflated.findViewById(NPFog.d(2140908535));
      CardView card = (CardView)inflated.findViewById(NPFog.d(2140908491));
      ImageView icon = (ImageView)inflated.findViewById(NPFog.d(2140908490));
      DownloadHeader addressView = new DownloadHeader(sheet, input, subtitleView, actions, card, icon, address, listener);
      // Turning off horizontal scrolling lets long addresses wrap onto up to four lines.
      input.setHorizontallyScrolling(false);
      input.setMaxLines(4);
      addressView.applyValue(addressView.initialValue);
      // A null or empty subtitle hides the subtitle view (8 is View.GONE). Otherwise it is shown
      // with that text (0 is View.VISIBLE).
      if (subtitle != null) {
         if (subtitle.length() == 0) {
            subtitleView.setVisibility(8);
         } else {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(0);
         }
      } else {
         subtitleView.setVisibility(8);
      }

      addressView.updateViews();
      // Read-only mode removes the background, focus, long press, cursor and key listener, so the
      // text is shown but cannot be typed into.
      if (!editable) {
         input.setBackground(null);
         input.setFocusable(false);
         input.setLongClickable(false);
         input.setCursorVisible(false);
         input.setKeyListener(null);
         return addressView;
      } else {
         // Editable mode hands focus changes, editor actions and clicks on the sheet body to the
         // header.
         input.setOnFocusChangeListener(new FocusChangeHandler(addressView, (byte)1));
         input.setOnEditorActionListener(new EditorActionListener(addressView, (byte)1));
         sheet.getContentView().setOnClickListener(new MenuItemClickListener2(addressView, (byte)6));
         return addressView;
      }
   }

   /**
    * Decides whether rect1 is a better focus target than rect2 in direction (17 left, 33 up, 66
    * right, 130 down). rect1 can win only if it is in the source's beam and rect2 is not. rect1
    * then wins if rect2 is not wholly past the source in that direction. It also always wins for
    * left and right. For up and down it loses when its gap is at least rect2's distance to rect2's
    * far edge.
    */
   public static boolean beamBeats(int direction, Rect source, Rect rect1, Rect rect2) {
      boolean rect1InBeam = beamsOverlap(direction, source, rect1);
      if (!beamsOverlap(direction, source, rect2) && rect1InBeam) {
         // Is rect2 in the search direction at all?
         if (direction != 17) {
            if (direction != 33) {
               if (direction != 66) {
                  if (direction != 130) {
                     Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                     return false;
                  }

                  if (source.bottom > rect2.top) {
                     return true;
                  }
               } else if (source.right > rect2.left) {
                  return true;
               }
            } else if (source.top < rect2.bottom) {
               return true;
            }
         } else if (source.left < rect2.right) {
            return true;
         }

         if (direction != 17 && direction != 66) {
            int distance = majorAxisDistance(direction, source, rect1);
            int farEdge;
            int sourceEdge;
            if (direction != 17) {
               if (direction != 33) {
                  if (direction != 66) {
                     if (direction != 130) {
                        Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                        return false;
                     }

                     farEdge = rect2.bottom;
                     sourceEdge = source.bottom;
                  } else {
                     farEdge = rect2.right;
                     sourceEdge = source.right;
                  }
               } else {
                  farEdge = source.top;
                  sourceEdge = rect2.top;
               }
            } else {
               farEdge = source.left;
               sourceEdge = rect2.left;
            }

            // Example for down: source.bottom 100 and rect1.top 140 give a gap of 40. If
            // rect2.bottom is 130 the limit is 30, so rect1 loses. If rect2.bottom is 200 the
            // limit is 100, so rect1 wins.
            if (distance >= Math.max(1, farEdge - sourceEdge)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * Left and right compare vertical spans; up and down compare horizontal spans. Edges are
    * inclusive, so a rect whose top equals the source's bottom still overlaps.
    */
   public static boolean beamsOverlap(int direction, Rect source, Rect rect) {
      if (direction == 17 || direction == 66) {
         return rect.bottom >= source.top && rect.top <= source.bottom;
      } else if (direction == 33 || direction == 130) {
         return rect.right >= source.left && rect.left <= source.right;
      } else {
         Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
         return false;
      }
   }

   /**
    * Maps factor to two weights, at most one of them non-zero: 0.25 gives [0.5, 0], 0.75 gives [0,
    * 0.5] and 0.5 gives [0, 0]. blended needs at least two slots.
    */
   public static void splitFraction(float factor, float[] blended) {
      if (factor <= 0.5F) {
         blended[0] = 1.0F - factor * 2.0F;
         blended[1] = 0.0F;
      } else {
         blended[0] = 0.0F;
         blended[1] = factor * 2.0F - 1.0F;
      }
   }

   /**
    * Returns a new array of newSize: a smaller size truncates and a larger one pads with zeros. A
    * negative size is passed to Logger3.throwNegativeSize.
    */
   public static float[] copyOf(float[] values, int newSize) {
      float[] result;
      if (newSize < 0) {
         Logger3.throwNegativeSize();
         result = null;
      } else {
         int length = values.length;
         if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
         }

         int count = Math.min(newSize, length);
         result = new float[newSize];
         System.arraycopy(values, 0, result, 0, count);
      }

      return result;
   }

   /**
    * Splits SVG path data into one PathSegment per command letter, with its numbers; a close
    * command gets none. The first character is taken as the first command. Example: "M0,0L10,10z"
    * yields M [0,0], L [10,10] and z []; the lone trailing z is added after the loop.
    */
   public static PathSegment[] parsePathData(String pathData) {
      ArrayList<PathSegment> segments = new ArrayList<>();
      int start = 0;

      int end;
      for(end = 1; end < pathData.length(); end++) {
         // Advance to the next command letter; 'e'/'E' belong to exponents
         for(; end < pathData.length(); end++) {
            char ch = pathData.charAt(end);
            // The products are zero or negative only when ch lies in A..Z or a..z, so this stops
            // at any letter except an exponent e or E.
            if (((ch - 90) * (ch - 65) <= 0 || (ch - 122) * (ch - 97) <= 0) && ch != 'e' && ch != 'E') {
               break;
            }
         }

         String command = pathData.substring(start, end).trim();
         if (!command.isEmpty()) {
            float[] params;
            if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
               try {
                  // A command of n characters cannot hold more than n numbers, so this buffer is
                  // always big enough; copyOf then trims it to count.
                  float[] buffer = new float[command.length()];
                  int length = command.length();
                  int count = 0;
                  int pos = 1;

                  while(pos < length) {
                     boolean afterExponent = false;
                     boolean seenDot = false;
                     boolean endOfNumber = false;
                     boolean nextStartsHere = false;

                     int next;
                     // Scans one number. A space or comma ends it. A minus ends it and starts the
                     // next number, unless it is the first character or follows an exponent. A
                     // second dot also starts the next number. Examples: "10-5" gives 10 and -5,
                     // "0.5.5" gives 0.5 and .5, and "1e-3" stays one number.
                     for(next = pos; next < command.length(); next++) {
                        char ch = command.charAt(next);
                        if (ch != ' ') {
                           if (ch != 'E' && ch != 'e') {
                              switch(ch) {
                              case ',':
                                 afterExponent = false;
                                 endOfNumber = true;
                                 break;
                              case '-':
                                 if (next != pos && !afterExponent) {
                                    afterExponent = false;
                                    endOfNumber = true;
                                    nextStartsHere = true;
                                    break;
                                 }

                                 afterExponent = false;
                                 break;
                              case '.':
                                 if (!seenDot) {
                                    afterExponent = false;
                                    seenDot = true;
                                    break;
                                 }

                                 afterExponent = false;
                                 endOfNumber = true;
                                 nextStartsHere = true;
                                 break;
                              default:
                                 afterExponent = false;
                              }
                           } else {
                              afterExponent = true;
                           }
                        } else {
                           afterExponent = false;
                           endOfNumber = true;
                        }

                        if (endOfNumber) {
                           break;
                        }
                     }

                     // Empty stretches, such as between a comma and a space, produce no number.
                     if (pos < next) {
                        buffer[count] = Float.parseFloat(command.substring(pos, next));
                        count++;
                     }

                     // When the delimiter begins the next number (a minus or a dot) it is kept;
                     // otherwise it is skipped.
                     pos = nextStartsHere ? next : next + 1;
                  }

                  params = copyOf(buffer, count);
               } catch (NumberFormatException e) {
                  // The failing command text goes into the message, passed along with the original
                  // exception.
                  Preconditions.throwRuntime(StringUtils.concat("error in parsing \"", command, "\""), e);
                  return null;
               }
            } else {
               params = new float[0];
            }

            char commandType = command.charAt(0);
            segments.add(new PathSegment(commandType, params));
         }

         // The next command begins at the letter just found. The loop's increment then moves past
         // that letter before searching again.
         start = end;
      }

      // Catches a final one-letter command that the loop never slices out.
      if (end - start == 1 && start < pathData.length()) {
         segments.add(new PathSegment(pathData.charAt(start), new float[0]));
      }

      return segments.toArray(new PathSegment[0]);
   }

   public static void logDebug(String tag, String format, Object arg) {
      // Log.isLoggable is checked first, so String.format runs only when this level is enabled. On
      // API 25 and lower, isLoggable throws for tags longer than 23 characters, which leaves 14
      // for tag after the prefix.
      String logTag = "TRuntime.".concat(tag);
      if (Log.isLoggable(logTag, Log.DEBUG)) {
         Log.d(logTag, String.format(format, arg));
      }
   }

   public static void logError(String tag, String message, Exception error) {
      String logTag = "TRuntime.".concat(tag);
      if (Log.isLoggable(logTag, Log.ERROR)) {
         Log.e(logTag, message, error);
      }
   }

   /**
    * Rounds to 10 significant digits and drops trailing zeros. Magnitudes from 1e-6 up to just
    * under 1e15 print in plain form; others use scientific form. Examples: 1.0/3 gives
    * 0.3333333333 and 1e20 gives 1E+20. NaN and infinities make the BigDecimal constructor throw
    * NumberFormatException.
    */
   public static String formatNumber(double value) {
      if (value == 0.0D) {
         // -0.0 also equals 0.0, so it prints as "0" with no sign.
         return "0";
      }

      BigDecimal decimal = new BigDecimal(value).round(new MathContext(10)).stripTrailingZeros();
      double abs = Math.abs(value);
      String text;
      if (!(abs >= 1.0E15D) && !(abs < 1.0E-6D)) {
         text = decimal.toPlainString();
      } else {
         text = decimal.toString();
      }

      return text;
   }

   /**
    * Looks up name with columnIndex. When the column is missing, it throws
    * IllegalArgumentException listing every column name the result offers.
    */
   public static final int getColumnIndexOrThrow(Resource cursor, String name) {
      int index = columnIndex(cursor, name);
      if (index >= 0) {
         return index;
      }

      int columnCount = cursor.getColumnCount();
      ArrayList columns = new ArrayList<>(columnCount);

      for(int i = 0; i < columnCount; ++i) {
         columns.add(cursor.getColumnName(i));
      }

      String joined = CollectionUtils.joinToString(columns, null, null, null, null, 63);
      throw new IllegalArgumentException("Column '" + name + "' does not exist. Available columns: [" + joined + "]");
   }

   /**
    * Index of the result column called name, also when the query wrote it quoted in backticks;
    * -1 when there is none.
    */
   public static final int columnIndex(Resource statement, String name) {
      int count = statement.getColumnCount();
      String quoted = "`" + name + "`";
      for (int i = 0; i < count; ++i) {
         String column = statement.getColumnName(i);
         if (name.equals(column) || quoted.equals(column)) {
            return i;
         }
      }
      return -1;
   }

   public static final String generateUniqueId() {
      // A random UUID followed directly by the epoch milliseconds, with no separator.
      return UUID.randomUUID().toString() + System.currentTimeMillis();
   }

   public static String getMimeType(PickMediaType type) {
      if (type instanceof PickImageType) {
         return "image/*";
      }

      if (type instanceof PickAnyMediaType) {
         return null;
      }

      Assertions2.noBranchMatched();
      return null;
   }

   /**
    * True when dest lies in direction from source: dest's near edge is past the source's near
    * edge, or the source fully clears it, and dest's far edge is beyond the source's far edge.
    * Example for down, with source top 0 and bottom 100: dest 50 to 150 qualifies, but dest 50 to
    * 90 does not.
    */
   public static boolean isCandidate(int direction, Rect source, Rect dest) {
      if (direction != 17) {
         if (direction != 33) {
            if (direction != 66) {
               if (direction != 130) {
                  Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                  return false;
               }

               int top = source.top;
               int destTop = dest.top;
               if ((top < destTop || source.bottom <= destTop) && source.bottom < dest.bottom) {
                  return true;
               }
            } else {
               int left = source.left;
               int destLeft = dest.left;
               if ((left < destLeft || source.right <= destLeft) && source.right < dest.right) {
                  return true;
               }
            }
         } else {
            int bottom = source.bottom;
            int destBottom = dest.bottom;
            if ((bottom > destBottom || source.top >= destBottom) && source.top > dest.top) {
               return true;
            }
         }
      } else {
         int right = source.right;
         int destRight = dest.right;
         if ((right > destRight || source.left >= destRight) && source.left > dest.left) {
            return true;
         }
      }

      return false;
   }

   /**
    * Returns false for the eight hop-by-hop header names, compared without regard to case, and
    * true for any other name, including null.
    */
   public static boolean isEndToEndHeader(String name) {
      return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name)
              && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name)
              && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name)
              && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
   }

   public static final boolean shouldAutoOpenQuickGuide() {
      // Auto-opens only while the seen guide version is below 1 and the guide has auto-opened
      // fewer than two times.
      return MyPrefMgr.getQuickGuideSeenVersion() < 1 && MyPrefMgr.getQuickGuideAutoOpens() < 2;
   }

   public static boolean isInScheduledDarkTime() {
      Calendar now = Calendar.getInstance();
      // Minutes since midnight; for example, 23:30 gives 1410.
      int hourMinutes = now.get(Calendar.HOUR_OF_DAY) * 60;
      int minuteOfDay = now.get(Calendar.MINUTE) + hourMinutes;
      int startMinutes = MyPrefMgr.getScheduledDarkModeStartMinutes();
      // Example window 22:00 to 07:00 (start 1320, end 420): 1410 and 360 are inside, 720 is not.
      // The end minute is excluded, and equal start and end mean no dark time at all.
      int endMinutes = MyPrefMgr.getScheduledDarkModeEndMinutes();
      // A window where start is after end wraps around midnight
      return startMinutes != endMinutes && (startMinutes < endMinutes
              ? startMinutes <= minuteOfDay && minuteOfDay < endMinutes
              : minuteOfDay >= startMinutes || minuteOfDay < endMinutes);
   }

   public static final void loadIcon(TabModel page, ImageView view, int tint) {
      loadIconInto(page.getUrl(), page.getIcon(), view, tint);
   }

   /**
    * The home page URL gets the tinted built-in home icon. Any other URL loads favicon, or the
    * FaviconCache entry for url when favicon is null, through Glide with no disk cache and no
    * animation.
    */
   public static final void loadIconInto(String url, Bitmap favicon, ImageView view, int tint) {
      Object faviconModel = favicon;
      // Glide is bound to the application context, so the request is not tied to an activity's
      // lifecycle.
      RequestManager requests = com.bumptech.glide.Glide.with(view.getContext().getApplicationContext());
      Drawable drawable = null;
      // Clears any tint first so a favicon keeps its own colors; only the home icon is tinted, on
      // its own drawable.
      view.setImageTintList(null);
      if (url != null && url.length() != 0 && url.equals(TabManager.getHomePageUrl())) {
         // Cancels any pending load on this view so a late favicon cannot replace the home icon.
         requests.clear(new ViewClearTarget(view));
         Drawable homeIcon = AppCompatResources.getDrawable(view.getContext(), R.drawable.ic_home_black_24dp);
         if (homeIcon != null) {
            // mutate gives this drawable its own state, so the tint does not carry over to other
            // uses of the same resource.
            Drawable tinted = homeIcon.mutate();
            if (tinted != null) {
               tinted.setTint(tint);
               drawable = tinted;
            }
         }

         view.setImageDrawable(drawable);
         return;
      }

      ((com.bumptech.glide.RequestBuilder)((com.bumptech.glide.RequestBuilder)requests.load(favicon == null ? FaviconCache.getFaviconInfo(url) : faviconModel)
              .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).dontAnimate()).into(view);
   }

   /**
    * Gap from the source's leading edge to dest's facing edge, clamped to 0 when they overlap. For
    * down, source.bottom 100 and dest.top 150 give 50, while dest.top 80 gives 0.
    */
   public static int majorAxisDistance(int direction, Rect source, Rect dest) {
      int farEdge;
      int nearEdge;
      if (direction != 17) {
         if (direction != 33) {
            if (direction != 66) {
               if (direction != 130) {
                  Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                  return 0;
               }

               farEdge = dest.top;
               nearEdge = source.bottom;
            } else {
               farEdge = dest.left;
               nearEdge = source.right;
            }
         } else {
            farEdge = source.top;
            nearEdge = dest.bottom;
         }
      } else {
         farEdge = source.left;
         nearEdge = dest.right;
      }

      return Math.max(0, farEdge - nearEdge);
   }

   /**
    * Distance between centers across the direction: left and right compare vertical centers, up
    * and down compare horizontal ones. Example for up: source left 0, width 100 (center 50) and
    * dest left 80, width 40 (center 100) give 50.
    */
   public static int minorAxisDistance(int direction, Rect source, Rect dest) {
      if (direction != 17) {
         if (direction == 33) {
            int sourceCenter = source.width() / 2 + source.left;
            return Math.abs(sourceCenter - (dest.width() / 2 + dest.left));
         }

         if (direction != 66) {
            if (direction != 130) {
               Preconditions.throwIllegalArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
               return 0;
            }

            int sourceCenter = source.width() / 2 + source.left;
            return Math.abs(sourceCenter - (dest.width() / 2 + dest.left));
         }
      }

      int sourceCenter = source.height() / 2 + source.top;
      return Math.abs(sourceCenter - (dest.height() / 2 + dest.top));
   }

   /**
    * Only API 34 with HARDWARE as the preferred config reads the probe value from
    * hardwareBitmapBlocked, which is true when the probe's HARDWARE copy failed. Every other case
    * returns false.
    */
   public static boolean canUseHardwareBitmap(BitmapFactory.Options options) {
      if (Build.VERSION.SDK_INT == 34 && options.inPreferredConfig == Bitmap.Config.HARDWARE) {
         return (Boolean)hardwareBitmapBlocked.get();
      }

      return false;
   }
}
