/*
 * Runs one of two jobs when handed a TaskCallback, and the kind byte picks which. Kind 0 copies a
 * file at a path to a Uri through the owner view's context. Any other kind starts an async
 * TabManager task. In each branch, target, owner and extra are cast to the types that branch
 * expects, so the constructor arguments must match the kind.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.oh.bro.activity.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import kotlinx.coroutines.Job;

public final class FileCopyConsumer implements Consumer {
    public final byte kind;
    public final Object target;
    public final KeyEvent.Callback owner;
    public final Object extra;

    public FileCopyConsumer(Object obj, KeyEvent.Callback callback, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.owner = callback;
        this.extra = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                String path = (String) this.target;
                View view = (TabWebView) this.owner;
                Uri uri = (Uri) this.extra;
                TaskCallback taskCallback = (TaskCallback) obj;
                // getClass throws NullPointerException for a null callback before any file work
                // starts.
                taskCallback.getClass();
                File file = new File(path);
                Context context = view.getContext();
                FileInputStream input = null;
                OutputStream output = null;
                // Copies the temporary file to the chosen uri, then always deletes it and finishes the callback.
                try {
                    input = new FileInputStream(file);
                    context.getClass();
                    output = UriUtils.openOutputStream(context, uri);
                    // Copies in 1024-byte chunks, and read returns -1 at end of stream. Only the
                    // bytes actually read are written, so a 2500-byte file is written as 1024,
                    // 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = input.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        output.write(buffer, 0, read);
                    }
                } catch (Exception e) {
                    // On failure onError is called, and onFinished still follows in the finally
                    // block, so the callback gets both calls.
                    taskCallback.onError(e);
                } finally {
                    CloseUtils.closeQuietly(input, output);
                    try {
                        // A failed delete is swallowed so that onFinished is still reached.
                        file.delete();
                    } catch (Exception ignored) {
                    }
                    taskCallback.onFinished();
                }
                return;
            }
            default: {
                TabManager tabManager = (TabManager) this.target;
                MainActivity activity = (MainActivity) this.owner;
                TabSnapshot snapshot = (TabSnapshot) this.extra;
                TaskCallback taskCallback = (TaskCallback) obj;
                tabManager.getClass();
                // Three actions are built: one on the activity (variant 5), one joining the
                // snapshot with the callback (variant 23), and one on the callback alone (variant
                // 6). All three go to the async block along with the worker and ui dispatchers.
                TabManagerAction activityAction = new TabManagerAction(tabManager, activity, (byte) 5);
                CallbackAction resultAction = new CallbackAction(tabManager, snapshot, taskCallback, (byte) 23);
                TabManagerAction callbackAction = new TabManagerAction(tabManager, taskCallback, (byte) 6);
                WorkerDispatcher worker = AsyncTasks.worker;
                UiDispatcher ui = AsyncTasks.ui;
                TabManagerTask task = new TabManagerTask(tabManager, (byte) 1);
                worker.getClass();
                ui.getClass();
                Job job = JobFactory.create();
                // The flag starts false and is passed to StartHandler together with the ui
                // dispatcher, the activity action and the job.
                AtomicBoolean flag = new AtomicBoolean(false);
                StartHandler startHandler = new StartHandler(flag, ui, activityAction, job);
                TaskLauncher.launch(AsyncTasks.scope, null, new AsyncTaskBlock(worker, job, ui, task, startHandler, resultAction, callbackAction, null), 3);
                return;
            }
        }
    }
}
