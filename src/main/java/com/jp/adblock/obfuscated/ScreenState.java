package com.jp.adblock.obfuscated;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.system.Os;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.jp.commons.preference.MyPrefMgr;
import com.jp.commons.view.drag_adapter.common.MyLink;
import com.oh.bro.R;
import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.io.FilesKt;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

public final class ScreenState implements FileAcceptor, okhttp3.Authenticator {
    public final byte type;
    public ScreenState(byte type) { this.type = type; }

    // Prefers a specific declared MIME type, then one guessed from the file name.
    public static final String resolveMimeType(String fileName, String mimeType) {
        String guessedType;
        mimeType = mimeType != null ? StringBuilderUtils.toLowerCase(Locale.ROOT, StringSearch.trim(StringSearch.substringBefore(mimeType, ';')).toString(), Locale.ROOT) : null;
        if (mimeType != null && mimeType.length() != 0 && StringSearch.contains(mimeType, '/')) {
            if (!mimeType.equals("*/*") && !mimeType.equals("application/octet-stream")) {
                return mimeType;
            }
        }
        if ((guessedType = MimeUtils.guessMimeType(fileName)) != null) {
            Locale locale = Locale.ROOT;
            return StringBuilderUtils.toLowerCase(locale, guessedType, locale);
        }
        if (mimeType != null && StringSearch.contains(mimeType, '/')) {
            return mimeType;
        }
        return "*/*";
    }

