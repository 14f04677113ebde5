/*
 * A ValueAdapter that converts values to and from JSON in one of three ways, chosen by kind.
 * delegate and factory hold the helpers each kind needs and are cast at each use. Kind 0 writes a
 * Collection as an array through a DelegatingAdapter and reads one back into a collection made by
 * an InstanceFactory. Kind 1 writes an OffsetDateTime as an object with "dateTime" and "offset"
 * fields and rebuilds it from them. Every other kind passes through to an AdapterHolder's adapter
 * and checks what it reads against a Class.
 */
package com.jp.adblock.obfuscated;

import java.io.IOException;
import java.net.UnknownHostException;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Collection;

/**
 * Adapter for collections (kind 0), OffsetDateTime objects (kind 1) or values checked against a type (kind 2).
 */
public final class MultiTypeAdapter extends ValueAdapter {
    public final byte kind;
    public final Object delegate;
    public final Object factory;

    /**
     * For kind 0, delegate must be a DelegatingAdapter and factory an InstanceFactory. For kind 1,
     * they must be a LocalDateTimeAdapter and a ValueAdapter for the offset. Otherwise the casts
     * in write and read fail.
     */
    public MultiTypeAdapter(byte kind, ValueAdapter delegate, Object factory) {
        this.kind = kind;
        this.delegate = delegate;
        this.factory = factory;
    }

    /**
     * Sets kind 2. Its delegate is the Class that read results must be instances of.
     */
    public MultiTypeAdapter(AdapterHolder factory, Class delegate) {
        this.kind = 2;
        this.factory = factory;
        this.delegate = delegate;
    }

    @Override
    public final void write(JsonTabWriter writer, Object value) throws IOException {
        switch (kind) {
            case 0: {
                Collection collection = (Collection) value;
                if (collection == null) {
                    // A null collection is written as JSON null, not as an empty array. Reading
                    // maps that null back to null.
                    writer.nullValue();
                } else {
                    writer.beginArray();
                    for (Object element : collection) {
                        ((DelegatingAdapter) delegate).write(writer, element);
                    }
                    writer.endArray();
                }
                return;
            }
            case 1: {
                OffsetDateTime dateTime = (OffsetDateTime) value;
                writer.beginObject();
                // dateTime is written before offset, but the reader accepts the fields in either
                // order.
                writer.name("dateTime");
                ((LocalDateTimeAdapter) delegate).write(writer, dateTime.toLocalDateTime());
                writer.name("offset");
                ((ValueAdapter) factory).write(writer, dateTime.getOffset());
                writer.endObject();
                return;
            }
            default:
                ((AdapterHolder) factory).adapter.write(writer, value);
                return;
        }
    }

    @Override
    public final Object read(JsonTokenReader reader) throws JsonReadException, UnknownHostException {
        switch (kind) {
            case 0: {
                // 9 is the null token.
                if (reader.peek() == 9) {
                    reader.nextNull();
                    return null;
                }
                Collection collection = (Collection) ((InstanceFactory) factory).create();
                reader.beginArray();
                while (reader.hasNext()) {
                    // Reading goes through the DelegatingAdapter's inner delegate field, while
                    // writing calls the DelegatingAdapter itself.
                    collection.add(((DelegatingAdapter) delegate).delegate.read(reader));
                }
                reader.endArray();
                return collection;
            }
            case 1: {
                reader.beginObject();
                LocalDateTime dateTime = null;
                ZoneOffset zone = null;
                // 4 is the end-of-object token.
                while (reader.peek() != 4) {
                    String name = reader.nextName();
                    name.getClass();
                    if (name.equals("offset")) {
                        zone = (ZoneOffset) ((ValueAdapter) factory).read(reader);
                    } else if (name.equals("dateTime")) {
                        dateTime = (LocalDateTime) ((LocalDateTimeAdapter) delegate).read(reader);
                    } else {
                        reader.skipValue();
                    }
                }
                reader.endObject();
                // Missing fields are checked only after the whole object has been consumed.
                JsonFieldChecks.checkPresent(dateTime, "dateTime", reader);
                JsonFieldChecks.checkPresent(zone, "offset", reader);
                return OffsetDateTime.of(dateTime, zone);
            }
            default: {
                Class base = (Class) delegate;
                Object read = ((AdapterHolder) factory).adapter.read(reader);
                // A null result passes unchecked. A non-null result that is not an instance of the
                // expected class throws with the reader's path, for example when a
                // java.lang.String is expected but a java.lang.Double is read.
                if (read != null && !base.isInstance(read)) {
                    throw new JsonTypeMismatchException("Expected a " + base.getName() + " but was " + read.getClass().getName()
                            + "; at path " + reader.getPath());
                }
                return read;
            }
        }
    }

}
