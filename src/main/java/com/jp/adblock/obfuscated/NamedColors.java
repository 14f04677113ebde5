/*
 * Builds a static table from lowercase color names to packed ARGB ints, filled once when the class
 * loads through MapFactory.fromEntries.
 */
package com.jp.adblock.obfuscated;

import java.util.Map;

public abstract class NamedColors {

    public static final Map NAMED_COLORS;

    static {
        // The array length must match the 23 entries below, because an unfilled slot would stay
        // null.
        ObjectPair[] objectPairArr = new ObjectPair[23];
        // Values are ARGB ints: -16777216 is 0xFF000000, full alpha with zero red, green and blue,
        // while -1 is 0xFFFFFFFF.
        objectPairArr[0] = new ObjectPair("black", -16777216);
        // Spelling variants share one value, as do the pairs cyan/aqua, magenta/fuchsia and
        // green/lime.
        objectPairArr[1] = new ObjectPair("darkgray", -12303292);
        objectPairArr[2] = new ObjectPair("darkgrey", -12303292);
        objectPairArr[3] = new ObjectPair("gray", -7829368);
        objectPairArr[4] = new ObjectPair("grey", -7829368);
        objectPairArr[5] = new ObjectPair("lightgray", -3355444);
        objectPairArr[6] = new ObjectPair("lightgrey", -3355444);
        objectPairArr[7] = new ObjectPair("white", -1);
        objectPairArr[8] = new ObjectPair("red", -65536);
        objectPairArr[9] = new ObjectPair("green", -16711936);
        objectPairArr[10] = new ObjectPair("blue", -16776961);
        objectPairArr[11] = new ObjectPair("yellow", -256);
        objectPairArr[12] = new ObjectPair("cyan", -16711681);
        objectPairArr[13] = new ObjectPair("magenta", -65281);
        objectPairArr[14] = new ObjectPair("aqua", -16711681);
        objectPairArr[15] = new ObjectPair("fuchsia", -65281);
        objectPairArr[16] = new ObjectPair("lime", -16711936);
        objectPairArr[17] = new ObjectPair("maroon", -8388608);
        objectPairArr[18] = new ObjectPair("navy", -16777088);
        objectPairArr[19] = new ObjectPair("olive", -8355840);
        objectPairArr[20] = new ObjectPair("purple", -8388480);
        objectPairArr[21] = new ObjectPair("silver", -4144960);
        objectPairArr[22] = new ObjectPair("teal", -16744320);
        NAMED_COLORS = MapFactory.fromEntries(objectPairArr);
    }
}
