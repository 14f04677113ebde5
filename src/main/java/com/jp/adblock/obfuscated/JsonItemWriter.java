/*
 * Appends one JSON object to a shared BufferedWriter each time it is invoked. Id 0 writes a
 * ScheduledItem, and any other id writes a PersistentLink. The caller shares isFirst and count, so
 * commas come only between objects across calls and the caller can read how many objects were
 * written. Array brackets are not written here. Checked I/O exceptions from the writer come out of
 * invoke unchecked through sneakyThrow.
 */
package com.jp.adblock.obfuscated;

import kotlin.jvm.internal.Ref;

import java.io.BufferedWriter;
import java.util.Date;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class JsonItemWriter implements Function1 {
    public final byte id;
    /**
     * Incremented only after an object's closing brace is written, so a write that throws midway
     * leaves it unchanged.
     */
    public final Ref.IntRef count;
    /**
     * Starts true in the caller. The first call clears it instead of writing a comma, so three
     * items give obj,obj,obj.
     */
    public final Ref.BooleanRef isFirst;
    public final BufferedWriter writer;

    @Override
    public final Object invoke(Object value) {
        try {
            switch (this.id) {
                case 0:
                    ScheduledItem it = (ScheduledItem) value;
                    Ref.BooleanRef booleanGuard = this.isFirst;
                    Ref.IntRef writeCounter = this.count;
                    BufferedWriter bufferedWriter = this.writer;
                    if (!booleanGuard.element) {
                        bufferedWriter.write(",");
                    } else {
                        booleanGuard.element = false;
                    }
                    bufferedWriter.write("{\"url\":");
                    // The item's detail field is written under the "url" key.
                    BackupManager.writeJsonString(bufferedWriter, it.detail);
                    bufferedWriter.write(",\"title\":");
                    BackupManager.writeJsonString(bufferedWriter, it.title);
                    bufferedWriter.write(",\"created\":");
                    Date date = it.createdAt;
                    // A missing date is written as the literal null, and any other date as epoch
                    // milliseconds.
                    Long creationTimeInMillis = date != null ? Long.valueOf(date.getTime()) : null;
                    if (creationTimeInMillis != null) {
                        bufferedWriter.write(String.valueOf(creationTimeInMillis.longValue()));
                    } else {
                        bufferedWriter.write("null");
                    }
                    bufferedWriter.write(",\"frecency\":");
                    double d = it.score;
                    Double valueOf = Double.valueOf(d);
                    // Infinite and NaN scores are written as 0
                    if (!(Math.abs(d) <= Double.MAX_VALUE)) {
                        valueOf = null;
                    }
                    String frecency;
                    if (valueOf == null || (frecency = valueOf.toString()) == null) {
                        frecency = "0";
                    }
                    bufferedWriter.write(frecency);
                    bufferedWriter.write("}");
                    writeCounter.element++;
                    return Unit.INSTANCE;
                // Every id other than 0 takes this branch.
                default:
                    PersistentLink persistentLink = (PersistentLink) value;
                    Ref.BooleanRef booleanGuard2 = this.isFirst;
                    Ref.IntRef writeCounter2 = this.count;
                    BufferedWriter bufferedWriter2 = this.writer;
                    if (!booleanGuard2.element) {
                        bufferedWriter2.write(",");
                    } else {
                        booleanGuard2.element = false;
                    }
                    bufferedWriter2.write("{\"title\":");
                    BackupManager.writeJsonString(bufferedWriter2, persistentLink.title);
                    bufferedWriter2.write(",\"url\":");
                    BackupManager.writeJsonString(bufferedWriter2, persistentLink.url);
                    bufferedWriter2.write(",\"parentUid\":");
                    BackupManager.writeJsonString(bufferedWriter2, persistentLink.getParentId());
                    bufferedWriter2.write(",\"uid\":");
                    BackupManager.writeJsonString(bufferedWriter2, persistentLink.getUuid());
                    bufferedWriter2.write(",\"type\":");
                    // The state and the position are written raw, without writeJsonString.
                    bufferedWriter2.write(String.valueOf(persistentLink.state));
                    bufferedWriter2.write(",\"position\":");
                    bufferedWriter2.write(String.valueOf(persistentLink.position));
                    bufferedWriter2.write(",\"created\":");
                    Date date2 = persistentLink.created;
                    Long valueOf2 = date2 != null ? Long.valueOf(date2.getTime()) : null;
                    if (valueOf2 != null) {
                        bufferedWriter2.write(String.valueOf(valueOf2.longValue()));
                    } else {
                        bufferedWriter2.write("null");
                    }
                    bufferedWriter2.write("}");
                    writeCounter2.element++;
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Within this expression T is inferred as RuntimeException, so invoke compiles without
            // a throws clause, yet the original throwable, such as an IOException, propagates
            // unchanged. The outer throw is never reached because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the writer without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it can never raise ClassCastException.
        throw (T) thrown;
    }

    /**
     * The guard and counter belong to the caller, which reads them across invocations.
     */
    public JsonItemWriter(Ref.BooleanRef booleanGuard, BufferedWriter bufferedWriter, BackupManager backupManager, Ref.IntRef writeCounter, byte b) {
        this.id = b;
        this.isFirst = booleanGuard;
        this.writer = bufferedWriter;
        this.count = writeCounter;
    }
}
