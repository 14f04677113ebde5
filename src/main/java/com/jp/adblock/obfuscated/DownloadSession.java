/*
 * Drives a single download from request to end state on a pool thread. run() marks the record
 * DOWNLOADING and builds the request, adding Range when existingLength() finds bytes to keep. It
 * opens the output through openOutput() and keepCounted(), then copies the body in a loop that
 * stop() can break between reads or by cancelling call. Every outcome is saved through the
 * manager's repository and then reported; fail() leads to a retry or FAILED, and ended() to the
 * stop state.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One run of one download: fetches the download's url with OkHttp, with its headers, into its
 * file (a path, or a content: or file: uri), going on from the bytes already written when the
 * server takes a range. The record's bytes, speed and time left are saved and reported to the
 * listener at most every half second; the run ends COMPLETED, FAILED (or QUEUED again while
 * automatic retries remain), or with the state a stop request set.
 */
public final class DownloadSession implements Runnable {
    private static final long REPORT_INTERVAL_MS = 500L;

    public final DownloadItem item;
    public final DownloadManager manager;
    public final OkHttpClient client;
    /** The callbacks the manager binds before running; kept for whoever tracks the session. */
    public Object callbacks;
    /** Set by stop(): the state the download is left in once the transfer loop sees it. */
    public volatile DownloadStatus stopStatus;
    /**
     * Written on the run thread and read by stop() from another thread, hence volatile.
     */
    private volatile Call call;

    public DownloadSession(DownloadManager manager, DownloadItem item, OkHttpClient client) {
        this.manager = manager;
        this.item = item;
        this.client = client;
    }

