package com.jp.adblock.obfuscated;

import java.io.InputStream;

/**
 * Joins both contracts; what it holds can also be read as a stream.
 */
public abstract class ReadableSource implements SourceContract, ResourceContract {
    /** The bytes still to be read, as a stream. */
    public abstract InputStream inputStream();
}
