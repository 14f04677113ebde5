/*
 * JSON type adapter that postpones finding its real adapter: read and write ask factory for a
 * delegate on first use, cache it in a volatile field and forward to it. Either direction can be
 * switched off, in which case the value is skipped or written as null without any delegate being
 * looked up.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.UnknownHostException;

public final class LazyTypeAdapter extends ShapeBase {
    public final TypeDescriptor annotation;
    public volatile ShapeBase delegate;
    public final JsonCodec factory;
    public final boolean skipDeserialize;
    public final boolean skipSerialize;
    public final TypeAdapterSource typeToken;

    public LazyTypeAdapter(TypeAdapterSource typeToken, boolean skipDeserialize, boolean skipSerialize, JsonCodec factory, TypeDescriptor annotation) {
        this.typeToken = typeToken;
        this.skipDeserialize = skipDeserialize;
        this.skipSerialize = skipSerialize;
        this.factory = factory;
        this.annotation = annotation;
    }

    @Override // com.jp.adblock.obfuscated.ShapeBase
    public final Object read(JsonValueReader jsonReader) throws JsonFormatException, UnknownHostException {
        if (this.skipDeserialize) {
            // Skipping consumes the whole value so the reader stays positioned at the next token.
            jsonReader.skipValue();
            return null;
        }
        ShapeBase shapeBase = this.delegate;
        if (shapeBase == null) {
            shapeBase = this.factory.getDelegateAdapter(this.typeToken, this.annotation);
            // Two threads may resolve at the same time; each forwards to the adapter it obtained
            // and the last write stays cached.
            this.delegate = shapeBase;
        }
        return shapeBase.read(jsonReader);
    }

    @Override // com.jp.adblock.obfuscated.ShapeBase
    public final void write(JsonTabWriter jsonTabWriter, Object obj) throws IOException {
        if (this.skipSerialize) {
            jsonTabWriter.nullValue();
        } else {
            ShapeBase shapeBase = this.delegate;
            if (shapeBase == null) {
                shapeBase = this.factory.getDelegateAdapter(this.typeToken, this.annotation);
                this.delegate = shapeBase;
            }
            shapeBase.write(jsonTabWriter, obj);
        }
    }
}
