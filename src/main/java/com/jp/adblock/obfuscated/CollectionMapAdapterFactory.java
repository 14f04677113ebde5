/*
 * Builds JSON value adapters for container types, with kind choosing which: 0 handles Collection
 * subtypes and any other kind handles Map subtypes. Each returns null when the requested raw type
 * isn't assignable to its container. Element, key and value adapters come from the JsonCodec, are
 * wrapped in a CompositeAdapter with mode 2, and are paired with the instance constructor from
 * gson.getConstructor.
 */
package com.jp.adblock.obfuscated;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class CollectionMapAdapterFactory implements ValueAdapterFactory {
    public final byte kind;
    public final ActionModeOwner gson;

    public CollectionMapAdapterFactory(ActionModeOwner gson, byte b) {
        this.kind = b;
        this.gson = gson;
    }

    @Override
    public final ValueAdapter create(JsonCodec jsonCodec, TypeRef typeRef) {
        byte b = this.kind;
        ActionModeOwner gson = this.gson;
        // Element type defaults to Object and is replaced only when the resolved supertype is
        // parameterized, so a raw List gets Object elements.
        Type objectType1 = Object.class;
        ValueAdapter adapter = null;
        switch (b) {
            case 0:
                Type objectType2 = typeRef.type;
                Class assignableCollectionClass = Collection.class;
                Class rawType = typeRef.rawType;
                if (!assignableCollectionClass.isAssignableFrom(rawType)) {
                    return null;
                }
                // Resolves the declared type as a Collection; for a parameterized result the first
                // type argument is the element type.
                Type supertype = LocaleUtils.getSupertype(objectType2, rawType, Collection.class);
                if (supertype instanceof ParameterizedType) {
                    objectType1 = ((ParameterizedType) supertype).getActualTypeArguments()[0];
                }
                adapter = new MultiTypeAdapter((byte) 0, new CompositeAdapter(jsonCodec, jsonCodec.getAdapter(new TypeRef(objectType1)), objectType1, (byte) 2), gson.getConstructor(typeRef, false));
                return adapter;
            default:
                Type type = typeRef.type;
                Class rawType2 = typeRef.rawType;
                if (!Map.class.isAssignableFrom(rawType2)) {
                    return null;
                }
                Type[] typeArguments;
                // Properties is handled as String to String without resolving its supertype,
                // because Properties itself extends Hashtable<Object,Object>.
                if (Properties.class.isAssignableFrom(rawType2)) {
                    typeArguments = new Type[]{String.class, String.class};
                } else {
                    Type supertype2 = LocaleUtils.getSupertype(type, rawType2, Map.class);
                    if (supertype2 instanceof ParameterizedType) {
                        typeArguments = ((ParameterizedType) supertype2).getActualTypeArguments();
                    } else {
                        // A raw map falls back to Object keys and Object values.
                        typeArguments = new Type[]{Object.class, Object.class};
                    }
                }
                Type keyType = typeArguments[0];
                Type valueType = typeArguments[1];
                // Boolean keys, primitive or boxed, use the dedicated booleanKeyAdapter; every
                // other key type uses the codec's adapter for that type.
                ValueAdapter keyAdapter = keyType != boolean.class && keyType != Boolean.class
                        ? jsonCodec.getAdapter(new TypeRef(keyType))
                        : BuiltinAdapters.booleanKeyAdapter;
                CompositeAdapter keyWrapper = new CompositeAdapter(jsonCodec, keyAdapter, keyType, (byte) 2);
                ValueAdapter valueAdapter = jsonCodec.getAdapter(new TypeRef(valueType));
                CompositeAdapter valueWrapper = new CompositeAdapter(jsonCodec, valueAdapter, valueType, (byte) 2);
                // The map adapter combines this factory, the wrapped key and value adapters, and
                // the constructor for the concrete map type.
                adapter = new CompositeAdapter(this, keyWrapper, valueWrapper, gson.getConstructor(typeRef, false));
                return adapter;
        }
    }
}