    public static void loadThumbnail(CardView container, ImageView imageView, DownloadItem item, String fileName) {
        container.getClass();
        imageView.getClass();
        fileName.getClass();
        FileType category = ScreenState.guessFileCategory(fileName, MimeUtils.guessMimeType(fileName));
        container.setVisibility(View.VISIBLE);
        container.setClipToOutline(true);
        int padding = container.getResources().getDimensionPixelSize(R.dimen.download_icon_padding);
        com.bumptech.glide.RequestManager pvRequest = com.bumptech.glide.Glide.with(imageView);
        pvRequest.getClass();
        imageView.setTag(Integer.valueOf(item.id));
        if (!category.previewable || item.status != DownloadStatus.COMPLETED) {
            pvRequest.clear(new ViewClearTarget(imageView));
            container.setContentPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(category.iconRes);
            return;
        }
        container.setContentPadding(0, 0, 0, 0);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        com.bumptech.glide.RequestBuilder request = pvRequest.asDrawable()
                .load(AppUtils.toLoadModel(item.file))
                .signature(new com.bumptech.glide.signature.ObjectKey(item.id + ":" + item.created));
        request.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())
                .listener(new ThumbnailListener(imageView, item, container, padding, category))
                .into(imageView);
    }

    // After four failed attempts the lockout doubles with every failure, capped at 15 minutes.
    public static PinCheckResult checkPin(String pin) {
        long nowMs = System.currentTimeMillis();
        if (RangesKt.coerceIn(MyPrefMgr.getAppLockBlockedUntil() - nowMs, 0L, 900_000L) > 0) {
            return PinCheckResult.WAIT;
        }
        PinCredential q = PinCredential.parse(MyPrefMgr.getAppLockPin());
        boolean ok;
        if (q == null || pin.length() != q.length || !Preconditions2.isValidPin(pin)) {
            ok = false;
        } else {
            byte[] calc = Preconditions2.hashPin(pin, (byte[]) q.salt, q.iterations);
            ok = MessageDigest.isEqual(calc, (byte[]) q.hash);
        }
        if (ok) {
            ScreenState.appLockUnlocked = true;
            ScreenState.unlockTime = SystemClock.elapsedRealtime();
            ScreenState.lastUnlockRealtime = 0L;
            MyPrefMgr.setAppLockFailedAttempts(0);
            MyPrefMgr.setAppLockBlockedUntil(0L);
            return PinCheckResult.RIGHT;
        }

        int fails = MyPrefMgr.getAppLockFailedAttempts() + 1;
        MyPrefMgr.setAppLockFailedAttempts(fails);
        long blockMs;
        if (fails <= 4) {
            blockMs = 0;
        } else {
            int exp = Math.min(fails - 5, 10);          // cap the shift
            blockMs = 30_000L * (1L << exp);
            blockMs = Math.min(blockMs, 900_000L);
        }
        if (blockMs > 0) MyPrefMgr.setAppLockBlockedUntil(nowMs + blockMs);
        return PinCheckResult.WRONG;
    }
    // Looks the suite up by its name, also under the other of the TLS_/SSL_ prefixes.
    public final synchronized CipherSuiteInfo getCipherSuite(String javaName) {
        javaName.getClass();
        LinkedHashMap map = CipherSuiteInfo.byJavaName;
        CipherSuiteInfo result = (CipherSuiteInfo) map.get(javaName);
        if (result == null) {
            result = (CipherSuiteInfo) map.get(StringSearch2.startsWith(javaName, "TLS_", false) ? "SSL_".concat(javaName.substring(4)) : (StringSearch2.startsWith(javaName, "SSL_", false) ? "TLS_".concat(javaName.substring(4)) : javaName));
            if (result == null) result = new CipherSuiteInfo(javaName);
            map.put(javaName, result);
        }
        return result;
    }
    public static CipherSuiteInfo registerCipherSuite(String javaName) {
        CipherSuiteInfo suite = new CipherSuiteInfo(javaName);
        CipherSuiteInfo.byJavaName.put(javaName, suite);
        return suite;
    }
    // Accepts the standard and the URL-safe alphabet; returns null for malformed input.
    public static ByteSequence decodeBase64(String string) {
        string.getClass();
        int limit;
        for (limit = string.length(); limit > 0; limit--) {
            char charAt = string.charAt(limit - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                break;
            }
        }
        int outLength = (int) ((long) limit * 6L / 8L);
        byte[] bytes = new byte[outLength];
        int buffer = 0;
        int charCount = 0;
        int writePos = 0;

        for (int readPos = 0; readPos < limit; readPos++) {
            char charAt = string.charAt(readPos);
            int bits;
            if ('A' <= charAt && charAt < '[') {
                bits = charAt - 65;
            } else if ('a' <= charAt && charAt < '{') {
                bits = charAt - 71;
            } else if ('0' <= charAt && charAt < ':') {
                bits = charAt + 4;
            } else if (charAt == '+' || charAt == '-') {
                bits = 62;
            } else if (charAt == '/' || charAt == '_') {
                bits = 63;
            } else if (charAt == '\n' || charAt == '\r' || charAt == ' ' || charAt == '\t') {
                continue;
            } else {
                return null;
            }
            buffer = buffer << 6 | bits;
            charCount++;
            if (charCount % 4 == 0) {
                bytes[writePos++] = (byte) (buffer >> 16);
                bytes[writePos++] = (byte) (buffer >> 8);
                bytes[writePos++] = (byte) buffer;
            }
        }

        int remainder = charCount % 4;
        if (remainder == 1) {
            return null;
        }
        if (remainder == 2) {
            bytes[writePos++] = (byte) (buffer << 12 >> 16);
        } else if (remainder == 3) {
            buffer <<= 6;
            bytes[writePos++] = (byte) (buffer >> 16);
            bytes[writePos++] = (byte) (buffer >> 8);
        }
        if (writePos != outLength) {
            bytes = Arrays.copyOf(bytes, writePos);
        }
        return new ByteSequence(bytes);
    }
    public final void logOkHttp(String message) {
        Log.i("OkHttp", message, null);
    }
    @Override
    public final boolean accept(Object value, File file, com.bumptech.glide.load.Options options) {
        ByteBuffer data = (ByteBuffer) value;

        try {
            ByteBuffers.writeToFile(data, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }

            return false;
        }
    }
    public static ByteSequence decodeHex(String string) {
        if (string.length() % 2 == 0) {
            byte[] result = new byte[string.length() / 2];

            for(int i = 0; i < result.length; ++i) {
                int d1 = CoreHelpers.hexDigitValue(string.charAt(i << 1)) << 4;
                int d2 = CoreHelpers.hexDigitValue(string.charAt((i << 1) + 1));
                result[i] = (byte)(d1 + d2);
            }

            return new ByteSequence(result);
        } else {
            Errors.fail("Unexpected hex string: " + string);
            return null;
        }
    }
    public final Object createDataList() {
        return new ArrayList<>();
    }
    public static ByteSequence fromString(String string) {
        string.getClass();
        ByteSequence result = new ByteSequence(string.getBytes(Charsets.UTF_8));
        result.cachedUtf8 = string;
        return result;
    }
    public final void showLinkShareDialog(MainActivity activity, MyLink link) {
        activity.getClass();
        link.getClass();
        PersistentLink persistentLink = link instanceof PersistentLink ? (PersistentLink) link : null;
        MoveController button = persistentLink != null ? new MoveController(activity, persistentLink) : null;
        MainMenuManager.showEditLinkDialog(activity, link.getTitle(), link.getUrl(), button, new MultiActionListener((byte) 6, this, link, activity));
    }

    public static SuggestionPopup getFetchInstance() {
        SuggestionPopup instance;
        synchronized (lock) {
            FetchConfiguration config = fetchConfig;
            if (config == null) {
                throw new DownloadManagerException("Global Fetch Configuration not set", 0);
            }

            instance = ScreenState.fetchInstance;
            if (instance != null) {
                // waits for anyone currently holding the instance lock
                synchronized (instance.titleView) {}
            } else {
                TabStripController modules = FetchModules.getModules(config);
                FetchConfiguration moduleConfig = (FetchConfiguration) modules.owner;
                Objects.requireNonNull(moduleConfig);
                instance = new SuggestionPopup(moduleConfig, (BackgroundWorker) modules.source, (Handler) modules.controller, (PrefsSnapshot) modules.action, moduleConfig.logger, (SuggestionPopup) modules.items, (HttpCacheStore) modules.container);
                fetchInstance = instance;
            }

        }

        return instance;
    }

    public static final boolean isAppLockEnabled() {
        return MyPrefMgr.getAppLockPin() != null || MyPrefMgr.isAppLockScreenLock();
    }

    // Creates a fresh folder inside the shared files cache after trimming that cache.
    public static final File createShareDir(Context context) {
        context.getClass();
        File sharedFilesDir = new File(context.getCacheDir(), "shared_files");
        variantSeven.trimCache(sharedFilesDir);
        File dir = new File(sharedFilesDir, UUID.randomUUID().toString());
        dir.mkdirs();
        return dir;
    }

    // Drops entries older than a day, or older than ten minutes while the folder holds more than 256 MiB.
    public final synchronized void trimCache(File sharedFilesDir) {
        long now = System.currentTimeMillis();
        File[] files = sharedFilesDir.listFiles();
        if (files != null) {
            IconComparatorHolder comparator = new IconComparatorHolder((byte) 21);
            if (files.length != 0) {
                files = Arrays.copyOf(files, files.length);
                if (files.length > 1) {
                    Arrays.sort(files, comparator);
                }
            }
            long totalSize = 0L;
            List<File> dirs = Arrays.asList(files);
            dirs.getClass();

            for (File dir : dirs) {
                dir.getClass();
                totalSize += folderSize(dir);
            }

            for (File dir : dirs) {
                long ageMs = now - dir.lastModified();
                if (ageMs > 86_400_000L || (totalSize > 268_435_456L && ageMs > 600_000L)) {
                    totalSize -= folderSize(dir);
                    FilesKt.deleteRecursively(dir);
                }
            }
        }
    }
    public static ByteSequence fromBytes(byte[] array) {
        int bsize = array.length;
        AtomicHelper.checkOffsetAndCount((long)array.length, 0L, (long)bsize);
        return new ByteSequence(ArrayUtils.copyOfRange(array, 0, bsize));
    }
    public static long folderSize(File dir) {
        if(!dir.isDirectory()) {
            return dir.length();
        }

        long result = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.getClass();
                result += folderSize(file);
            }
        }
        return result;
    }
    // Places the file in dir under a sanitized, unused name: as a hard link if possible, else as a copy.
    public static final File copyToUniqueFile(File dir, File file, String fileName) {
        try {
            fileName.getClass();
            Pattern pattern = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001f]");
            pattern.getClass();
            String sanitized = pattern.matcher(fileName).replaceAll("_");
            sanitized.getClass();
            String trimmed = StringSearch.take(150, StringSearch.trim(sanitized).toString());
            // strip leading dots
            char[] dots = {'.'};
            int length = trimmed.length();
            int start = 0;
            CharSequence rest;
            while (true) {
                if (start >= length) {
                    rest = "";
                    break;
                }
                if (!ArrayUtils.contains(dots, trimmed.charAt(start))) {
                    rest = trimmed.subSequence(start, trimmed.length());
                    break;
                }
                start++;
            }
            String base = rest.toString();
            if (StringSearch.isBlank(base)) {
                base = "file";
            }

            File file1 = new File(dir, base);
            if (file1.exists()) {
                int place = StringSearch.lastIndexOf(base, '.', 0, 6);
                int split = place > 0 ? place : base.length();
                int n = 2;

                while (file1.exists()) {
                    String head = base.substring(0, split);
                    String tail = base.substring(split);
                    int cnt = n++;
                    String newBase = head + " (" + cnt + ')' + tail;
                    file1 = new File(dir, newBase);
                }
            }

            try {
                Os.link(file.getAbsolutePath(), file1.getAbsolutePath());
                if (file1.length() == file.length()) {
                    return file1;
                }
            } catch (Exception ignored) {
            }

            file1.delete();
            FileInputStream input = new FileInputStream(file);
            try {
                FileOutputStream output = new FileOutputStream(file1);
                try {
                    CommonUtils.copyStream(input, output, 8192);
                } catch (Throwable e) {
                    BrowserUtils2.closeWithSuppressed(output, e);
                    throw e;
                }
                output.close();
            } catch (Throwable e) {
                BrowserUtils2.closeWithSuppressed(input, e);
                throw e;
            }
            input.close();
            return file1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static FileType guessFileCategory(String fileName, String mimeType) {
        Locale locale = Locale.ROOT;
        String e = fileName != null ? StringSearch.substringAfterLast(fileName, '.', "").toLowerCase(locale) : null;
        if (e != null) e.getClass(); else e = "";

        if (e.equals("apk")) {
            return FileType.APK;
        } else if (e.equals("apks")) {
            return FileType.APK;
        } else if (e.equals("xapk")) {
            return FileType.APK;
        } else {
            if (e.equals("pdf")) {
                return FileType.PDF;
            } else {
                if (FileType.ARCHIVE_EXTENSIONS.contains(e)) {
                    return FileType.ARCHIVE;
                } else {
                    Set webPages = FileType.WEB_EXTENSIONS;
                    if (webPages.contains(e)) {
                        return FileType.WEB_PAGE;
                    } else {
                        Locale mimeLocale = Locale.ROOT;
                        String m = mimeType != null ? mimeType.toLowerCase(mimeLocale) : null;
                        if (m != null) m.getClass(); else m = "";

                        if (StringSearch2.startsWith(m, "image/", false)) {
                            return FileType.IMAGE;
                        } else if (StringSearch2.startsWith(m, "video/", false)) {
                            return FileType.VIDEO;
                        } else if (StringSearch2.startsWith(m, "audio/", false)) {
                            return FileType.AUDIO;
                        } else if (m.equals("application/pdf")) {
                            return FileType.PDF;
                        } else if (m.equals("application/vnd.android.package-archive")) {
                            return FileType.APK;
                        } else if (StringSearch2.startsWith(m, "text/html", false)) {
                            return FileType.WEB_PAGE;
                        } else if (m.equals("application/xhtml+xml")) {
                            return FileType.WEB_PAGE;
                        } else if (m.equals("multipart/related")) {
                            return FileType.WEB_PAGE;
                        } else if (m.equals("application/x-mimearchive")) {
                            return FileType.WEB_PAGE;
                        } else {
                            if (!StringSearch2.startsWith(m, "text/", false)) {
                                Set documents = FileType.DOCUMENT_EXTENSIONS;
                                if (!documents.contains(e)) {
                                    if (e.equals("jpg")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("jpeg")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("png")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("gif")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("webp")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("bmp")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("heic")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("heif")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("avif")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("svg")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("ico")) {
                                        return FileType.IMAGE;
                                    } else if (e.equals("mp4")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("mkv")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("webm")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("3gp")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("mov")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("avi")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("m4v")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("ts")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("flv")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("wmv")) {
                                        return FileType.VIDEO;
                                    } else if (e.equals("mp3")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("m4a")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("aac")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("ogg")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("oga")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("opus")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("wav")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("flac")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("amr")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("mid")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("midi")) {
                                        return FileType.AUDIO;
                                    } else if (e.equals("wma")) {
                                        return FileType.AUDIO;
                                    } else if (documents.contains(e)) {
                                        return FileType.DOCUMENT;
                                    } else {
                                        return FileType.OTHER;
                                    }
                                }
                            }

                            return FileType.DOCUMENT;
                        }
                    }
                }
            }
        }
    }
    public static final boolean shareFiles(Activity activity, List items) {
        Intent shareIntent;
        activity.getClass();
        if (items.isEmpty()) {
            return false;
        } else {
            List<Uri> uris = new ArrayList(CollectionUtils3.collectionSizeOrDefault(items, 10));

            for (Object item : items) {
                uris.add(((SharedUri) item).uri);
            }

            if (uris.size() == 1) {
                shareIntent = new Intent("android.intent.action.SEND").putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
            } else {
                shareIntent = (new Intent("android.intent.action.SEND_MULTIPLE")).putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList(uris));
            }

            shareIntent.getClass();
            List mimes = new ArrayList(CollectionUtils3.collectionSizeOrDefault(items, 10));

            for (Object item : items) {
                mimes.add(((SharedUri) item).mimeType);
            }

            List mimesLower = new ArrayList(CollectionUtils3.collectionSizeOrDefault(mimes, 10));

            for (Object mime : mimes) {
                String s = (String) mime;
                Locale loc = Locale.ROOT;
                loc.getClass();
                s = s.toLowerCase(loc);
                s.getClass();
                mimesLower.add(s);
            }

            List uniq = CollectionUtils.toList(new LinkedHashSet<>(mimesLower));
            String primaryType;
            if (uniq.size() == 1) {
                primaryType = (String) uniq.get(0);
            } else {
                List<String> majors = new ArrayList(CollectionUtils3.collectionSizeOrDefault(uniq, 10));

                for (Object s : uniq) {
                    majors.add(StringSearch.substringBefore((String)s, '/'));
                }
                List distinctMajors = CollectionUtils.toList(new LinkedHashSet<>(majors));
                if (distinctMajors.size() == 1 && ((CharSequence) distinctMajors.get(0)).length() > 0 && !ObjectUtils.areEqual(distinctMajors.get(0), "*")) {
                    primaryType = distinctMajors.get(0) + "/*";
                } else {
                    primaryType = "*/*";
                }
            }

            shareIntent.setType(primaryType);
            List<String> allMimes = new ArrayList(CollectionUtils3.collectionSizeOrDefault(items, 10));

            for (Object item : items) {
                allMimes.add(((SharedUri) item).mimeType);
            }

            String[] array = (String[]) CollectionUtils.toList(new LinkedHashSet<>(allMimes)).toArray(new String[0]);
            ClipDescription desc = new ClipDescription(null, array);
            ClipData clip = new ClipData(desc, new ClipData.Item((Uri) uris.get(0)));

            for (Uri u : (List<Uri>) CollectionUtils.drop(1, uris)) {
                clip.addItem(new ClipData.Item(u));
            }

            shareIntent.setClipData(clip);
            shareIntent.addFlags(1);
            Intent chooser = Intent.createChooser(shareIntent, null);
            chooser.getClass();
            return UrlUtils.startActivitySafely(activity, chooser);
        }
    }

    // Answers no proxy challenge, like okhttp3.Authenticator.NONE.
    @Override
    public final okhttp3.Request authenticate(okhttp3.Route route, okhttp3.Response response) {
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static ScreenState instance;
    public static final int[] retryDelays = new int[]{0, 1, 5, 30};
    public static final ScreenState INSTANCE = new ScreenState((byte) 21);
    public static final ScreenState variantTwo = new ScreenState((byte) 2);
    public static final ScreenState variantThree = new ScreenState((byte) 3);
    public static final Object lock = new Object();
    public static volatile SuggestionPopup fetchInstance;
    public static ScreenReceiver screenReceiver;
    public static AppLockTask lockState;
    public static Context appContext;
    public static volatile FetchConfiguration fetchConfig;
    public static final ScreenState variantFive = new ScreenState((byte) 5);
    public static final ScreenState variantSix = new ScreenState((byte) 6);
    public static final ScreenState variantSeven = new ScreenState((byte) 7);
    public static final ScreenState variantEight = new ScreenState((byte) 8);
    public static final ScreenState variantNine = new ScreenState((byte) 9);
    public static boolean appLockUnlocked;
    public static boolean flag;
    public static long unlockTime;
    public static long lastUnlockRealtime;


}
