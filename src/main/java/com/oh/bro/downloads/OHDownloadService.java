/*
 * Runs as a foreground service that turns download command intents into work for one shared
 * downloader object. Each command posts a task to the downloader's executor while holding the lock
 * on downloader.titleView. onCreate gets that object, registers a listener on it and puts the
 * service in the foreground with a notification. The notification opens the downloads list and has
 * an exit action aimed back at this service. onStartCommand records the latest startId, which
 * resumeDownloads and the exit command pass to their callbacks. onDestroy and onTimeout post their
 * own final tasks.
 */
package com.oh.bro.downloads;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.jp.adblock.obfuscated.AnalyticsLogger;
import com.jp.adblock.obfuscated.ArrayUtils;
import com.jp.adblock.obfuscated.BackgroundWorker;
import com.jp.adblock.obfuscated.ChangeListener2;
import com.jp.adblock.obfuscated.CompletionCallback;
import com.jp.adblock.obfuscated.DownloadExtras;
import com.jp.adblock.obfuscated.DownloadServiceCallback;
import com.jp.adblock.obfuscated.DownloadServiceCallback2;
import com.jp.adblock.obfuscated.DownloadStatus;
import com.jp.adblock.obfuscated.DownloaderCall;
import com.jp.adblock.obfuscated.ScreenState;
import com.jp.adblock.obfuscated.DownloaderTask;
import com.jp.adblock.obfuscated.Body;
import com.jp.adblock.obfuscated.ExtraParams;
import com.jp.adblock.obfuscated.IdTask;
import com.jp.adblock.obfuscated.ListTask;
import com.jp.adblock.obfuscated.SubscriptionTask;
import com.jp.adblock.obfuscated.MediaFile;
import com.jp.adblock.obfuscated.MapFactory;
import com.jp.adblock.obfuscated.NotificationAction;
import com.jp.adblock.obfuscated.NotificationBuilder;
import com.jp.adblock.obfuscated.Preconditions;
import com.jp.adblock.obfuscated.RequestBuilder2;
import com.jp.adblock.obfuscated.ResultHandler;
import com.jp.adblock.obfuscated.SiteNotificationTask;
import com.jp.adblock.obfuscated.StringHelper;
import com.jp.adblock.obfuscated.StringSearch;
import com.jp.adblock.obfuscated.SuggestionPopup;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.util.List;
import java.util.Map;

import np.NPFog;

public final class OHDownloadService extends Service {
    public static final int INITIAL_FLAGS = 0;
    
    /**
     * Set in onCreate from ScreenState.getFetchInstance(); every command below uses its executor
     * or runWithCallbacks.
     */
    public SuggestionPopup downloader;
    
    /**
     * Registered on the downloader in onCreate and passed to the task that onDestroy posts.
     */
    public ChangeListener2 notificationListener;
    
    /**
     * Holds the startId from the most recent onStartCommand, not its flags.
     */
    public int lastStartFlags;

    /**
     * How far a download got, for its row: "3.2 MB / 10 MB  32%", or only the bytes received
     * while the total size is unknown.
     */
    public static String getDownloadProgressString(Context context, MediaFile download) {
        // A negative byte count is clamped to 0 before formatting.
        String downloaded = Formatter.formatFileSize(context, Math.max(download.getDownloaded(), 0L));
        // A total of 0 or less means the size is unknown, so only the received bytes are shown and
        // no percentage.
        if (download.getTotal() <= 0L) {
            return downloaded;
        }
        String total = Formatter.formatFileSize(context, download.getTotal());
        // Two spaces go before the percent, e.g. "3.2 MB / 10 MB  32%"; a negative progress shows
        // as 0%.
        return downloaded + " / " + total + "  " + Math.max(download.getProgress(), 0) + "%";
    }
    
