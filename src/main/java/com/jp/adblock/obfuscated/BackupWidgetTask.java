/*
 * Runs one of two suspendable jobs, chosen by the kind byte. Kind 0 opens the tree Uri it was
 * given and finds or creates an OH folder in it. It then returns the Uri of the backup file in
 * that folder, creating the file when it is missing; any failure is logged and yields null. Any
 * other kind looks up every app widget id bound to the registry's runtime class and asks the
 * registry to redraw those widgets. invoke builds a fresh instance bound to the given
 * continuation, with the same receiver and argument, and runs invokeSuspend on it straight away.
 */
package com.jp.adblock.obfuscated;

import androidx.documentfile.provider.TreeDocumentFile;

import androidx.documentfile.provider.DocumentFile;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import com.oh.bro.activity.MainActivity;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class BackupWidgetTask extends SuspendLambda implements Function1 {
    /**
     * 0 selects the backup-file lookup and every other value selects the widget refresh, so
     * receiver and argument must match that choice or the casts fail.
     */
    public final byte kind;
    /**
     * A MainActivity for kind 0, an ActiveRegistry otherwise.
     */
    public final Object receiver;
    /**
     * The backup tree Uri for kind 0, a Context otherwise.
     */
    public final Object argument;

    public BackupWidgetTask(Object activeRegistry, Object context, Continuation continuation, byte kind) {
        // Arity 1 matches Function1, whose only parameter is the continuation.
        super(1, continuation);
        this.kind = kind;
        this.receiver = activeRegistry;
        this.argument = context;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Continuation continuation = (Continuation) obj;
        switch (kind) {
            case 0:
                return new BackupWidgetTask(
                        ((MainActivity) receiver),
                        ((Uri) argument),
                        continuation,
                        (byte) 0
                ).invokeSuspend(unit);
            // The widget refresh result is dropped and Unit is returned, whereas kind 0 passes its
            // Uri or null back to the caller.
            default:
                new BackupWidgetTask(
                        ((ActiveRegistry) receiver),
                        ((Context) argument),
                        continuation,
                        (byte) 1
                ).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (kind) {
            case 0: {
                BrowserUtils2.throwOnFailure(obj);
                BackupImporter importer = BackupImporter.INSTANCE;
                Context context = (MainActivity) receiver;
                Uri uri = (Uri) argument;

                // The cast expects fromTreeUri to yield a tree-backed file, because folder.context
                // and folder.uri are read from it directly below.
                TreeDocumentFile folder = (TreeDocumentFile) DocumentFile.fromTreeUri(context.getApplicationContext(), uri);

                // Stays null on every failure path, so a null result means no writable backup file
                // was found or made.
                Uri h = null;
                if (!folder.canWrite()) {
                    Log.e("MainActivity", "Cannot write to backup folder");
                } else {
                    // An existing OH directory wins, then a lowercase oh directory; an entry with
                    // either name that is not a directory is ignored, and a new OH directory is
                    // requested.
                    DocumentFile directory = folder.findFile("OH");
                    if (directory == null || !directory.isDirectory()) {
                        directory = folder.findFile("oh");
                        if (directory == null || !directory.isDirectory()) {
                            Context folderContext = folder.context;
                            Uri folderUri = folder.uri;
                            Uri created = null;
                            try {
                                // Any exception from the provider is swallowed, which leaves
                                // created null and leads to the folder error below.
                                created = DocumentsContract.createDocument(folderContext.getContentResolver(), folderUri,
                                        "vnd.android.document/directory", "OH");
                            } catch (Exception e) {
                                // Treated as a failure to create the folder
                            }
                            if (created != null) {
                                directory = new TreeDocumentFile(folderContext, created);
                            } else {
                                directory = null;
                            }
                        }
                    }

                    if (directory == null) {
                        Log.e("MainActivity", "Cannot create OH folder for backup");
                    } else {
                        Lazy format = BackupEntries.json;
                        String backupFileName = BackupManager.INSTANCE.getBackupFileName();
                        // A same-named entry is reused only when it is a regular file; a
                        // same-named directory makes the code ask for a new file with that name
                        // instead.
                        DocumentFile file = directory.findFile(backupFileName);
                        if (file != null) {
                            if (!file.isFile()) {
                                file = null;
                            }
                            if (file == null) {
                                file = directory.createFile("application/octet-stream", backupFileName);
                            }
                        } else {
                            file = directory.createFile("application/octet-stream", backupFileName);
                        }
                        if (file == null) {
                            Log.e("MainActivity", "Cannot create backup file");
                        } else {
                            h = file.getUri();
                        }
                    }
                }
                return h;
            }
            default: {
                BrowserUtils2.throwOnFailure(obj);
                ActiveRegistry registry = (ActiveRegistry) receiver;
                Context context = (Context) argument;
                // The registry's runtime class serves as the widget provider component, so only
                // widgets bound to that class are refreshed.
                Class type = registry.getClass();

                final int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(
                        new ComponentName(context, type)
                );
                // When no widgets are placed, the id array is empty and is passed on as it is.
                registry.updateWidgets(context, ids);

                return Unit.INSTANCE;
            }
        }
    }
}
