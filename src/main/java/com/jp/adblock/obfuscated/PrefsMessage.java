/*
 * A message class with one repeated field of PrefsMessageItem values, registered as its class's
 * default instance when the class loads. addAllItems appends a list to that field. It first
 * replaces a list that is not mutable, grows an array-backed list once to fit the new items, and
 * undoes its own appends if it meets a null. dynamicMethod answers numbered requests for the
 * default instance, new instances, builders and the field description.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Arrays;

public final class PrefsMessage extends BillingContext {
    private static final PrefsMessage zzb = new PrefsMessage();
    /**
     * Starts as the shared empty list. addAllItems replaces it before the first write.
     */
    private SliceableList zzd = ArrayProtoList.EMPTY_LIST;

    static {
        BillingContext.registerDefaultInstance(PrefsMessage.class, zzb);
    }

    public static BaseRequest newBuilder() {
        return (BaseRequest) zzb.createBuilder();
    }

    public static void addAllItems(PrefsMessage message, ArrayList values) {
        SliceableList items = message.zzd;
        if (!((AbstractProtoList) items).isMutable) {
            // The replacement is stored on the message, so later appends go to the new list rather
            // than the one that could not be changed.
            items = items.sliceFrom(items.size() << 1);
            message.zzd = items;
        }
        int added = values.size();
        if (items instanceof ArrayList) {
            ((ArrayList) items).ensureCapacity(items.size() + added);
        } else if (items instanceof ArrayProtoList) {
            ArrayProtoList arrayProtoList = (ArrayProtoList) items;
            int size = arrayProtoList.count + added;
            int length = arrayProtoList.data.length;
            if (size > length) {
                if (length != 0) {
                    // Grows by half plus one, never below 10, until the needed size fits. For
                    // example, length 4 needing 12 goes 4 → 10 → 16.
                    while (length < size) {
                        length = Math.max((length * 3) / 2 + 1, 10);
                    }
                    arrayProtoList.data = Arrays.copyOf(arrayProtoList.data, length);
                } else {
                    // An empty backing array is allocated at the needed size directly, with a
                    // minimum of 10.
                    arrayProtoList.data = new Object[Math.max(size, 10)];
                }
            }
        }
        int start = items.size();
        int count = values.size();
        for (int i = 0; i < count; i++) {
            Object next = values.get(i);
            if (next == null) {
                // The reported index is items added so far, which equals the position of the null
                // element in values.
                String text = StringBuilderUtils.concat(items.size() - start, "Element at index ", " is null.");
                // roll back the elements added so far
                int index = items.size();
                // Removes items from the end back to start, so only this call's appends are undone
                // and items already present stay.
                while (--index >= start) {
                    items.remove(index);
                }
                Errors.fail(text);
                return;
            }
            items.add(next);
        }
    }

    @Override
    public final Object dynamicMethod(int i) {
        // Request numbers are shifted down by one. Number 2 and any number outside 1 to 6 reach
        // throw null, which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                // Pairs the default instance with the field description and the element class of
                // the repeated field.
                return new ProtoFieldInfo(zzb, "", new Object[]{"", PrefsMessageItem.class});
            case 3:
                return new PrefsMessage();
            case 4:
                return new BaseRequest(zzb);
            case 5:
                return zzb;
        }
    }
}
