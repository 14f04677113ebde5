/*
 * Holds a String value with an isBinary flag. getStringValue returns the value only while isBinary
 * is false and throws IllegalStateException otherwise.
 */
package com.jp.adblock.obfuscated;

public final class TypedString {

    public String value;
    public boolean isBinary;

    public TypedString() {
        super();
    }

    public TypedString(String encode, byte input)
    {
        switch (input)
        {
            case 4:
            {
                this.value = encode;
                this.isBinary = false;
                return;
            }
            default:
            {
                // getClass throws NullPointerException for a null encode, while type 4 accepts
                // null; both paths leave isBinary false.
                encode.getClass();
                this.value = encode;
                return;
            }
        }
    }

    public TypedString(String mode, boolean defaultMode)
    {
        this.isBinary = defaultMode;
        this.value = mode;
    }

    public TypedString(String mode, boolean defaultMode, boolean input)
    {
        this.value = mode;
        this.isBinary = defaultMode;
    }

    public final String getStringValue() {
        boolean mode = this.isBinary;
        if (!mode)
        {
            String result = this.value;
            return result;
        }
        else
        {
            // mode is true on this branch, so the nested conditional yields "ArrayBuffer" as the
            // middle part of the message.
            throw new IllegalStateException(StringBuilderUtils.concat(new StringBuilder("Wrong data accessor type detected. "),mode ? !mode ? "Unknown" : "ArrayBuffer" : "String"," expected, but got String"));
        }
    }
}
