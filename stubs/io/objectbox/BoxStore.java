// Stand-in for ObjectBox's Java API (io.objectbox:objectbox-java), compiled only where ObjectBox's
// JVM native library is not served (see pom.xml). The store keeps its boxes in memory and writes
// them whole to data.mdb in its directory (a plain format of its own, not ObjectBox's) after each
// committed write, and reads that file back when opened; copying the file copies the store.
// Observers hear of each committed change on the store's publisher thread. A transaction groups
// writes for one save and one notice; it does not isolate or roll back.
package io.objectbox;

import io.objectbox.reactive.SubscriptionBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An opened store: one box per entity, kept in the directory's data.mdb. */
public class BoxStore {
    private static final String FORMAT = "objectbox stand-in 1";

    /** The Android context of the last builder given one. */
    static Object context;

    private final File file;
    private final Map<Class<?>, Box<?>> boxes = new LinkedHashMap<>();
    /** Each subscription's publish task, with the entity class whose changes run it. */
    private final Map<Runnable, Class<?>> observers = new ConcurrentHashMap<>();
    private final ExecutorService publisher = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "ObjectBox publisher");
        thread.setDaemon(true);
        return thread;
    });
    /** The entity classes written in this thread's open transaction. */
    private final ThreadLocal<Set<Class<?>>> openTx = new ThreadLocal<>();
    private volatile boolean closed;

    BoxStore(File directory, List<EntityInfo<?>> entities) {
        file = new File(directory, "data.mdb");
        for (EntityInfo<?> info : entities) {
            boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
        try {
            if (file.isFile()) {
                load();
            } else {
                directory.mkdirs();
                save();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Can't open the store in " + directory, e);
        }
    }

    public static Object getContext() {
        return context;
    }

    /** Deletes a closed store's files and its directory. */
    public static boolean deleteAllFiles(File directory) {
        // Nothing here checks whether a store is still open in directory, whereas ObjectBox's
        // deleteAllFiles throws IllegalStateException while that store is open.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        return directory.delete();
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        // An entity class not given to the builder yields null here, where ObjectBox throws
        // IllegalArgumentException.
        return (Box<T>) boxes.get(entityClass);
    }

    public void close() {
        // This only marks the store closed and ends notices. Its boxes keep reading, writing and
        // saving afterwards, whereas ObjectBox refuses work on a closed store with
        // IllegalStateException.
        closed = true;
        publisher.shutdown();
    }

    public boolean isClosed() {
        return closed;
    }

    /** The stand-in holds nothing per thread. */
    public void closeThreadResources() {
    }

    public void removeAllObjects() {
        runInTx(() -> {
            for (Box<?> box : boxes.values()) {
                box.removeAll();
            }
        });
    }

    /** Runs body as one write transaction: its writes are saved and announced once, at its end. */
    public void runInTx(Runnable body) {
        if (openTx.get() != null) {
            body.run();
            return;
        }
        Set<Class<?>> changed = new HashSet<>();
        openTx.set(changed);
        try {
            body.run();
        } finally {
            openTx.remove();
            // This runs even when body throws, so a failed transaction's writes stay in memory and
            // are saved and announced. ObjectBox's runInTx would abort them instead.
            commit(changed);
        }
    }

    /** Reads need no transaction here: each query reads the rows as they are when it runs. */
    public void runInReadTx(Runnable body) {
        body.run();
    }

    /** Tells the observer the entity class after each committed change to its box. */
    public <T> SubscriptionBuilder<Class<T>> subscribe(Class<T> forClass) {
        return new SubscriptionBuilder<>(this, forClass, () -> forClass);
    }

    /** For SubscriptionBuilder: runs publish on the publisher thread now if asked, and after each change. */
    public void observe(Class<?> entityClass, Runnable publish, boolean now) {
        observers.put(publish, entityClass);
        if (now) {
            publisher.execute(publish);
        }
    }

    /** For SubscriptionBuilder: ends a publish task's runs. */
    public void unobserve(Runnable publish) {
        observers.remove(publish);
    }

    /** A box's write: part of this thread's transaction, or committed at once. */
    void changed(Class<?> entityClass) {
        Set<Class<?>> tx = openTx.get();
        if (tx != null) {
            tx.add(entityClass);
        } else {
            commit(Set.of(entityClass));
        }
    }

    private void commit(Set<Class<?>> changed) {
        if (changed.isEmpty()) {
            return;
        }
        try {
            save();
        } catch (IOException e) {
            throw new UncheckedIOException("Can't write " + file, e);
        }
        for (Map.Entry<Runnable, Class<?>> observer : observers.entrySet()) {
            if (changed.contains(observer.getValue()) && !closed) {
                publisher.execute(observer.getKey());
            }
        }
    }

    /** Writes every box to a new file that then takes data.mdb's place. */
    private synchronized void save() throws IOException {
        File next = new File(file.getPath() + ".new");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(next)))) {
            out.writeUTF(FORMAT);
            out.writeInt(boxes.size());
            for (Box<?> box : boxes.values()) {
                out.writeUTF(box.info.getDbName());
                out.writeLong(box.lastId);
                out.writeInt(box.rows.size());
                for (Map<Integer, Object> row : box.rows.values()) {
                    out.writeInt(row.size());
                    for (Map.Entry<Integer, Object> value : row.entrySet()) {
                        out.writeInt(value.getKey());
                        writeValue(out, value.getValue());
                    }
                }
            }
        }
        Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /** Reads data.mdb into the boxes with the same stored names; others in the file are skipped. */
    private void load() throws IOException {
        Map<String, Box<?>> byName = new HashMap<>();
        for (Box<?> box : boxes.values()) {
            byName.put(box.info.getDbName(), box);
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            if (!FORMAT.equals(in.readUTF())) {
                throw new IOException(file + " is not a stand-in store");
            }
            for (int boxCount = in.readInt(); boxCount > 0; boxCount--) {
                Box<?> box = byName.get(in.readUTF());
                long lastId = in.readLong();
                for (int rowCount = in.readInt(); rowCount > 0; rowCount--) {
                    Map<Integer, Object> row = new HashMap<>();
                    for (int valueCount = in.readInt(); valueCount > 0; valueCount--) {
                        row.put(in.readInt(), readValue(in));
                    }
                    if (box != null) {
                        box.rows.put(box.idOf(row), row);
                    }
                }
                if (box != null) {
                    box.lastId = lastId;
                }
            }
        }
    }

    private static void writeValue(DataOutputStream out, Object value) throws IOException {
        if (value instanceof Long) {
            out.writeByte('J');
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.writeByte('D');
            out.writeDouble((Double) value);
        } else {
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : (byte[]) value;
            out.writeByte(value instanceof String ? 'S' : 'B');
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }

    private static Object readValue(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        if (kind == 'J') {
            return in.readLong();
        } else if (kind == 'D') {
            return in.readDouble();
        }
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return kind == 'S' ? new String(bytes, StandardCharsets.UTF_8) : bytes;
    }
}
