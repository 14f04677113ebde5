/*
 * Builds a fullscreen overlay around a web page's video view and turns touches into video actions.
 * Touches go through onInterceptTouchEvent and onTouchEvent into handleTouch, a state machine on
 * touchMode that picks tap seeking, brightness or volume drags, or passes the event on to the
 * video view. Playback, seeking, playback rate and aspect changes run as JavaScript in the
 * WebView's fullscreen document through evaluateScript, and the results go to callback objects.
 * setupOverlay must run first, because when gestures are enabled it creates the bars, pills and
 * buttons the other methods use. Picture-in-picture changes reset touch state and register or
 * unregister the broadcast receiver behind the PiP actions.
 */
package com.jp.adblock.obfuscated;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.PictureInPictureModeChangedInfo;
import kotlin.ranges.RangesKt;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jp.commons.preference.MyPrefMgr;
import com.oh.bro.R;

import java.util.Iterator;
import java.util.List;

import kotlin.enums.EnumEntries;
import np.NPFog;

/**
 * Fullscreen video overlay: double-tap seek, vertical brightness/volume
 * swipes, long-press 2x speed, picture-in-picture, an aspect-ratio
 * cycle button and a controls lock. Playback is driven by scripts
 * evaluated in the WebView's document.
 */
public final class VideoControlsView extends FrameLayout {

    public static final long[] HOLD_DURATIONS_MS = {150, 300, 600, 1200};

    public final AppCompatActivity activity;
    public final WebView webView;
    /**
     * Read once at construction. When it is false, setupOverlay adds only the video view and
     * creates no bars, pills or buttons.
     */
    public final boolean videoGesturesEnabled = MyPrefMgr.isVideoGestures();
    public boolean gestureActive;
    public boolean transitioning;
    /**
     * Set on every picture-in-picture change. While it is true, both touch methods ignore input
     * and showControls does nothing.
     */
    public boolean inPip;

    public SliderBar brightnessBar;
    public SliderBar volumeBar;
    public LinearLayout speedPill;
    public LinearLayout seekBackPill;
    public LinearLayout seekForwardPill;
    public LinearLayout aspectPill;
    public LinearLayout buttonColumn;
    public ImageView lockButton;
    public ImageView aspectButton;
    public ImageView rotateButton;
    public ImageView pipButton;
    /**
     * Builds a new list on each call, in column order. handleTouch uses that order for its hit
     * test.
     */
    private List<ImageView> getButtons() {
        return CollectionUtils2.listOf(new ImageView[]{this.lockButton, this.aspectButton, this.rotateButton, this.pipButton});
    }

    /**
     * When true, touches outside the buttons become LOCKED and only the lock button is shown.
     */
    public boolean locked;
    /**
     * Chooses whether buildPipParams offers a pause action or a play action.
     */
    public boolean playing = true;
    /**
     * Guards registerReceiver and unregisterReceiver so the receiver is never registered twice or
     * unregistered when absent.
     */
    public boolean pipReceiverRegistered;
    public VideoAspect aspect = VideoAspect.FIT;
    public boolean autoRotated;
    public boolean aspectChanged;
    public boolean brightnessChanged;
    public boolean orientationSet;
    /**
     * Set only by parseAspectRatio and already clamped to the range 100:235 to 235:100.
     * buildPipParams hands it to the PiP builder when asked.
     */
    public Rational aspectRatio;

    /**
     * Current gesture state. PASS lets events reach the video view, and NONE is a touch that is
     * down but not yet classified. BRIGHTNESS, VOLUME, SPEED and LOCKED make onInterceptTouchEvent
     * claim the stream.
     */
    public TouchMode touchMode = TouchMode.PASS;
    public float downX;
    public float downY;
    /**
     * Brightness or volume level, from 0 to 1, at the moment a drag was classified. Each move adds
     * the drag distance to it.
     */
    public float startLevel;
    /**
     * Time and side (-1 left, 1 right, 0 middle) of the previous single tap. A second tap on the
     * same side within the double-tap timeout seeks.
     */
    public long lastTapTime;
    public int lastTapDirection;
    /**
     * Last volume index read back from AudioManager. It starts at -1, and a volume drag sets it
     * before setVolume compares against it.
     */
    public int volumeLevel = -1;
    /**
     * Distance in pixels a finger must move before a touch counts as a drag and not a tap.
     */
    public final int touchSlop;
    /**
     * A vertical drag that starts within this distance of the top or bottom edge never becomes a
     * brightness or volume drag.
     */
    public final int edgeSize = DimensionUtils.dp(40.0f);
    public final AudioManager audioManager;
    /**
     * Window brightness and requested orientation saved by setupOverlay before any change is made.
     * A value of -1 means they have not been saved.
     */
    public float savedBrightness = -1.0f;
    public int savedOrientation = -1;
    /**
     * Fixed at construction. autoOrientForAspect acts only while this is true.
     */
    public final boolean autoRotateDisabled = !MyPrefMgr.isAutoRotate();
    /**
     * Each runnable is kept as a single instance, so removeCallbacks followed by postDelayed
     * restarts its timer instead of stacking posts.
     */
    public final DelayedAction longPressRunnable = new DelayedAction(this, (byte) 1);
    public final DelayedAction hideButtonsRunnable = new DelayedAction(this, (byte) 2);
    public final DelayedAction hideAspectRunnable = new DelayedAction(this, (byte) 3);
    public final PipModeListener pipModeListener = new PipModeListener(this, (byte) 3);
    public final DelayedAction hideSeekRunnable = new DelayedAction(this, (byte) 0);
    /**
     * Receives the PiP action broadcasts. It is registered only while the activity is in
     * picture-in-picture.
     */
    public final PipControlReceiver pipControlReceiver = new PipControlReceiver(this, (byte) 1);

