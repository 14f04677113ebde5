package com.jp.adblock.obfuscated;

import java.util.function.BiConsumer;

/**
 * BiConsumer that joins values into a TextSection, putting name between them: "a" then "b" with
 * name ", " gives "a, b".
 */
public final class SeparatedTextAppender implements BiConsumer<TextSection, CharSequence> {

    @Override
    public final void accept(TextSection section, CharSequence value) {
        TextSection builder = section;
        CharSequence text = value;
        Preconditions2.checkNotNull(builder.buffer);
        // No separator is added before the first value.
        if (!builder.atStart) {
            builder.buffer.append(builder.name);
        }
        builder.buffer.append((Object) text);
        builder.atStart = false;
    }
}