    public void startNewDownload(Intent intent) {
        String downloadUrl = intent.getStringExtra("KEY_DOWNLOAD_URL");
        String saveDir = intent.getStringExtra("KEY_DOWNLOAD_SAVE_PATH");
        Uri saveDirUri = Uri.parse(saveDir);
        boolean supportsResume = intent.getBooleanExtra("KEY_DOWNLOAD_SUPPORTS_RESUME", false);
        String filename = intent.getStringExtra("KEY_DOWNLOAD_FILE_NAME");
        // With no file name extra, the name is taken from the last segment of the save Uri,
        // keeping the text after its last '/'. The segment itself is passed as the fallback. No
        // segment at all gives an empty name.
        if (filename == null) {
            String path = saveDirUri.getLastPathSegment();
            filename = path == null ? null : StringSearch.substringAfterLast(path, '/', path);
            if (filename == null) {
                filename = "";
            }
        }
        String cookie = intent.getStringExtra("KEY_DOWNLOAD_COOKIE");
        String userAgent = intent.getStringExtra("KEY_DOWNLOAD_USER_AGENT");
        String cookieStore = intent.getStringExtra("KEY_DOWNLOAD_COOKIE_STORE");
        String referer = intent.getStringExtra("KEY_DOWNLOAD_REFERER");
        RequestBuilder2 requestBuilder2 = new RequestBuilder2(downloadUrl, saveDirUri.toString());
        // The request is always marked resumable with conflict mode UPDATE_ACCORDINGLY. The
        // caller's own resume flag is stored only as a string extra, e.g. "false".
        requestBuilder2.conflictMode = Body.UPDATE_ACCORDINGLY;
        requestBuilder2.resumable = true;
        ExtraParams extra = new ExtraParams();
        extra.values.put("KEY_DOWNLOAD_SUPPORTS_RESUME", String.valueOf(supportsResume));
        extra.values.put("KEY_DOWNLOAD_FILE_NAME", filename);
        Map extraMap = MapFactory.toMap(extra.data);
        requestBuilder2.extras = new DownloadExtras(extraMap);
        // TextUtils.isEmpty is true for both null and "", so a header is added only when its extra
        // has a value.
        if (!TextUtils.isEmpty(cookie)) {
            requestBuilder2.addHeader("Cookie", cookie);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            requestBuilder2.addHeader("User-Agent", userAgent);
        }
        if (!TextUtils.isEmpty(cookieStore)) {
            requestBuilder2.addHeader("X-Scroll-Cookie-Store", cookieStore);
        }
        if (!TextUtils.isEmpty(referer)) {
            requestBuilder2.addHeader("Referer", referer);
        }
        // The same callback class handles the result (tag 0) and the failure (tag 1). Both are
        // passed with a one-element request list.
        DownloadServiceCallback2 onResult = new DownloadServiceCallback2(this, (byte) 0);
        DownloadServiceCallback2 onFailure = new DownloadServiceCallback2(this, (byte) 1);
        List requests = AnalyticsLogger.singletonList(requestBuilder2);
        CompletionCallback callback = new CompletionCallback(downloader, onFailure, onResult, (byte) 3);
        // Each post to the downloader's executor in this service holds this same lock.
        synchronized (downloader.titleView) {
            ((BackgroundWorker) downloader.executor).post(new DownloaderTask(requests, downloader, onFailure, callback, (byte) 1));
        }
    }
    
