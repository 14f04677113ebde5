/*
 * Deletes unused backdrop image files as a coroutine body. The constructor captures the context,
 * the set of file names still in use and a cutoff time. create copies those into a fresh instance
 * for each run. invokeSuspend then walks the backdrops folder once and returns Unit.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;

import java.io.File;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Deletes the backdrop images (files/backdrops) that no stored backdrop uses any more. Only files
 * last changed before startedAt go, so an image picked while this runs, not yet stored as a
 * backdrop, is kept; leftover ".tmp" files of an interrupted write go too.
 */
public final class BackdropCleanupTask extends SuspendLambda implements Function2 {
    public final Context context;
    /**
     * Holds plain file names, compared with File.getName, not paths.
     */
    public final Set<String> usedFiles;
    /**
     * Epoch milliseconds, compared with File.lastModified; a file stamped at or after this time
     * stays.
     */
    public final long startedAt;

    public BackdropCleanupTask(Context context, Set<String> usedFiles, long startedAt, Continuation completion) {
        super(2, completion);
        this.context = context;
        this.usedFiles = usedFiles;
        this.startedAt = startedAt;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new BackdropCleanupTask(this.context, this.usedFiles, this.startedAt, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a copy bound to the given completion and runs its body at once with Unit; the
        // scope argument is only cast, never read.
        return ((BackdropCleanupTask) create((Continuation) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        File[] files = new File(this.context.getFilesDir(), "backdrops").listFiles();
        // listFiles gives null when the folder is missing or can't be listed; then there is
        // nothing to delete.
        if (files == null) {
            return Unit.INSTANCE;
        }
        for (File file : files) {
            // Subfolders are skipped. The result of delete is not checked, so a file that can't be
            // removed stays until a later run.
            if (file.isFile() && !this.usedFiles.contains(file.getName()) && file.lastModified() < this.startedAt) {
                file.delete();
            }
        }
        return Unit.INSTANCE;
    }
}
