/*
 * Keeps a JSON object's members in a LinkedHashMap, so entrySet and keySet iterate in insertion
 * order, and re-adding an existing name replaces its value but keeps its first position. Every add
 * and addProperty overload goes through add, which stores null as EmptyValue.INSTANCE. Because of
 * that, get returns null only for a name that is absent. Equality and hashing come from the map,
 * which compares names and elements without regard to order.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: its members by name, in the order they were added. A null member value is kept
 * as EmptyValue.INSTANCE.
 */
public final class JsonObject extends JsonElement {
    public final LinkedHashMap<String, JsonElement> members = new LinkedHashMap<>();

    public void add(String name, JsonElement value) {
        members.put(name, value == null ? EmptyValue.INSTANCE : value);
    }

    public void addProperty(String name, String value) {
        add(name, value == null ? EmptyValue.INSTANCE : new JsonPrimitive(value));
    }

    public void addProperty(String name, Number value) {
        add(name, value == null ? EmptyValue.INSTANCE : new JsonPrimitive(value));
    }

    public void addProperty(String name, Boolean value) {
        add(name, value == null ? EmptyValue.INSTANCE : new JsonPrimitive(value));
    }

    /**
     * Returns the element that was removed, or null when the name was absent.
     */
    public JsonElement remove(String name) {
        return members.remove(name);
    }

    public JsonElement get(String name) {
        return members.get(name);
    }

    /** The member as an array; null when it is missing (a member of another kind fails the cast). */
    public JsonArrayElement getArray(String name) {
        return (JsonArrayElement) members.get(name);
    }

    /**
     * Behaves like getArray: null when the name is missing, and a ClassCastException when the
     * member is not an object.
     */
    public JsonObject getObject(String name) {
        return (JsonObject) members.get(name);
    }

    public boolean has(String name) {
        return members.containsKey(name);
    }

    public Set<Map.Entry<String, JsonElement>> entrySet() {
        return members.entrySet();
    }

    public Set<String> keySet() {
        return members.keySet();
    }

    public int size() {
        return members.size();
    }

    @Override
    public boolean equals(Object other) {
        // Two objects are equal when they map the same names to equal elements; the identity check
        // only skips the map comparison.
        return other == this || other instanceof JsonObject && ((JsonObject) other).members.equals(members);
    }

    @Override
    public int hashCode() {
        return members.hashCode();
    }
}
