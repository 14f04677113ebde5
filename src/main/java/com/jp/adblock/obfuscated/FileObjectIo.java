package com.jp.adblock.obfuscated;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads and writes java objects on file.
 *
 * @param <T> type of the object
 */
public interface FileObjectIo<T> {

    /**
     * Reads the object from the file to memory.
     */
    public T readObject(File file) throws FileNotFoundException;

    /**
     * Writes the object to the file.
     */
    public void writeObject(T object) throws IOException;

    /**
     * @return Class of the object this io can store/read
     */
    public Class<T> getObjectClass();
}
