/*
 * Handles download bookkeeping and HTTP fetching in one class whose kind is fixed by the
 * constructor used. Each kind 0 method takes the instance monitor, calls ensureOpen on the
 * DownloadRepository, and then either delegates to it or runs a DbHelper.perform action on its
 * DAO, so database calls on one store never overlap. Kind 1 serves fetch, which builds and runs
 * OkHttp calls. It keeps each live Response keyed by the DownloadResponse it returned, so the body
 * stream stays readable until removeCached or close releases it.
 */
package com.jp.adblock.obfuscated;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import kotlin.jvm.functions.Function0;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

/**
 * Holds one of two stores, chosen by the constructor. Kind 0 wraps a DownloadRepository and uses a
 * plain monitor as lock. Kind 1 keeps a map from each returned DownloadResponse to its open
 * Response, and lock holds a LazyValue of the HTTP client. Each method assumes the kind it casts
 * to; on the other kind it fails with ClassCastException.
 */
public final class HttpCacheStore implements Closeable {
    /**
     * 0 for the repository store and 1 for the response map. Only close branches on it.
     */
    public final byte kind;
    public final Object lock;
    public final Object store;

    /**
     * Each instance gets its own monitor, so locking only orders calls made on this same store.
     */
    public HttpCacheStore(DownloadRepository repository) {
        this.kind = (byte) 0;
        this.store = repository;
        this.lock = new Object();
    }

    /**
     * The client is not built here: LazyValue defers the initializer until fetch first calls
     * getValue.
     */
    public HttpCacheStore(Function0 initializer) {
        Map synchronizedMap;
        this.kind = (byte) 1;
        // A synchronized map makes each single get, put and remove atomic on its own.
        synchronizedMap = Collections.synchronizedMap(new HashMap());
        this.store = synchronizedMap;
        this.lock = new LazyValue(initializer);
    }

