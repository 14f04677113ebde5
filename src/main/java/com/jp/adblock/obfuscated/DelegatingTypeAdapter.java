/*
 * Converts a type to and from JSON, either through custom conversion or through a delegate adapter
 * that the codec creates on first need from the factory and type token. Reading uses the
 * deserializer when one is set, parsing the input into a tree first. Writing with a serializer set
 * wraps the value as a type/value map and streams that map's tree. The delegate, once built, is
 * cached and shared by read, write and createCopy.
 */
package com.jp.adblock.obfuscated;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.UnknownHostException;
import java.util.Map;

public final class DelegatingTypeAdapter extends CopyableShape {
    public final t13 factory;
    public final a33 typeToken;
    public final SettingValueParser serializer;
    public final y01 deserializer;
    public final JsonCodec gson;
    public final ProxyHolder selfReference;
    public final boolean nullSafe;
    /**
     * Volatile, so a delegate created lazily on one thread is visible to readers on other threads.
     */
    public volatile ShapeBase cachedDelegate;

    public DelegatingTypeAdapter(SettingValueParser serializer, y01 deserializer, JsonCodec gson, a33 typeToken, t13 factory, boolean nullSafe) {
        this.selfReference = new ProxyHolder(this, (byte) 18);
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
        this.nullSafe = nullSafe;
    }

    @Override
    public final Object read(JsonReader reader) throws JsonParseError, IOException {
        // Without a deserializer, the whole read is handed to the delegate, which is created on
        // first use.
        if (this.deserializer == null) {
            ShapeBase adapter = this.cachedDelegate;
            if (adapter == null) {
                adapter = this.gson.createAdapter(this.factory, this.typeToken);
                this.cachedDelegate = adapter;
            }
            Object ret = adapter.read(reader);
            return ret;
        }
        z01 x = GlideAppModule.parseElement(reader);
        // With nullSafe, a parsed EmptyValue yields null without reaching the deserializer; the
        // getClass call fails fast on a null tree.
        if (this.nullSafe) {
            if (x instanceof EmptyValue) return null;
            x.getClass();
        }
        Type type = this.typeToken.b;
        return this.deserializer.a(x);
    }

    @Override
    public final void write(JsonTabWriter writer, Object value) throws IOException {
        if (this.serializer == null) {
            ShapeBase adapter = this.cachedDelegate;
            if (adapter == null) {
                adapter = this.gson.createAdapter(this.factory, this.typeToken);
                this.cachedDelegate = adapter;
            }
            adapter.write(writer, value);
            return;
        }
        // With nullSafe, a null value is written as JSON null; otherwise a null value still goes
        // through the map below, with null type and value entries.
        if (this.nullSafe && value == null) {
            writer.nullValue();
            return;
        }
        Type type = this.typeToken.b;
        ProxyHolder proxy = this.selfReference;
        // The value must be a TypeValueHolder; type "a" with value 5 becomes a map of type "a" and
        // value 5, which the codec turns into a tree that is then streamed out.
        TypeValueHolder obj = (TypeValueHolder) value;
        z01 tree = null;
        if (proxy != null) {
            String typeName = null;
            if (obj != null) typeName = obj.typeName;
            ObjectPair p0 = new ObjectPair("type", typeName);
            Object value2 = null;
            if (obj != null) value2 = obj.value;
            Map map = MapFactory.of(p0, new ObjectPair("value", value2));
            DelegatingTypeAdapter adapter2 = (DelegatingTypeAdapter) proxy.target;
            tree = adapter2.gson.toJsonTree(map);
        }
        StreamWriter.INSTANCE.getClass();
        StreamWriter.write(tree, writer);
    }

    @Override
    public final ShapeBase createCopy() {
        if (this.serializer != null) return this;
        ShapeBase delegate = this.cachedDelegate;
        if (delegate == null) {
            ShapeBase created = this.gson.createAdapter(this.factory, this.typeToken);
            this.cachedDelegate = created;
            delegate = created;
        }
        return delegate;
    }

}