    /** Asks a running transfer to end, leaving the download in the given state (paused, ...). */
    public final void stop(DownloadStatus status) {
        // The status is set before call is read. Either this sees the call and cancels it, or
        // run() sees the status right after creating the call.
        stopStatus = status;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    public final boolean isStopped() {
        return stopStatus != null;
    }

    @Override
    public void run() {
        ChangeListener2 listener = (ChangeListener2) manager.settings.listener;
        item.status = DownloadStatus.DOWNLOADING;
        item.error = Result.NONE;
        // Saved as DOWNLOADING before any network work. A process that dies mid-run therefore
        // leaves a record that DownloadRepository.prepareAll queues again on its first read.
        save();
        if (listener != null) {
            listener.onItemStarted(item);
        }
        Response response = null;
        OutputStream output = null;
        try {
            Request.Builder builder = new Request.Builder().url(item.url);
            for (Object entry : item.headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                // header() replaces an earlier value of the same name, and String.valueOf turns a
                // null key or value into "null".
                builder.header(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
            }
            long resumeFrom = existingLength();
            if (resumeFrom > 0L) {
                // Added after the record's headers, so it replaces any Range those carried.
                // Example: 1000 bytes kept sends bytes=1000-.
                builder.header("Range", "bytes=" + resumeFrom + "-");
            }
            call = client.newCall(builder.build());
            if (isStopped()) {
                // Covers a stop that came before the call existed. OkHttp's execute() on a
                // cancelled call throws IOException, which the catch turns into ended().
                call.cancel();
            }
            response = call.execute();
            if (!response.isSuccessful()) {
                // 404 gets its own error; every other code outside 200–299 gives
                // REQUEST_NOT_SUCCESSFUL.
                fail(response.code() == 404 ? Result.HTTP_NOT_FOUND : Result.REQUEST_NOT_SUCCESSFUL, null, listener);
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                fail(Result.EMPTY_RESPONSE_FROM_SERVER, null, listener);
                return;
            }
            // A server that ignores the range sends the whole file again: start over.
            boolean append = resumeFrom > 0L && response.code() == 206;
            // Example: with 1000 bytes kept, a 206 carrying 4000 more gives written 1000 and
            // totalBytes 5000. A 200 carrying 5000 gives written 0 and totalBytes 5000, and the
            // file is written from the start.
            long written = append ? resumeFrom : 0L;
            long length = body.contentLength();
            // Set before openOutput(), because keepCounted() cuts the file to this count.
            item.writtenBytes = written;
            item.totalBytes = length < 0L ? -1L : written + length;
            output = openOutput(append);
            InputStream input = body.byteStream();
            // Buffers are reused across runs through manager.store. One taken by a run that throws
            // is not put back, so a later run makes a new one.
            byte[] buffer = (byte[]) manager.store.poll();
            if (buffer == null) {
                buffer = new byte[8192];
            }
            long lastReport = System.currentTimeMillis();
            long bytesAtReport = written;
            int read;
            // The stop check comes before each read, so after a stop the loop writes at most one
            // more buffer.
            while (!isStopped() && (read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
                written += read;
                item.writtenBytes = written;
                long now = System.currentTimeMillis();
                if (now - lastReport >= REPORT_INTERVAL_MS) {
                    // Example: 262144 bytes in 500 ms gives 524288 bytes/s, and with 9437184 bytes
                    // left the estimate is 18000 ms. An unknown size or zero speed gives -1.
                    item.bytesPerSecond = (written - bytesAtReport) * 1000L / (now - lastReport);
                    item.remainingMillis = item.totalBytes > 0L && item.bytesPerSecond > 0L
                            ? (item.totalBytes - written) * 1000L / item.bytesPerSecond : -1L;
                    lastReport = now;
                    bytesAtReport = written;
                    save();
                    if (listener != null) {
                        listener.onItemProgress(item);
                    }
                }
            }
            output.flush();
            // Returned to the pool only after a loop that ended without an exception.
            manager.store.offer(buffer);
            if (isStopped()) {
                ended(listener);
                return;
            }
            // The count of bytes actually written replaces the server's length, which also fills
            // in an unknown size.
            item.totalBytes = written;
            item.status = DownloadStatus.COMPLETED;
            item.bytesPerSecond = -1L;
            item.remainingMillis = 0L;
            save();
            if (listener != null) {
                listener.onItemCompleted(item);
            }
        } catch (IOException e) {
            // Cancelling call makes a blocked read or execute() throw, so a stop usually arrives
            // here and ends in the state asked, not as a failure.
            if (isStopped()) {
                ended(listener);
            } else {
                fail(errorFor(e), e, listener);
            }
        } catch (RuntimeException e) {
            // A runtime error fails the download even when a stop was asked for.
            fail(Result.UNKNOWN, e, listener);
        } finally {
            // Output is closed before the response. A close failure is dropped so it cannot
            // replace the outcome already saved.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    /** How many bytes of the file a resumed run can keep. */
    private long existingLength() {
        // When nothing was counted, the run starts fresh, whatever lies on disk.
        if (item.writtenBytes <= 0L) {
            return 0L;
        }
        File file = localFile();
        if (file != null) {
            // Takes the smaller of the two counts: 3000 bytes on disk against 5000 counted keeps
            // 3000. A missing file restarts from 0.
            return file.exists() ? Math.min(file.length(), item.writtenBytes) : 0L;
        }
        // A content uri's length can't be checked; the record's count is trusted.
        return item.writtenBytes;
    }

    private File localFile() {
        String target = item.file;
        if (target.startsWith("content:")) {
            return null;
        }
        if (target.startsWith("file:")) {
            String path = Uri.parse(target).getPath();
            // A file: uri without a path is handled like a content uri.
            return path == null ? null : new File(path);
        }
        return new File(target);
    }

    private OutputStream openOutput(boolean append) throws IOException {
        File file = localFile();
        if (file != null) {
            File parent = file.getParentFile();
            // A failed mkdirs() surfaces as FileNotFoundException, which errorFor() reports as
            // FILE_NOT_CREATED.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new FileNotFoundException("Cannot create " + parent);
            }
            return keepCounted(new FileOutputStream(file, append));
        }
        Context context = (Context) manager.networkInfo.primary;
        // "wa" appends and "wt" truncates, matching whether the server resumed.
        OutputStream stream = context.getContentResolver().openOutputStream(Uri.parse(item.file), append ? "wa" : "wt");
        if (stream == null) {
            throw new FileNotFoundException(item.file);
        }
        return keepCounted(stream);
    }

    /**
     * Cuts the file to the bytes the record counts (those the run goes on from), dropping what a
     * run wrote after its last save, so those bytes are not kept twice.
     */
    private OutputStream keepCounted(OutputStream stream) throws IOException {
        // Only a FileOutputStream has a channel to cut; other streams are written as opened.
        if (stream instanceof FileOutputStream) {
            FileChannel channel = ((FileOutputStream) stream).getChannel();
            if (channel.size() > item.writtenBytes) {
                channel.truncate(item.writtenBytes);
            }
        }
        return stream;
    }

    /** The run ended on a stop request: the state asked for is saved and reported. */
    private void ended(ChangeListener2 listener) {
        // stopStatus is non-null here, since both callers check isStopped() first.
        item.status = stopStatus;
        item.bytesPerSecond = -1L;
        item.remainingMillis = -1L;
        save();
        if (listener != null) {
            // PAUSED has its own callback; any other stop state is reported through updateItem().
            if (stopStatus == DownloadStatus.PAUSED) {
                listener.onItemPaused(item);
            } else {
                listener.updateItem(item);
            }
        }
    }

    private void fail(Result error, Exception cause, ChangeListener2 listener) {
        item.error = error;
        item.bytesPerSecond = -1L;
        item.remainingMillis = -1L;
        // While automatic retries remain the download is queued again instead of failing.
        if (item.autoRetryAttempts < item.autoRetryMaxAttempts) {
            item.autoRetryAttempts++;
            item.status = DownloadStatus.QUEUED;
            save();
            if (listener != null) {
                listener.replaceItem(item, false);
            }
            return;
        }
        item.status = DownloadStatus.FAILED;
        save();
        if (listener != null) {
            listener.onError(item, error, cause);
        }
    }

    private static Result errorFor(IOException e) {
        if (e instanceof UnknownHostException) {
            return Result.UNKNOWN_HOST;
        }
        // SocketTimeoutException is itself an InterruptedIOException, so both map to a timeout.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return Result.CONNECTION_TIMED_OUT;
        }
        if (e instanceof FileNotFoundException) {
            return Result.FILE_NOT_CREATED;
        }
        String message = e.getMessage();
        // Running out of space shows only in the message text, so the errno name ENOSPC is matched
        // there.
        if (message != null && message.contains("ENOSPC")) {
            return Result.NO_STORAGE_SPACE;
        }
        return Result.UNKNOWN_IO_ERROR;
    }

    private void save() {
        // Writes through the manager's repository, so that repository must be the updater shape.
        manager.repository.update(item);
    }
}