    public VideoControlsView(AppCompatActivity activity, WebView webView) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        // The slop is scaled for this display's density.
        this.touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        this.audioManager = activity.getSystemService(AudioManager.class);
        // -16777216 is opaque black (0xFF000000), and it fills any space the video view leaves
        // uncovered.
        setBackgroundColor(-16777216);
    }

    /**
     * Adds the page's video view and, when gestures are enabled, builds every control, installs
     * the listeners and starts probing the video's size.
     */
    public final void setupOverlay(View videoView) {
        // -1 is MATCH_PARENT. The video view is added first, so the bars, pills and buttons added
        // later draw above it.
        addView(videoView, new FrameLayout.LayoutParams(-1, -1));
        if (!this.videoGesturesEnabled) {
            return;
        }
        // Saved before any gesture can change them.
        this.savedBrightness = this.activity.getWindow().getAttributes().screenBrightness;
        this.savedOrientation = this.activity.getRequestedOrientation();
        this.brightnessBar = new SliderBar(this, R.drawable.ic_video_brightness, -1);
        this.volumeBar = new SliderBar(this, R.drawable.ic_video_volume, 1);
        // 49 is TOP|CENTER_HORIZONTAL, 8388627 is START|CENTER_VERTICAL and 8388629 is
        // END|CENTER_VERTICAL. The speed and aspect pills therefore sit at top centre and the seek
        // pills at the two sides, and the forward pill places its icon after its text.
        this.speedPill = createPill(R.drawable.ic_video_fast_forward, 49, "2x", true);
        this.seekBackPill = createPill(R.drawable.ic_video_rewind, 8388627, "10s", true);
        this.seekForwardPill = createPill(R.drawable.ic_video_fast_forward, 8388629, "10s", false);
        this.aspectPill = createPill(R.drawable.ic_video_aspect, 49, "", true);
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(1);
        column.setGravity(1);
        // This field must be set before createButton runs, because each button is added to this
        // column.
        this.buttonColumn = column;
        // -2 is WRAP_CONTENT. The column sits at the end edge, centred vertically.
        addView(column, new FrameLayout.LayoutParams(-2, -2, 8388629));
        this.lockButton = createButton(R.drawable.ic_video_lock_open, R.string.video_lock_controls, new ButtonClickListener(this, (byte) 0));
        this.aspectButton = createButton(R.drawable.ic_video_aspect, R.string.video_aspect_ratio, new ButtonClickListener(this, (byte) 1));
        this.rotateButton = createButton(R.drawable.ic_video_rotate, R.string.rotate_screen, new ButtonClickListener(this, (byte) 2));
        this.pipButton = createButton(R.drawable.ic_video_pip, R.string.picture_in_picture, new ButtonClickListener(this, (byte) 3));
        WindowInsetsUtils.setInsetsListener(this, new MultiDispatcher(this, (byte) 9));
        // onPipModeChanged does the work on entering and leaving picture-in-picture.
        this.activity.addOnPictureInPictureModeChangedListener(this.pipModeListener);
        // Runs after all views exist. The script answers 'pending' while no fullscreen element
        // exists yet, 'none' when no video is found, or 'video W H' with the video's intrinsic
        // size.
        evaluateScript(PROBE_SCRIPT, new VideoProbeCallback(this, 0));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // handleTouch sees every event here. The gesture is taken from the children only in the
        // modes this view handles itself, so PASS and NONE touches still reach the video view and
        // the buttons.
        if (this.gestureActive && !this.inPip) {
            handleTouch(event);
            TouchMode mode = this.touchMode;
            if (mode == TouchMode.BRIGHTNESS || mode == TouchMode.VOLUME || mode == TouchMode.SPEED || mode == TouchMode.LOCKED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Reached for events this view intercepted, or for touches no child consumed. Returning
        // true keeps the rest of the gesture coming here.
        if (!this.gestureActive || this.inPip) {
            return false;
        }
        handleTouch(event);
        return true;
    }

    public static final void toggleLock(VideoControlsView controls) {
        // showControls then reveals or hides the other buttons to match the new lock state.
        controls.setLocked(!controls.locked);
        controls.showControls();
    }

    public static final void cycleAspect(VideoControlsView controls) {
        VideoAspect current = controls.aspect;
        EnumEntries entries = VideoAspect.ASPECTS;
        // Steps to the next entry and wraps around. With four entries, ordinal 3 becomes (3 + 1) %
        // 4 = 0.
        controls.setAspect((VideoAspect) entries.get((current.ordinal() + 1) % entries.size()));
        controls.showControls();
    }

    public static final void toggleRotation(VideoControlsView controls) {
        // Marking the view as rotated stops autoOrientForAspect from later overriding this choice.
        controls.autoRotated = true;
        // Configuration orientation 2 is landscape. 7 requests sensor portrait and 6 requests
        // sensor landscape, so each press flips to the other.
        controls.setOrientation(controls.getResources().getConfiguration().orientation == 2 ? 7 : 6);
        controls.showControls();
    }

    public static final void onPipModeChanged(VideoControlsView controls, PictureInPictureModeChangedInfo change) {
        PipControlReceiver receiver = controls.pipControlReceiver;
        Context activity = controls.activity;
        // Records the new mode first, so showControls and hideButtons below see it.
        boolean inPip = controls.inPip = change.isInPictureInPictureMode();
        if (inPip) {
            // A 2x hold in progress is ended so the rate is not left doubled inside the small
            // window.
            if (controls.touchMode == TouchMode.SPEED) {
                controls.endHoldSpeed();
            }
            controls.touchMode = TouchMode.PASS;
            controls.setLocked(false);
            controls.removeCallbacks(controls.longPressRunnable);
            // With inPip already true, hideButtons hides the buttons at once without fading.
            controls.hideButtons(false);
            controls.hidePills();
            if (!controls.pipReceiverRegistered) {
                // 4 is Context.RECEIVER_NOT_EXPORTED.
                activity.registerReceiver(receiver, new IntentFilter("com.oh.bro.action.VIDEO_PIP_CONTROL"), null, null, 4);
                controls.pipReceiverRegistered = true;
            }
            // '0' seeks by zero seconds, so the script only reports whether the video is playing
            // or paused, to PlaybackResultCallback.
            controls.controlPlayback("0");
            if (controls.aspect != VideoAspect.FIT) {
                // Forces fit inside the PiP window without changing aspect, so leaving PiP can
                // restore the chosen mode.
                controls.evaluateScript("(" + FIT_SCRIPT + ")('fit')", null);
            }
        } else {
            // Cancels any pending hideSeekRunnable left from playback control.
            controls.removeCallbacks(controls.hideSeekRunnable);
            if (controls.pipReceiverRegistered) {
                activity.unregisterReceiver(receiver);
                controls.pipReceiverRegistered = false;
            }
            // Removes the nofullscreen mark that KEEP_FULLSCREEN_SCRIPT may have placed on the
            // video.
            controls.evaluateScript(KEEP_FULLSCREEN_SCRIPT + "(false)", null);
            // The aspect script and the controls are restored only when no transition is in
            // progress.
            if (!controls.transitioning) {
                VideoAspect videoAspect = controls.aspect;
                if (videoAspect != VideoAspect.FIT) {
                    controls.evaluateScript(StringUtils.concat("(", FIT_SCRIPT, ")(", videoAspect.scriptValue, ")"), null);
                }
            }
            if (!controls.transitioning) {
                controls.showControls();
            }
        }
    }

    /**
     * Classifies one touch stream. DOWN picks PASS, LOCKED or NONE, and MOVE turns NONE into a
     * brightness or volume drag once past the slop. UP and CANCEL finish the current mode and
     * always return to PASS.
     */
    public final void handleTouch(MotionEvent event) {
        DelayedAction delayedAction = this.longPressRunnable;
        switch (event.getActionMasked()) {
            // ACTION_DOWN.
            case 0:
                removeCallbacks(delayedAction);
                this.downX = event.getX();
                this.downY = event.getY();
                // Buttons are children of buttonColumn, so the touch is moved into the column's
                // coordinates before it is compared with each button's bounds.
                float columnX = event.getX() - this.buttonColumn.getLeft();
                float columnY = event.getY() - this.buttonColumn.getTop();
                ImageView imageView = null;
                Iterator<ImageView> buttons = getButtons().iterator();
                while (true) {
                    if (!buttons.hasNext()) {
                        break;
                    }
                    ImageView next = buttons.next();
                    if (next.getVisibility() == 0 && columnX >= next.getLeft() && columnX <= next.getRight() && columnY >= next.getTop() && columnY <= next.getBottom()) {
                        imageView = next;
                        break;
                    }
                }
                // A touch on a visible button stays PASS so its click listener receives it. When
                // locked, every other touch is swallowed as LOCKED.
                this.touchMode = imageView != null ? TouchMode.PASS : this.locked ? TouchMode.LOCKED : TouchMode.NONE;
                if (this.touchMode == TouchMode.NONE) {
                    // An unclassified touch starts the long-press timer. Movement past the slop, a
                    // lift or a second finger cancels it.
                    postDelayed(delayedAction, ViewConfiguration.getLongPressTimeout());
                    return;
                }
                return;
            // ACTION_UP.
            case 1:
                removeCallbacks(delayedAction);
                switch (this.touchMode) {
                    case NONE:
                        showControls();
                        // Splits the width into thirds. With a width of 1000, x = 200 gives -1, x
                        // = 500 gives 0 and x = 800 gives 1.
                        int tapSign = event.getX() < ((float) getWidth()) * 0.33f ? -1 : event.getX() > ((float) getWidth()) * 0.66999996f ? 1 : 0;
                        // A tap counts as the first of a pair when it is in the middle, on a
                        // different side from the last tap, or later than the double-tap timeout
                        // after it.
                        if (tapSign == 0 || tapSign != this.lastTapDirection || event.getDownTime() - this.lastTapTime > ViewConfiguration.getDoubleTapTimeout()) {
                            this.lastTapDirection = tapSign;
                            this.lastTapTime = event.getEventTime();
                            if (tapSign != 0) {
                                // A first tap on a side stores the chosen video and its
                                // currentTime in window.__scrollSeek, or clears that value when no
                                // fullscreen video is found.
                                evaluateScript("(function(){var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();window.__scrollSeek=null;if(!f)return;var vs=f.tagName==='VIDEO'?[f]:f.querySelectorAll('video'),v=vs[0];for(var i=0;i<vs.length;i++)if(!vs[i].paused){v=vs[i];break}if(v)window.__scrollSeek={v:v,t:v.currentTime,at:Date.now()}})()", null);
                            }
                        } else {
                            // Resetting the side makes a third tap start a new pair instead of
                            // seeking again.
                            this.lastTapDirection = 0;
                            // The second tap on the same side within the timeout posts the seek
                            // 400ms later.
                            postDelayed(new SeekRunnable(this, tapSign, (byte) 1), 400L);
                        }
                        VideoAspect videoAspect = this.aspect;
                        if (videoAspect != VideoAspect.FIT) {
                            // Calling with no argument keeps the script's stored mode, so this
                            // re-applies the current non-fit aspect.
                            evaluateScript("(" + FIT_SCRIPT + ")()", null);
                        }
                        break;
                    case BRIGHTNESS:
                    case VOLUME:
                        // Restarts the hide timer so the bar stays visible for 600ms after the
                        // finger lifts.
                        removeCallbacks(this.hideAspectRunnable);
                        postDelayed(this.hideAspectRunnable, 600L);
                        break;
                    case SPEED:
                        endHoldSpeed();
                        break;
                    case LOCKED:
                        // Only a tap within the slop in each direction reveals the lock button. A
                        // drag while locked does nothing.
                        if (Math.abs(event.getX() - this.downX) < this.touchSlop && Math.abs(event.getY() - this.downY) < this.touchSlop) {
                            showControls();
                        }
                        break;
                    default:
                        break;
                }
                // Every lift ends the gesture, whatever mode was active.
                this.touchMode = TouchMode.PASS;
                return;
            // ACTION_MOVE.
            case 2:
                TouchMode mode2 = this.touchMode;
                if (mode2 == TouchMode.BRIGHTNESS) {
                    // A drag across 70% of the height covers the full range. With a height of
                    // 1000, moving up 350px adds 0.5, so a start of 0.3 becomes 0.8 before
                    // clamping.
                    setBrightness(this.startLevel + ((this.downY - event.getY()) / (getHeight() * 0.7f)));
                    return;
                }
                if (mode2 == TouchMode.VOLUME) {
                    setVolume(this.startLevel + ((this.downY - event.getY()) / (getHeight() * 0.7f)));
                    return;
                }
                if (mode2 == TouchMode.NONE) {
                    float dX = event.getX() - this.downX;
                    float dY = event.getY() - this.downY;
                    // Nothing is decided until the finger passes the slop on either axis.
                    if (Math.abs(dX) > this.touchSlop || Math.abs(dY) > this.touchSlop) {
                        removeCallbacks(delayedAction);
                        TouchMode nextMode = TouchMode.PASS;
                        // A drag must be more than twice as vertical as horizontal, and must start
                        // away from the edges, to adjust a level. Any other drag becomes PASS for
                        // the rest of the stream.
                        if (Math.abs(dY) > Math.abs(dX) * 2.0f && this.downY >= this.edgeSize && this.downY <= getHeight() - this.edgeSize) {
                            // The left 40% controls brightness and the area right of 60% controls
                            // volume. A drag in the middle band falls through to PASS.
                            if (this.downX < getWidth() * 0.4f) {
                                float brightness = this.activity.getWindow().getAttributes().screenBrightness;
                                // A negative value means the window follows the system brightness
                                if (!(brightness >= 0.0f)) {
                                    try {
                                        // When the window follows the system, the start level
                                        // comes from the system setting, read on a 0 to 255 scale.
                                        // If reading fails, 0.5 is used.
                                        brightness = Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness") / 255.0f;
                                    } catch (Exception unused) {
                                        brightness = 0.5f;
                                    }
                                }
                                this.startLevel = brightness;
                                nextMode = TouchMode.BRIGHTNESS;
                            } else if (this.downX > getWidth() * 0.6f && !this.audioManager.isVolumeFixed()) {
                                AudioManager audioManager = this.audioManager;
                                // Stream 3 is STREAM_MUSIC. The maximum is floored at 1 so the
                                // division below can never be by zero.
                                int maxVolume = audioManager.getStreamMaxVolume(3);
                                if (maxVolume < 1) {
                                    maxVolume = 1;
                                }
                                this.volumeLevel = audioManager.getStreamVolume(3);
                                // With a maximum of 15 and a current volume of 6, the drag starts
                                // at 0.4.
                                this.startLevel = (float) this.volumeLevel / maxVolume;
                                nextMode = TouchMode.VOLUME;
                            }
                        }
                        this.touchMode = nextMode;
                        // Measuring from the point where the drag was classified keeps the level
                        // from jumping by the slop distance.
                        this.downY = event.getY();
                        return;
                    }
                    return;
                }
                return;
            // ACTION_CANCEL ends the gesture the way UP does, but never treats it as a tap.
            case 3:
                removeCallbacks(delayedAction);
                TouchMode mode3 = this.touchMode;
                if (mode3 == TouchMode.BRIGHTNESS || mode3 == TouchMode.VOLUME) {
                    removeCallbacks(this.hideAspectRunnable);
                    postDelayed(this.hideAspectRunnable, 600L);
                } else if (mode3 == TouchMode.SPEED) {
                    endHoldSpeed();
                }
                this.touchMode = TouchMode.PASS;
                return;
            // ACTION_POINTER_DOWN. A second finger during an unclassified touch hands the rest of
            // the stream to the page.
            case 5:
                if (this.touchMode == TouchMode.NONE) {
                    removeCallbacks(delayedAction);
                    this.touchMode = TouchMode.PASS;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * The script puts back the rate saved in window.__scrollHold2x only while the rate is still 2,
     * so a rate the page changed in the meantime is kept. The hide runnable is then posted with no
     * delay.
     */
    public final void endHoldSpeed() {
        evaluateScript("(function(){var h=window.__scrollHold2x;if(!h)return;window.__scrollHold2x=null;try{if(h.v.playbackRate===2)h.v.playbackRate=h.r}catch(e){}})()", null);
        removeCallbacks(this.hideAspectRunnable);
        postDelayed(this.hideAspectRunnable, 0L);
    }

    /**
     * Runs the script in the page and hands the result through ValueCallbackBridge to callback,
     * which callers pass as null when no result is needed. An exception from evaluateJavascript is
     * dropped, so the call then does nothing.
     */
    public final void evaluateScript(String script, kotlin.jvm.functions.Function1 callback) {
        try {
            this.webView.evaluateJavascript(script, new ValueCallbackBridge(this, callback, (byte) 7));
        } catch (Exception e) {
        }
    }

    /**
     * Converts a 0 to 1 level into a stream index and writes it only when it differs from the last
     * index read.
     */
    private final void setVolume(float level) {
        AudioManager audioManager = this.audioManager;
        int maxVolume = audioManager.getStreamMaxVolume(3);
        if (maxVolume < 1) {
            maxVolume = 1;
        }
        // With a maximum of 15, a level of 0.5 gives 7.5, which rounds to 7 or 8, and a level of
        // 1.3 is clamped to 15.
        int target = Preconditions2.roundToInt(RangesKt.coerceIn(level, 0.0f, 1.0f) * maxVolume);
        if (target != this.volumeLevel) {
            try {
                // A SecurityException from the write is ignored. The index is read back below, so
                // the bar always shows the level the system actually holds.
                audioManager.setStreamVolume(3, target, 0);
            } catch (SecurityException unused) {
            }
            this.volumeLevel = audioManager.getStreamVolume(3);
        }
        updateBar(this.volumeBar, (float) this.volumeLevel / maxVolume);
    }

    /**
     * Shows a bar at the given fraction. The hide timer is cancelled so the bar stays up during
     * the drag, and the buttons are hidden at once so they do not cover it.
     */
    public final void updateBar(SliderBar bar, float fraction) {
        removeCallbacks(this.hideAspectRunnable);
        hideButtons(true);
        View view = (View) bar.fill;
        // The fill height is the clamped fraction of the bar's maximum height. A fraction of 0.42
        // with a maximum of 200px gives 84px.
        view.getLayoutParams().height = Preconditions2.roundToInt(RangesKt.coerceIn(fraction, 0.0f, 1.0f) * bar.maxHeight);
        view.requestLayout();
        ((TextView) bar.label).setText(Preconditions2.roundToInt(100 * fraction) + "%");
        ((LinearLayout) bar.container).setVisibility(0);
    }

    /**
     * Sets this window's brightness only and marks brightnessChanged.
     */
    private final void setBrightness(float level) {
        // The lower bound of 0.01 keeps the value non-negative, so a drag never makes the window
        // follow the system brightness again.
        float clamped = RangesKt.coerceIn(level, 0.01f, 1.0f);
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.screenBrightness = clamped;
        this.activity.getWindow().setAttributes(attributes);
        this.brightnessChanged = true;
        updateBar(this.brightnessBar, clamped);
    }

    /**
     * command is inserted as raw script text. 'toggle' plays or pauses the video, a number seeks
     * by that many seconds within 0 and the duration, and 0 only reports state. The result is
     * 'paused', 'playing' or '' when no video is found.
     */
    public final void controlPlayback(String command) {
        removeCallbacks(this.hideSeekRunnable);
        evaluateScript("(function(c){var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f)return '';var vs=f.tagName==='VIDEO'?[f]:f.querySelectorAll('video'),v=vs[0];for(var i=0;i<vs.length;i++)if(!vs[i].paused){v=vs[i];break}if(!v)return '';if(c==='toggle'){if(v.paused||v.ended){var p=v.play();if(p&&p.catch)p.catch(function(){})}else v.pause()}else if(c){var t=Math.max(0,v.currentTime+c);if(isFinite(v.duration))t=Math.min(t,v.duration);v.currentTime=t}return v.paused?'paused':'playing'})("
                + command + ")", new PlaybackResultCallback(this, (byte) 0));
    }

    /**
     * Records that this view changed the requested orientation.
     */
    private final void setOrientation(int requestedOrientation) {
        this.activity.setRequestedOrientation(requestedOrientation);
        this.orientationSet = true;
    }

    /**
     * Builds one PiP button that broadcasts the action with a control extra, limited to this
     * package.
     */
    public final RemoteAction buildPipAction(int control, String title, int iconRes) {
        Intent putExtra = new Intent("com.oh.bro.action.VIDEO_PIP_CONTROL").setPackage(this.activity.getPackageName()).putExtra("control", control);
        // 201326592 is FLAG_UPDATE_CURRENT|FLAG_IMMUTABLE. The control value is the request code,
        // because intents that differ only in extras would otherwise share a single PendingIntent.
        PendingIntent broadcast = PendingIntent.getBroadcast(this.activity, control, putExtra, 201326592);
        return new RemoteAction(Icon.createWithResource(this.activity, iconRes), title, title, broadcast);
    }

    /**
     * Stores the new mode, applies it through the aspect script and shows the aspect pill with its
     * label for 1200ms.
     */
    private final void setAspect(VideoAspect aspect) {
        this.aspect = aspect;
        this.aspectChanged = true;
        // scriptValue is inserted as raw script text, so it must be a JavaScript literal.
        evaluateScript(StringUtils.concat("(", FIT_SCRIPT, ")(", aspect.scriptValue, ")"), new DownloadCardCallback(this, aspect, (byte) 17));
        // A label resource takes precedence over the plain label text.
        String label = aspect.labelRes != 0 ? getContext().getString(aspect.labelRes) : aspect.label;
        hidePills();
        // The first element of the filtered iteration over aspectPill is taken as the pill's label
        // TextView. If there is none, the text is left unchanged.
        FilteringIterator filterIterator = new FilteringIterator(new FilteredIterable(new StringSource(this.aspectPill, (byte) 7), true, ItemPredicate.INSTANCE));
        TextView text = filterIterator.hasNext() ? (TextView) filterIterator.next() : null;
        if (text != null) {
            text.setText(label);
        }
        this.aspectPill.setVisibility(0);
        removeCallbacks(this.hideAspectRunnable);
        postDelayed(this.hideAspectRunnable, 1200L);
        // The fit mode clears the tooltip. Any other mode shows its label as the tooltip.
        CommonUtils.setTooltipText(this.aspectButton, aspect == VideoAspect.FIT ? null : label);
    }

    /**
     * Updates the flag together with the lock button's icon and spoken description.
     */
    private final void setLocked(boolean locked) {
        this.locked = locked;
        this.lockButton.setImageResource(locked ? R.drawable.ic_video_lock : R.drawable.ic_video_lock_open);
        this.lockButton.setContentDescription(getContext().getString(locked ? R.string.video_unlock_controls : NPFog.d(2139270791)));
    }

    /**
     * Reveals the buttons that fit the lock state and restarts the 3 second auto-hide timer. It
     * does nothing before gestures are active, in PiP or during a transition.
     */
    public final void showControls() {
        if (!this.gestureActive || this.inPip || this.transitioning) {
            return;
        }
        showView(this.lockButton);
        // While locked, only the lock button is shown, so a tap can unlock.
        if (!this.locked) {
            showView(this.aspectButton);
        } else {
            this.aspectButton.setVisibility(8);
        }
        if (!this.locked) {
            showView(this.rotateButton);
        } else {
            this.rotateButton.setVisibility(8);
        }
        // The picture-in-picture button needs the system feature and is hidden for pages whose URL
        // is on MediaDomainFilter.blockedHosts.
        if (!this.locked && this.activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")
                && !MediaDomainFilter.matches(MediaDomainFilter.hostOf(this.webView.getUrl()), MediaDomainFilter.blockedHosts)) {
            showView(this.pipButton);
        } else {
            this.pipButton.setVisibility(8);
        }
        // Each call restarts the timer, so the buttons hide 3 seconds after the last call.
        removeCallbacks(this.hideButtonsRunnable);
        postDelayed(this.hideButtonsRunnable, 3000L);
    }

    /**
     * Hides every visible button. Pending auto-hide is cancelled first so it cannot fire
     * afterward.
     */
    public final void hideButtons(boolean fast) {
        removeCallbacks(this.hideButtonsRunnable);
        for (ImageView button : getButtons()) {
            if (button.getVisibility() == 0) {
                // In PiP, or when asked to be fast, the buttons vanish at once. Otherwise they
                // fade out over 200ms and UiTask runs when the fade ends.
                if (fast || this.inPip) {
                    button.animate().cancel();
                    button.setVisibility(8);
                } else {
                    button.animate().alpha(0.0f).setDuration(200L).withEndAction(new UiTask(button, (byte) 24));
                }
            }
        }
    }

    /**
     * Builds a hidden rounded label with an icon on the given side and adds it to this layout at
     * the given gravity.
     */
    public final LinearLayout createPill(int icon, int gravity, String text, boolean iconLeft) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(icon);
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(-1);
        // Unit 2 is COMPLEX_UNIT_SP, so the text follows the user's font scale.
        textView.setTextSize(2, 15.0f);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(0);
        // 16 is CENTER_VERTICAL.
        linearLayout.setGravity(16);
        float radius = DimensionUtils.dp(20.0f);
        GradientDrawable background = new GradientDrawable();
        // Integer.MIN_VALUE is 0x80000000, a half-opaque black.
        background.setColor(TRANSPARENT_COLOR);
        background.setCornerRadius(radius);
        linearLayout.setBackground(background);
        linearLayout.setPadding(DimensionUtils.dp(14.0f), DimensionUtils.dp(6.0f), DimensionUtils.dp(14.0f), DimensionUtils.dp(6.0f));
        linearLayout.setVisibility(8);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO.
        linearLayout.setImportantForAccessibility(2);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dp(22.0f), DimensionUtils.dp(22.0f));
        if (iconLeft) {
            linearLayout.addView(imageView, layoutParams);
            textView.setPadding(DimensionUtils.dp(6.0f), 0, 0, 0);
            linearLayout.addView(textView);
        } else {
            textView.setPadding(0, 0, DimensionUtils.dp(6.0f), 0);
            linearLayout.addView(textView);
            linearLayout.addView(imageView, layoutParams);
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2, gravity);
        // 112 masks the vertical gravity bits. Only a top-aligned pill, such as one with gravity
        // 49, gets the top margin.
        layoutParams2.topMargin = (gravity & 112) == 48 ? PILL_TOP_MARGIN : 0;
        layoutParams2.setMarginStart(PILL_MARGIN);
        layoutParams2.setMarginEnd(PILL_MARGIN);
        addView(linearLayout, layoutParams2);
        return linearLayout;
    }

    /**
     * Adds a hidden round button to buttonColumn, so setupOverlay must create the column before
     * the first call.
     */
    public final ImageView createButton(int icon, int contentDescription, kotlin.jvm.functions.Function0 onClick) {
        int size = DimensionUtils.dp(44.0f);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(icon);
        imageView.setContentDescription(imageView.getContext().getString(contentDescription));
        int padding = DimensionUtils.dp(10.0f);
        imageView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Shape 1 is OVAL.
        background.setShape(1);
        background.setColor(TRANSPARENT_COLOR);
        imageView.setBackground(background);
        imageView.setVisibility(8);
        // The click is routed to onClick through ActionClickListener3.
        imageView.setOnClickListener(new ActionClickListener3(onClick, (byte) 9));
        LinearLayout linearLayout = this.buttonColumn;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.topMargin = DimensionUtils.dp(6.0f);
        layoutParams.bottomMargin = DimensionUtils.dp(6.0f);
        linearLayout.addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Hides both level bars and all four pills. It expects setupOverlay to have created them.
     */
    public final void hidePills() {
        ((LinearLayout) this.brightnessBar.container).setVisibility(8);
        ((LinearLayout) this.volumeBar.container).setVisibility(8);
        this.speedPill.setVisibility(8);
        this.seekBackPill.setVisibility(8);
        this.seekForwardPill.setVisibility(8);
        this.aspectPill.setVisibility(8);
    }

    /**
     * Parses text of the form 'video W H' into aspectRatio. It returns false and leaves the field
     * unchanged when either number is missing, unparsable or not positive.
     */
    public final boolean parseAspectRatio(String ratioString) {
        List source = StringSearch.split(ratioString, new char[]{' '}, 6);
        String widthText = (String) CollectionUtils.getOrNull(1, source);
        Integer wholeNumber = widthText != null ? NumberParser2.parseIntOrNull(10, widthText) : null;
        int intValue = wholeNumber != null ? wholeNumber.intValue() : 0;
        String heightText = (String) CollectionUtils.getOrNull(2, source);
        Integer wholeNumber2 = heightText != null ? NumberParser2.parseIntOrNull(10, heightText) : null;
        int intValue2 = wholeNumber2 != null ? wholeNumber2.intValue() : 0;
        if (intValue <= 0 || intValue2 <= 0) {
            return false;
        }
        float f = (float) intValue / intValue2;
        // Clamps the ratio to between 100:235 and 235:100. 1920 by 1080 gives 1.78 and is kept as
        // 1920:1080, 3000 by 1000 gives 3.0 and becomes 235:100, and 400 by 1000 gives 0.4 and
        // becomes 100:235.
        this.aspectRatio = f > 2.35f ? new Rational(235, 100) : f < 0.42553192f ? new Rational(100, 235) : new Rational(intValue, intValue2);
        return true;
    }

    public final void autoOrientForAspect(Rational aspectRatio2) {
        // Acts at most once per view, and never after toggleRotation has run.
        if (!this.autoRotateDisabled || this.autoRotated) {
            return;
        }
        this.autoRotated = true;
        // A null ratio or a wide or square video requests sensor landscape (6). A tall one, such
        // as 9:16, requests sensor portrait (7).
        setOrientation((aspectRatio2 == null || aspectRatio2.getNumerator() >= aspectRatio2.getDenominator()) ? 6 : 7);
    }

    /**
     * Builds the three PiP actions: rewind (control 1), play or pause (control 2) and forward
     * (control 3).
     */
    public final PictureInPictureParams buildPipParams(boolean updateAspectRatio) {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
        // The same 10 goes into both the rewind and forward labels, matching the 10s pill text.
        int i = 10;
        Context context = getContext();
        Integer valueOf = Integer.valueOf(i);
        RemoteAction buildPipAction = buildPipAction(1, context.getString(NPFog.d(2139270789), valueOf), R.drawable.ic_video_rewind);
        // Shows pause while playing and play while paused.
        RemoteAction buildPipAction2 = this.playing ? buildPipAction(2, getContext().getString(NPFog.d(2139269388)), R.drawable.ic_video_pause) : buildPipAction(2, getContext().getString(NPFog.d(2139270788)), R.drawable.ic_video_play);
        RemoteAction[] remoteActionArr = new RemoteAction[3];
        remoteActionArr[0] = buildPipAction;
        remoteActionArr[1] = buildPipAction2;
        remoteActionArr[2] = buildPipAction(3, getContext().getString(R.string.video_seek_forward, valueOf), R.drawable.ic_video_fast_forward);
        PictureInPictureParams.Builder actions = builder.setActions(CollectionUtils2.listOf(remoteActionArr));
        if (updateAspectRatio) {
            // The ratio is set only when the caller asks for it.
            actions.setAspectRatio(this.aspectRatio);
        }
        return actions.build();
    }

    /**
     * Cancelling any running fade and resetting alpha keeps a half-finished hide from making a
     * just-shown button invisible.
     */
    public static void showView(ImageView view) {
        view.animate().cancel();
        view.setAlpha(1.0f);
        view.setVisibility(0);
    }

    // Called with true, marks the fullscreen video so that picture-in-picture keeps it
    // fullscreen; called with false, removes that mark.
    public static final String KEEP_FULLSCREEN_SCRIPT = "(function(on){var h=window.__scrollPipKeepFs;if(!on){window.__scrollPipKeepFs=null;try{if(h)h.controlsList.remove('nofullscreen')}catch(e){}return}var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f||f.tagName!=='VIDEO'||!f.controlsList||f.controlsList.contains('nofullscreen'))return;f.controlsList.add('nofullscreen');window.__scrollPipKeepFs=f})";

    // Finds the fullscreen video and answers its size (see setupOverlay).
    public static final String PROBE_SCRIPT = "(function(){var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})();if(!f)return(document.fullscreenElement||document.webkitFullscreenElement)?'none':'pending';var v=f.tagName==='VIDEO'?f:f.querySelector('video');return v?'video '+v.videoWidth+' '+v.videoHeight:'none'})()";

    // Applies the aspect mode ('fit', 'stretch', 'zoom' or a numeric ratio) to the fullscreen video.
    public static final String FIT_SCRIPT =
            "function(m){var w=window,s=w.__scrollAspect;\n" +
                    "if(!s){s=w.__scrollAspect={m:'fit',v:null,saved:null,ro:null};\n" +
                    "s.set=function(p,x){var st=s.v.style;if(!(p in s.saved))s.saved[p]=[st.getPropertyValue(p),st.getPropertyPriority(p)];\n" +
                    "if(st.getPropertyValue(p)!==x||st.getPropertyPriority(p)!=='important')st.setProperty(p,x,'important')};\n" +
                    "s.reset=function(p){var o=s.saved[p],st=s.v.style;if(!o)return;delete s.saved[p];if(o[0])st.setProperty(p,o[0],o[1]);else st.removeProperty(p)};\n" +
                    "s.restore=function(){var v=s.v;if(!v)return;for(var p in s.saved)s.reset(p);\n" +
                    "v.removeEventListener('resize',s.change);v.removeEventListener('loadedmetadata',s.change);\n" +
                    "if(s.ro)s.ro.disconnect();s.v=s.saved=s.ro=null};\n" +
                    "s.no=function(){s.restore();s.m='fit';return 'no'};\n" +
                    "s.change=function(){try{s.apply()}catch(e){try{s.no()}catch(x){}}};\n" +
                    "s.apply=function(){" +
                    "var f=(function(){var d=document,f;for(var i=0;i<4;i++){f=d.fullscreenElement||d.webkitFullscreenElement;if(!f)return i?d.documentElement:null;if(f.tagName!=='IFRAME')return f;try{d=f.contentDocument}catch(e){d=null}if(!d)return null}return null})(),v=null;\n" +
                    "if(f){if(f.tagName==='VIDEO')v=f;else if(s.v&&f.contains(s.v))v=s.v;else{var vs=f.querySelectorAll('video');v=vs[0]||null;for(var i=0;i<vs.length;i++)if(!vs[i].paused){v=vs[i];break}}}\n" +
                    "if(s.v&&(s.v!==v||s.m==='fit'))s.restore();\n" +
                    "if(s.m==='fit')return 'fit';if(!v)return 'wait';\n" +
                    "var W=v.ownerDocument.defaultView||w;\n" +
                    "if(!s.v){s.v=v;s.saved={};v.addEventListener('resize',s.change);v.addEventListener('loadedmetadata',s.change);\n" +
                    "if(W.ResizeObserver){s.ro=new W.ResizeObserver(s.change);s.ro.observe(v);if(f!==v)s.ro.observe(f)}}\n" +
                    "var vw=v.videoWidth,vh=v.videoHeight;if(!vw||!vh)return 'wait';var a=vw/vh,r=+s.m;\n" +
                    "s.set('transition-property','none');\n" +
                    "function box(ra,bw,bh,cover){return (bw/bh>ra)===!cover?[bh*ra,bh]:[bw,bw/ra]}\n" +
                    "function px(x){return (Math.round(x*100)/100||0)+'px'}\n" +
                    "if(f===v){var R=v.getBoundingClientRect();if(!R.width||!R.height)return 'wait';\n" +
                    "var pw='0px',ph='0px';if(r>0){var b=box(r,R.width,R.height,false);pw=px((R.width-b[0])/2);ph=px((R.height-b[1])/2)}\n" +
                    "s.set('object-fit',s.m==='zoom'?'cover':'fill');\n" +
                    "s.set('padding-left',pw);s.set('padding-right',pw);s.set('padding-top',ph);s.set('padding-bottom',ph);\n" +
                    "return 'ok'}\n" +
                    "if(!W.CSS||!W.CSS.supports('scale','1 1')||!W.CSS.supports('translate','1px 1px'))return s.no();\n" +
                    "s.reset('scale');s.reset('translate');\n" +
                    "var cs=W.getComputedStyle(v),t=cs.transform,mx=/^matrix\\(([^,]+),([^,]+),([^,]+),/.exec(t||'');\n" +
                    "if((cs.scale&&cs.scale!=='none')||(cs.translate&&cs.translate!=='none')||(cs.rotate&&cs.rotate!=='none')||(t&&t!=='none'&&(!mx||+mx[2]||+mx[3])))return s.no();\n" +
                    "var E=v.getBoundingClientRect();if(!E.width||!E.height||!v.offsetWidth||!v.offsetHeight)return 'wait';\n" +
                    "var kx=E.width/v.offsetWidth,ky=E.height/v.offsetHeight;function n(p){return parseFloat(cs[p])||0}\n" +
                    "var l=(n('borderLeftWidth')+n('paddingLeft'))*kx,tp=(n('borderTopWidth')+n('paddingTop'))*ky;\n" +
                    "var bw=E.width-l-(n('borderRightWidth')+n('paddingRight'))*kx,bh=E.height-tp-(n('borderBottomWidth')+n('paddingBottom'))*ky;\n" +
                    "if(bw<=0||bh<=0)return 'wait';var of=cs.objectFit,c;\n" +
                    "if(of==='fill')c=[bw,bh];else if(of==='cover')c=box(a,bw,bh,true);else if(of==='none')c=[vw*kx,vh*ky];\n" +
                    "else{c=box(a,bw,bh,false);if(of==='scale-down'&&vw*kx<c[0])c=[vw*kx,vh*ky]}\n" +
                    "var op=(cs.objectPosition||'').split(' ');function pos(x,free,k){if(/%$/.test(x||''))return free*parseFloat(x)/100;if(/px$/.test(x||''))return parseFloat(x)*k;return free/2}\n" +
                    "var cx=E.left+l+pos(op[0],bw-c[0],kx),cy=E.top+tp+pos(op[1],bh-c[1],ky);\n" +
                    "var F;if(f===v.ownerDocument.documentElement)F={left:0,top:0,width:W.innerWidth,height:W.innerHeight};else F=f.getBoundingClientRect();\n" +
                    "if(!F.width||!F.height)return 'wait';\n" +
                    "var T=s.m==='stretch'?[F.width,F.height]:s.m==='zoom'?box(a,F.width,F.height,true):r>0?box(r,F.width,F.height,false):null;if(!T)return s.no();\n" +
                    "var sx=Math.round(T[0]/c[0]*1e5)/1e5,sy=Math.round(T[1]/c[1]*1e5)/1e5;s.set('translate','0px 0px');s.set('scale',sx+' '+sy);\n" +
                    "var E1=v.getBoundingClientRect(),tx=F.left+(F.width-T[0])/2,ty=F.top+(F.height-T[1])/2;\n" +
                    "s.set('translate',px((tx-(E1.left+(cx-E.left)*sx))/kx)+' '+px((ty-(E1.top+(cy-E.top)*sy))/ky));\n" +
                    "return 'ok'};\n" +
                    "var exit=function(){if(!(document.fullscreenElement||document.webkitFullscreenElement)){s.m='fit';s.restore()}};\n" +
                    "document.addEventListener('fullscreenchange',exit);document.addEventListener('webkitfullscreenchange',exit);\n" +
                    "w.addEventListener('resize',s.change)}\n" +
                    "if(m!==undefined)s.m=m;try{return s.apply()}catch(e){try{return s.no()}catch(x){return 'no'}}}";

    /**
     * Start and end margin given to every pill.
     */
    public static final int PILL_MARGIN = DimensionUtils.dp(24.0f);
    public static final int CONTROL_MARGIN = DimensionUtils.dp(16.0f);
    public static final int BAR_WIDTH = DimensionUtils.dp(48.0f);
    /**
     * Top margin given only to top-aligned pills.
     */
    public static final int PILL_TOP_MARGIN = DimensionUtils.dp(24.0f);

    /**
     * Background for pills and buttons: 0x80000000, a half-opaque black.
     */
    public static final int TRANSPARENT_COLOR = Integer.MIN_VALUE;
}
