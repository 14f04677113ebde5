package com.jp.adblock.obfuscated;

/**
 * A corner cut off by a straight line between the two points one corner size in from it; the
 * line is the base corner path of AppUtils.
 */
public final class CutCorner extends AppUtils {
}