    public void resumeDownloads() {
        // Uses the startId recorded by the latest onStartCommand.
        int startId = lastStartFlags;
        DownloadServiceCallback callback = new DownloadServiceCallback(this, startId, (byte) 1);
        synchronized (downloader.titleView) {
            ((BackgroundWorker) downloader.executor).post(new DownloaderCall(downloader, callback, (byte) 11));
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started with intents.
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        downloader = ScreenState.getFetchInstance();
        ChangeListener2 r1 = new ChangeListener2(this, (byte) 2);
        notificationListener = r1;
        downloader.addListener(r1);
        // Tapping the notification opens MainActivity with the downloads-list action.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android releases.
        // FLAG_UPDATE_CURRENT refreshes an existing matching PendingIntent.
        final PendingIntent click = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class).setAction("KEY_ACTION_SHOW_DOWNLOADS_LIST"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The exit button sends KEY_ACTION_EXIT_DOWNLOAD_SERVICE back to onStartCommand of this
        // service.
        final PendingIntent exitService = PendingIntent.getService(this, 0, new Intent(this, OHDownloadService.class).setAction("KEY_ACTION_EXIT_DOWNLOAD_SERVICE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // The notification channel id is the package name plus ".downloads".
        NotificationBuilder cb = new NotificationBuilder(this, StringHelper.concat(getPackageName(), ".downloads"));
        cb.contentTitle = NotificationBuilder.limitText(getString(NPFog.d(2139270094)));
        cb.notification.icon = R.drawable.ic_oh_notification;
        cb.contentIntent = click;
        NotificationAction exitAction = new NotificationAction(R.drawable.ic_close_black_24dp, exitService, getString(NPFog.d(2139270127)));
        cb.actions.add(exitAction);
        Notification n = cb.build();
        // From Android 12 the platform can refuse a foreground start, e.g. while the app is in the
        // background, by throwing ForegroundServiceStartNotAllowedException. That case,
        // IllegalStateException and SecurityException all make the service stop itself instead of
        // crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                // The notification id must be nonzero for startForeground; the service type given
                // is data sync.
                startForeground(0x7FFFFFFE, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } catch (ForegroundServiceStartNotAllowedException ignored) {
                stopSelf();
            } catch (IllegalStateException ignored) {
                stopSelf();
            } catch (SecurityException ignored) {
                stopSelf();
            }
        } else {
            startForeground(0x7FFFFFFE, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        }
    }
    
    @Override
    public void onDestroy() {
        synchronized (downloader.titleView) {
            ((BackgroundWorker) downloader.executor).post(new SubscriptionTask(downloader, notificationListener, (byte) 1));
        }
        super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lastStartFlags = startId;
        // A null intent leads to resumeDownloads. START_NOT_STICKY then asks the system not to
        // restart the service for this start.
        if (intent == null) {
            resumeDownloads();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // Intents without an action get Service's default return value and no work.
        if (action == null) return super.onStartCommand(intent, flags, startId);
        switch (action) {
            case "KEY_ACTION_START_NEW_DOWNLOAD": {
                startNewDownload(intent);
                break;
            }
            case "KEY_ACTION_RESUME_OR_RETRY": {
                // A missing id extra falls back to 0; the same holds for pause and remove.
                int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", 0);
                DownloadServiceCallback callback = new DownloadServiceCallback(this, downloadId, (byte) 0);
                synchronized (downloader.titleView) {
                    ((BackgroundWorker) downloader.executor).post(new IdTask(downloader, downloadId, callback, (byte) 2));
                }
                break;
            }
            case "KEY_ACTION_PAUSE_OR_STOP_DOWNLOAD": {
                int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", 0);
                // The single id is wrapped in a one-element list.
                List ids = AnalyticsLogger.singletonList(downloadId);
                ResultHandler handler = new ResultHandler((byte) 1);
                synchronized (downloader.titleView) {
                    ((BackgroundWorker) downloader.executor).post(new ListTask(ids, downloader, handler, (byte) 7));
                }
                break;
            }
            case "KEY_ACTION_REMOVE_DOWNLOAD": {
                int downloadId = intent.getIntExtra("KEY_DOWNLOAD_ID", 0);
                List ids = AnalyticsLogger.singletonList(downloadId);
                Preconditions callback = new Preconditions((byte) 28);
                // Removal goes through runWithCallbacks and does not post to the executor under
                // the lock.
                downloader.runWithCallbacks(new DownloaderCall(downloader, ids, (byte) 10), callback, null);
                break;
            }
            case "KEY_ACTION_EXIT_DOWNLOAD_SERVICE": {
                // The latest startId goes to both the done callback (tag 2) and the failure
                // callback (tag 3).
                int lastStartId = lastStartFlags;
                DownloadServiceCallback onDone = new DownloadServiceCallback(this, lastStartId, (byte) 2);
                DownloadServiceCallback onFailure = new DownloadServiceCallback(this, lastStartId, (byte) 3);
                SiteNotificationTask task = new SiteNotificationTask(downloader, (byte) 0);
                synchronized (downloader.titleView) {
                    ((BackgroundWorker) downloader.executor).post(new DownloaderTask(task, downloader, onFailure, onDone, (byte) 2));
                }
                break;
            }
            case "KEY_ACTION_RESUME_INTERRUPTED": {
                // Selects downloads whose status is QUEUED or DOWNLOADING.
                List statuses = ArrayUtils.toList(new DownloadStatus[]{DownloadStatus.QUEUED, DownloadStatus.DOWNLOADING});
                DownloadServiceCallback2 listener = new DownloadServiceCallback2(this, (byte) 2);
                synchronized (downloader.titleView) {
                    ((BackgroundWorker) downloader.executor).post(new ListTask(downloader, statuses, listener, (byte) 6));
                }
                break;
            }
            default:
                break;
        }
        // START_REDELIVER_INTENT asks the system to resend the last intent if the process is
        // killed, including intents with an unknown action.
        return START_REDELIVER_INTENT;
    }
    
    @Override
    public void onTimeout(int startId, int fgsType) {
        final SuggestionPopup downloader = this.downloader;
        // The field is set only in onCreate, so it is checked for null before posting.
        if (downloader != null) {
            synchronized (downloader.titleView) {
                ((BackgroundWorker) downloader.executor).post(new SiteNotificationTask(downloader, (byte) 4));
            }
        }
        // stopSelf(startId) stops the service only if startId is the most recent one given to
        // onStartCommand.
        stopSelf(startId);
    }
}