    /**
     * Runs DownloadWriteAction kind 2 for the item inside the lock. Writes pass false, true to
     * DbHelper.perform, where the reads below pass true, false.
     */
    public final void insert(DownloadItem de) {
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            DbHelper.perform(dao.db, false, true, new DownloadWriteAction(dao, de, (byte) 2));
        }
    }

    /**
     * Kind 0 closes the repository under the monitor. Kind 1 closes every pooled Response and then
     * empties the map.
     */
    @Override
    public final void close() {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    ((DownloadRepository) this.store).close();
                }
                return;
            default:
                Map<DownloadResponse, Response> pool = (Map)this.store;
                for (Map.Entry<DownloadResponse, Response> entry : pool.entrySet()) {
                    Response src = entry.getValue();
                    if (src != null) {
                        // Each close failure is caught and printed, so one bad response does not
                        // stop the others from closing.
                        try {
                            src.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Clearing drops all keys, so a later removeCached call for an old result finds
                // nothing and does nothing.
                pool.clear();
                return;
        }
    }

    /**
     * Hands the whole list to updateAll in one locked call.
     */
    public final void saveAll(ArrayList arrayList) {
        synchronized (this.lock) {
            ((DownloadRepository) this.store).updateAll(arrayList);
        }
    }

    /**
     * Closes and forgets the Response behind a fetch result. An unknown key does nothing, and a
     * key mapped to null is removed without a close call.
     */
    public final void removeCached(DownloadResponse key) {
        Map<DownloadResponse, Response> pool = (Map)this.store;
        if (pool.containsKey(key)) {
            Response responsePool = pool.get(key);
            pool.remove(key);
            if (responsePool != null) {
                try {
                    responsePool.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies URL, method and headers into a new request and adds a Referer with the URL's origin
     * when none was given. On 301, 302 or 303 with a Location header, the first response is closed
     * and the request is sent once more, to that location. At most one retry is made, so a second redirect is
     * returned as is. The open response is registered in the map below until removeCached or
     * close.
     */
    public final DownloadResponse fetch(RequestBuilder downloadUrls, AppLogger okHttpClient) throws java.io.IOException {
        String packageName = (String)downloadUrls.url;
        LazyValue delegate = (LazyValue) this.lock;
        // The returned client is discarded. The call only forces the lazy initializer to run
        // before the request is built.
        delegate.getValue();
        Request.Builder builder = new Request.Builder().url(packageName);
        String str2 = (String)downloadUrls.method;
        // With a null body, OkHttp's method check throws IllegalArgumentException for methods that
        // need a body, such as POST. So only methods allowed without a body, such as GET or HEAD,
        // get past this line.
        builder.method(str2, null);
        LinkedHashMap linkedMap = (LinkedHashMap)downloadUrls.headers;
        Iterator iter = linkedMap.entrySet().iterator();
        // Headers are copied in the map's insertion order, and addHeader appends rather than
        // replaces.
        while (iter.hasNext()) {
            Map.Entry h1 = (Map.Entry)iter.next();
            String key = (String)h1.getKey();
            String value = (String)h1.getValue();
            builder.addHeader(key, value);
        }
        Request mAccountBottomSheet = builder.build();
        // A Referer supplied by the caller is kept as is. Only a missing one is filled from
        // AppUtils.getOrigin of the URL.
        if (mAccountBottomSheet.header("Referer") == null) {
            String bh2 = AppUtils.getOrigin(packageName);
            mAccountBottomSheet = mAccountBottomSheet.newBuilder().addHeader("Referer", bh2).build();
        }
        OkHttpClient obj = (OkHttpClient) delegate.getValue();
        Call obj2 = obj.newCall(mAccountBottomSheet);
        Response response = obj2.execute();
        // Headers are copied into a TreeMap from name to value list, sorted by name. The map is
        // rebuilt whenever the response is replaced.
        TreeMap map = new TreeMap(response.headers().toMultimap());
        int c = response.code();
        // Only 301, 302 and 303 trigger the retry. A 307, a 308, or a redirect without Location is
        // returned unchanged.
        if (c == 302 || c == 301 || c == 303) {
            String location = AppUtils.getFirstHeaderValue(map, "Location");
            if (location != null) {
                // Again the client is fetched and discarded before the request is built.
                delegate.getValue();
                // The request goes again, same method and headers, to the redirect target.
                Request.Builder downloadUrls1 = new Request.Builder().url(location);
                downloadUrls1.method(str2, null);
                LinkedHashMap linkedMap2 = (LinkedHashMap)downloadUrls.headers;
                for (Object item : linkedMap2.entrySet()) {
                    Map.Entry h2 = (Map.Entry)item;
                    String key = (String)h2.getKey();
                    String value = (String)h2.getValue();
                    downloadUrls1.addHeader(key, value);
                }
                Request request = downloadUrls1.build();
                if (request.header("Referer") == null) {
                    String bh3 = AppUtils.getOrigin(location);
                    request = request.newBuilder().addHeader("Referer", bh3).build();
                }
                // The first response is closed before the second call so that its body and
                // connection are released. A close failure is only logged.
                try {
                    response.close();
                } catch (Exception e) {
                    Log.d(e.getMessage(), "Failed executing request.");
                }
                OkHttpClient obj3 = (OkHttpClient) delegate.getValue();
                obj2 = obj3.newCall(request);
                response = obj2.execute();
                map = new TreeMap(response.headers().toMultimap());
                c = response.code();
            }
        }
        // isSuccessful is true for codes 200 to 299.
        boolean s = response.isSuccessful();
        long b = AppUtils.parseContentLength(map);
        ResponseBody wrappedStream = response.body();
        // The stream is handed to the caller still open, which is why the Response is kept in the
        // map until removeCached or close.
        InputStream inputStream = wrappedStream != null ? wrappedStream.byteStream() : null;
        String out = null;
        // For a failed response the body is read fully into out, with each line ending in '\n', so
        // the stream in the result is already consumed. For example, a body "a\r\nb" becomes
        // "a\nb\n".
        if (!s) {
            if (inputStream != null) {
                try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder sb = new StringBuilder();
                    for (String line = br.readLine(); line != null; line = br.readLine()) {
                        sb.append(line);
                        sb.append('\n');
                    }
                    out = sb.toString();
                } catch (Exception e) {
                    out = null;
                } catch (Throwable th) {
                    throw th;
                }
            }
        }
        // A missing Content-MD5 becomes the empty string, never null.
        String header = AppUtils.getFirstHeaderValue(new LinkedHashMap(map), "Content-MD5");
        if (header == null) {
            header = "";
        }
        String header2 = AppUtils.getFirstHeaderValue(map, "Accept-Ranges", "accept-ranges", "AcceptRanges");
        String header3 = AppUtils.getFirstHeaderValue(map, "Transfer-Encoding", "transfer-encoding", "TransferEncoding");
        long b2 = AppUtils.parseContentLength(map);
        // Ranges count as supported on a 206 reply or when Accept-Ranges is exactly "bytes".
        boolean areEqual = c == 206;
        if (!areEqual) {
            areEqual = ObjectUtils.areEqual(header2, "bytes");
        }
        // z2 needs a known length (above -1) and either range support or a transfer encoding other
        // than chunked. Example: length 500, code 200, no Accept-Ranges and Transfer-Encoding
        // "Chunked" lowercases to "chunked" and gives false. The same reply with no
        // Transfer-Encoding gives true, and a length of -1 always gives false.
        boolean z2 = false;
        if (b2 > -1) {
            if (areEqual) {
                z2 = true;
            } else {
                // Locale.ROOT keeps the lowercasing independent of the device language.
                String encoding = header3 != null ? header3.toLowerCase(Locale.ROOT) : null;
                z2 = !ObjectUtils.areEqual(encoding, "chunked");
            }
        }
        // The map key is this result object, so lookups in removeCached depend on
        // DownloadResponse's equals and hashCode.
        DownloadResponse result = new DownloadResponse(c, s, b, inputStream, downloadUrls, header, map, z2, out);
        ((Map) this.store).put(result, response);
        return result;
    }

    /**
     * Reads with IntArgQuery kind 2, then passes the item through DownloadRepository.prepare
     * before the lock is released.
     */
    public final DownloadItem findById(int i) {
        DownloadItem item;
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            item = (DownloadItem) DbHelper.perform(dao.db, true, false, new IntArgQuery(i, dao, (byte) 2));
            DownloadRepository.prepare(repository, item);
        }
        return item;
    }

    /**
     * The repository call runs under the same monitor as every other kind 0 method.
     */
    public final List getAll() {
        List a;
        synchronized (this.lock) {
            a = ((DownloadRepository) this.store).getAll();
        }
        return a;
    }

    /**
     * Delegates to getByIds under the lock and passes the list through unchanged.
     */
    public final List getByIds(List arrayList) {
        List d;
        synchronized (this.lock) {
            d = ((DownloadRepository) this.store).getByIds(arrayList);
        }
        return d;
    }

    /**
     * Looks up one item with DownloadUrlQuery for the string, then prepares it while still locked.
     */
    public final DownloadItem findByUrl(String str) {
        DownloadItem item;
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            item = (DownloadItem) DbHelper.perform(dao.db, true, false, new DownloadUrlQuery(str, dao));
            DownloadRepository.prepare(repository, item);
        }
        return item;
    }

    /**
     * IntArgQuery kind 1 returns a list, and prepareAll runs on it with false before the lock is
     * released.
     */
    public final List queryByType(int i) {
        List all;
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            all = (List) DbHelper.perform(dao.db, true, false, new IntArgQuery(i, dao, (byte) 1));
            repository.prepareAll(all, false);
        }
        return all;
    }

    /**
     * Only the read of the settings field is locked. The caller gets the same holder object, not a
     * copy.
     */
    public final TaggedHolder getSettings() {
        TaggedHolder f;
        synchronized (this.lock) {
            f = ((DownloadRepository) this.store).settings;
        }
        return f;
    }

    /**
     * Sorting follows the given SortOrder inside the repository.
     */
    public final List queryBy(SortOrder md2) {
        List m;
        synchronized (this.lock) {
            m = ((DownloadRepository) this.store).getSorted(md2);
        }
        return m;
    }

    /**
     * The item goes through DownloadWriteAction kind 1 as a write. Any Number result other than -1
     * sets the flag true, so 5 gives true and -1 gives false. The pair holds the same item that
     * was passed in.
     */
    public final ObjectPair checkExists(DownloadItem de) {
        ObjectPair md2;
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            boolean exists = ((Number) DbHelper.perform(dao.db, false, true, new DownloadWriteAction(dao, de, (byte) 1))).longValue() != -1;
            md2 = new ObjectPair(de, exists);
        }
        return md2;
    }

    /**
     * Runs DownloadWriteAction kind 0 for the item under the lock.
     */
    public final void delete(DownloadItem de) {
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            DbHelper.perform(dao.db, false, true, new DownloadWriteAction(dao, de, (byte) 0));
        }
    }

    /**
     * Passes the whole list to one DownloadCardCallback kind 4 write, so it takes a single perform
     * call.
     */
    public final void insertAll(List list) {
        synchronized (this.lock) {
            DownloadRepository repository = (DownloadRepository) this.store;
            repository.ensureOpen();
            DownloadDao dao = repository.database.downloadDao();
            DbHelper.perform(dao.db, false, true, new DownloadCardCallback(dao, list, (byte) 4));
        }
    }
}
