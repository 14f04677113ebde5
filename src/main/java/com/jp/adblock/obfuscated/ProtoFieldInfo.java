/*
 * Holds a schema object, an info string and an object array, decoding flags from the leading chars
 * of info; getKind maps those flags to 1, 2 or 3.
 */
package com.jp.adblock.obfuscated;

public final class ProtoFieldInfo {
    public final oh3 schema;
    public final String info;
    public final int flags;
    public final Object[] objects;

    public ProtoFieldInfo(oh3 schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        // Leading chars below 0xD800 end the value; higher ones carry 13 bits each.
        char first = info.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // Each char at or above 0xD800 adds its low 13 bits at the next shift. For example, chars
        // 0xD801 then 0x0005 give 6145 | (5 << 13) = 47105. info must not end inside such a run,
        // or charAt throws.
        int value = first & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int nextIndex = index + 1;
            char next = info.charAt(index);
            if (next < 55296) {
                this.flags = value | (next << shift);
                return;
            } else {
                value |= (next & 8191) << shift;
                shift += 13;
                index = nextIndex;
            }
        }
    }

    public final int getKind() {
        if ((this.flags & 1) != 0) {
            return 1;
        }
        // Bit 1 takes priority: flags 5 gives 1, flags 4 gives 3 and flags 0 gives 2.
        return (this.flags & 4) == 4 ? 3 : 2;
    }
}
