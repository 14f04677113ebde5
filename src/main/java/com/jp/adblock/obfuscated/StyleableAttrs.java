/*
 * Holds sixty-nine constant int arrays of integer identifiers and nothing else, with no methods
 * and no instance state. Every array lists distinct values in strictly ascending order. Each value
 * lies in either the 0x0101xxxx range or the 0x7F03xxxx range, and the former always come first.
 * Many values recur across arrays, but no two arrays share storage, because each one is its own
 * new int[] object. Code that reads an array by position depends on this ordering, so adding or
 * removing an entry renumbers every later index.
 */
package com.jp.adblock.obfuscated;

/**
 * Abstract and holding only static members, so its arrays are reached through the class name. The
 * final modifier fixes each array reference, but element slots stay writable by any code that
 * reaches the field, and such a write is seen by every other reader.
 */
public abstract class StyleableAttrs {

    /**
     * Nine entries; 0x7F0301C8 also appears in arrays such as set05, set17, set19, set31, set48,
     * set50 and set57.
     */
    public static final int[] attrIdsSet01 = new int[]{
            0x10100D4, 0x101048F, 0x1010540, 0x7F0301C8,
            0x7F0301E6, 0x7F03031D, 0x7F03031E, 0x7F03031F,
            0x7F0304AA
    };

    /**
     * Three consecutive values, so position equals value minus 0x7F030319; for example, index 2
     * holds 0x7F03031B.
     */
    public static final int[] attrIdsSet02 = new int[]{
            0x7F030319, 0x7F03031A, 0x7F03031B
    };

    /**
     * 28 entries; the run 0x7F030055 to 0x7F03005A fills indexes 2 to 7, and because 0x7F03005B is
     * skipped, 0x7F03005C sits at index 8.
     */
    public static final int[] attrIdsSet03 = new int[]{
            0x7F03003E, 0x7F03004B, 0x7F030055, 0x7F030056,
            0x7F030057, 0x7F030058, 0x7F030059, 0x7F03005A,
            0x7F03005C, 0x7F03005D, 0x7F03005E, 0x7F03005F,
            0x7F030060, 0x7F030061, 0x7F030062, 0x7F030063,
            0x7F030064, 0x7F030065, 0x7F030066, 0x7F03027D,
            0x7F03027E, 0x7F0302CF, 0x7F03038A, 0x7F03038E,
            0x7F0303E9, 0x7F0303EB, 0x7F03059C, 0x7F03059D
    };

    /**
     * 18 entries with a single 0x0101 value at index 0; 0x7F030298, 0x7F030399 and 0x7F030471 also
     * appear in set29.
     */
    public static final int[] attrIdsSet04 = new int[]{
            0x1010139, 0x7F03026E, 0x7F030295, 0x7F030298,
            0x7F03029D, 0x7F030399, 0x7F03046F, 0x7F030471,
            0x7F030576, 0x7F030579, 0x7F03058A, 0x7F0305A6,
            0x7F0305A7, 0x7F0305A8, 0x7F0305AE, 0x7F0305B0,
            0x7F0305B1, 0x7F0305B2
    };

    /**
     * 17 entries; shares 0x7F0303FC, 0x7F0303FE and 0x7F0303FF with set07 and set25.
     */
    public static final int[] attrIdsSet05 = new int[]{
            0x7F030029, 0x7F030053, 0x7F0301C8, 0x7F030208,
            0x7F030209, 0x7F03020A, 0x7F03020B, 0x7F03020C,
            0x7F03020D, 0x7F03020E, 0x7F030272, 0x7F030394,
            0x7F0303E2, 0x7F0303FC, 0x7F0303FE, 0x7F0303FF,
            0x7F03043A
    };

    /**
     * Five entries, ending with the 0x7F030455 and 0x7F030460 pair, which recurs in many arrays
     * here and makes up set41 on its own.
     */
    public static final int[] attrIdsSet06 = new int[]{
            0x1010140, 0x7F030144, 0x7F0302AA, 0x7F030455,
            0x7F030460
    };

    /**
     * 27 entries; 0x7F030455 sits at index 24, so inserting a value such as 0x7F030075, which
     * would fall at index 12, would move it to index 25.
     */
    public static final int[] attrIdsSet07 = new int[]{
            0x101011F, 0x1010120, 0x1010440, 0x7F030053,
            0x7F03006B, 0x7F03006E, 0x7F03006F, 0x7F030070,
            0x7F030071, 0x7F030072, 0x7F030073, 0x7F030074,
            0x7F030076, 0x7F030077, 0x7F030078, 0x7F030079,
            0x7F030257, 0x7F030347, 0x7F030348, 0x7F030349,
            0x7F0303FC, 0x7F0303FE, 0x7F0303FF, 0x7F030403,
            0x7F030455, 0x7F030460, 0x7F03046E
    };

    /**
     * Eleven consecutive values from 0x7F0300AC, so index equals value minus 0x7F0300AC and
     * 0x7F0300B6 is at index 10.
     */
    public static final int[] attrIdsSet08 = new int[]{
            0x7F0300AC, 0x7F0300AD, 0x7F0300AE, 0x7F0300AF,
            0x7F0300B0, 0x7F0300B1, 0x7F0300B2, 0x7F0300B3,
            0x7F0300B4, 0x7F0300B5, 0x7F0300B6
    };

    /**
     * 44 entries: eight 0x0101 values at indexes 0 to 7, then 36 values in the 0x7F03 range.
     */
    public static final int[] attrIdsSet09 = new int[]{
            0x1010034, 0x1010095, 0x1010098, 0x10100AB,
            0x101011F, 0x101014F, 0x10101E5, 0x1010570,
            0x7F0300C0, 0x7F0300C1, 0x7F0300C5, 0x7F0300C6,
            0x7F0300C9, 0x7F0300CA, 0x7F0300CB, 0x7F0300CD,
            0x7F0300CE, 0x7F0300CF, 0x7F0300D0, 0x7F0300D1,
            0x7F0300D2, 0x7F0300D3, 0x7F0300D8, 0x7F0300D9,
            0x7F0300DA, 0x7F0300DC, 0x7F0300EB, 0x7F0300EC,
            0x7F0300ED, 0x7F0300EE, 0x7F0300EF, 0x7F0300F0,
            0x7F0300F1, 0x7F0301DA, 0x7F030250, 0x7F03026F,
            0x7F030281, 0x7F030286, 0x7F03043C, 0x7F030455,
            0x7F030460, 0x7F030474, 0x7F030524, 0x7F030533
    };

    /**
     * Seven entries; 0x7F030452 and 0x7F030481 also appear in set34.
     */
    public static final int[] attrIdsSet10 = new int[]{
            0x7F0300BF, 0x7F0300D4, 0x7F0300D5, 0x7F0300D6,
            0x7F030452, 0x7F030480, 0x7F030481
    };

    /**
     * Five entries that interleave with set26's values without sharing any; for example,
     * 0x7F030297 falls between set26's 0x7F030293 and 0x7F03029A.
     */
    public static final int[] attrIdsSet11 = new int[]{
            0x7F030294, 0x7F030297, 0x7F030299, 0x7F03029B,
            0x7F03029C
    };

    /**
     * Two entries, neither repeated in set13, even though set13's 0x7F0300E8 lies between them.
     */
    public static final int[] attrIdsSet12 = new int[]{
            0x7F0300E7, 0x7F0300EA
    };

    /**
     * Three entries; 0x7F03036B is also the only value of set53.
     */
    public static final int[] attrIdsSet13 = new int[]{
            0x7F0300E8, 0x7F03036B, 0x7F030453
    };

    /**
     * 33 entries; the run 0x7F0301F1 to 0x7F0301FB takes eleven consecutive slots at indexes 7 to
     * 17.
     */
    public static final int[] attrIdsSet14 = new int[]{
            0x7F0300F7, 0x7F0300F8, 0x7F0300F9, 0x7F0300FA,
            0x7F0300FB, 0x7F0300FC, 0x7F03016E, 0x7F0301F1,
            0x7F0301F2, 0x7F0301F3, 0x7F0301F4, 0x7F0301F5,
            0x7F0301F6, 0x7F0301F7, 0x7F0301F8, 0x7F0301F9,
            0x7F0301FA, 0x7F0301FB, 0x7F030207, 0x7F030252,
            0x7F03038D, 0x7F030443, 0x7F030445, 0x7F0304AB,
            0x7F0304B6, 0x7F0304B8, 0x7F030556, 0x7F030558,
            0x7F030559, 0x7F030560, 0x7F030561, 0x7F030564,
            0x7F030567
    };

    public static final int[] attrIdsSet15 = new int[]{
            0x7F0302D9, 0x7F0302DA
    };

    /**
     * Three entries, each of which also appears in set07.
     */
    public static final int[] attrIdsSet16 = new int[]{
            0x7F030053, 0x7F0303FC, 0x7F030403
    };

    /**
     * Seven entries; 0x7F03026F and 0x7F030474 also appear together in set09 and set19.
     */
    public static final int[] attrIdsSet17 = new int[]{
            0x7F0300F6, 0x7F0301C8, 0x7F0301FD, 0x7F0301FE,
            0x7F03026F, 0x7F030474, 0x7F030478
    };

    /**
     * Two consecutive values; set20 holds only the first of them.
     */
    public static final int[] attrIdsSet18 = new int[]{
            0x7F03006C, 0x7F03006D
    };

    /**
     * 17 entries: one 0x0101 value at index 0, followed by 16 values in the 0x7F03 range.
     */
    public static final int[] attrIdsSet19 = new int[]{
            0x101000E, 0x7F030053, 0x7F030054, 0x7F03007E,
            0x7F0301C8, 0x7F0301DA, 0x7F03020F, 0x7F030210,
            0x7F03026F, 0x7F03027F, 0x7F03038C, 0x7F030421,
            0x7F03043C, 0x7F030455, 0x7F030460, 0x7F030474,
            0x7F030598
    };

    /**
     * One entry, equal to set18[0].
     */
    public static final int[] attrIdsSet20 = new int[]{
            0x7F03006C
    };

    /**
     * Five entries; the last four also lead set25, and both arrays skip 0x7F030346, which appears
     * in set47.
     */
    public static final int[] attrIdsSet21 = new int[]{
            0x7F030053, 0x7F030345, 0x7F030347, 0x7F030348,
            0x7F030349
    };

    public static final int[] attrIdsSet22 = new int[]{
            0x7F03027A, 0x7F030322
    };

    /**
     * Nine consecutive values from 0x7F03023C, so index 8 holds 0x7F030244.
     */
    public static final int[] attrIdsSet23 = new int[]{
            0x7F03023C, 0x7F03023D, 0x7F03023E, 0x7F03023F,
            0x7F030240, 0x7F030241, 0x7F030242, 0x7F030243,
            0x7F030244
    };

    /**
     * Three entries, two of them in the 0x0101 range.
     */
    public static final int[] attrIdsSet24 = new int[]{
            0x1010109, 0x1010200, 0x7F030254
    };

    public static final int[] attrIdsSet25 = new int[]{
            0x7F030345, 0x7F030347, 0x7F030348, 0x7F030349,
            0x7F0303FC, 0x7F0303FE, 0x7F0303FF, 0x7F030401,
            0x7F030403
    };

    /**
     * Five entries; shares 0x7F030589 with set62, where it is the last of 42 entries.
     */
    public static final int[] attrIdsSet26 = new int[]{
            0x7F030293, 0x7F03029A, 0x7F030586, 0x7F030588,
            0x7F030589
    };

    public static final int[] attrIdsSet27 = new int[]{
            0x7F0304C0
    };

    public static final int[] attrIdsSet28 = new int[]{
            0x7F030397, 0x7F030422
    };

    /**
     * Seven entries; the first three are lower than all four values it shares with set04.
     */
    public static final int[] attrIdsSet29 = new int[]{
            0x7F03014D, 0x7F03014E, 0x7F03015D, 0x7F030298,
            0x7F03029C, 0x7F030399, 0x7F030471
    };

    /**
     * Seven entries; 0x1010220 also appears in set58 at index 5.
     */
    public static final int[] attrIdsSet30 = new int[]{
            0x1010220, 0x101048C, 0x7F0301C0, 0x7F03047B,
            0x7F03047C, 0x7F03047D, 0x7F03047E
    };

    /**
     * 28 entries with seven 0x0101 values; the run 0x10101B7 to 0x10101BA among them also opens
     * set36.
     */
    public static final int[] attrIdsSet31 = new int[]{
            0x10100D4, 0x1010106, 0x10101B7, 0x10101B8,
            0x10101B9, 0x10101BA, 0x10101E5, 0x7F030053,
            0x7F030054, 0x7F030179, 0x7F0301C8, 0x7F030280,
            0x7F030282, 0x7F030284, 0x7F030285, 0x7F030287,
            0x7F030288, 0x7F0303F3, 0x7F03043C, 0x7F03044B,
            0x7F03044C, 0x7F03044D, 0x7F03044E, 0x7F030455,
            0x7F030460, 0x7F0304AD, 0x7F0304AE, 0x7F030566
    };

    public static final int[] attrIdsSet32 = new int[]{
            0x101000E, 0x1010113, 0x7F03009F, 0x7F03029F,
            0x7F0303F4, 0x7F0303F8, 0x7F030455, 0x7F030460
    };

    /**
     * Two consecutive values; set52 has identical contents but is a separate array, so a write to
     * one is not seen through the other, and == between them is false.
     */
    public static final int[] attrIdsSet33 = new int[]{
            0x7F030317, 0x7F030318
    };

    /**
     * Eight entries; shares 0x7F030455 and 0x7F030460 with set32, but here they sit at indexes 5
     * and 6, while in set32 they sit at 6 and 7.
     */
    public static final int[] attrIdsSet34 = new int[]{
            0x101000E, 0x1010113, 0x7F0300BE, 0x7F03029F,
            0x7F030452, 0x7F030455, 0x7F030460, 0x7F030481
    };

    public static final int[] attrIdsSet35 = new int[]{
            0x101020D, 0x7F030053, 0x7F030195, 0x7F030196,
            0x7F030197, 0x7F030198, 0x7F0303E8, 0x7F03042D,
            0x7F0305BF, 0x7F0305C0, 0x7F0305C1
    };

    /**
     * Ten entries: four 0x0101 values, then six in the 0x7F03 range.
     */
    public static final int[] attrIdsSet36 = new int[]{
            0x10101B7, 0x10101B8, 0x10101B9, 0x10101BA,
            0x7F0302A7, 0x7F0302B5, 0x7F0302B6, 0x7F0302BD,
            0x7F0302BE, 0x7F0302C3
    };

    public static final int[] attrIdsSet37 = new int[]{
            0x10101E5, 0x7F0300A7, 0x7F0300C0, 0x7F0300C2,
            0x7F0300C3, 0x7F0300C4, 0x7F0300C5, 0x7F03043C,
            0x7F030455, 0x7F030460, 0x7F0304A2, 0x7F0304AD,
            0x7F0304AE
    };

    /**
     * Twelve entries; 0x7F0300A2, 0x7F03043C and 0x7F03059A sit at indexes 5, 10 and 11 here and
     * make up all of set40.
     */
    public static final int[] attrIdsSet38 = new int[]{
            0x1010107, 0x7F030097, 0x7F030099, 0x7F03009B,
            0x7F03009C, 0x7F0300A2, 0x7F0300B7, 0x7F0300C7,
            0x7F0301DB, 0x7F0301E2, 0x7F03043C, 0x7F03059A
    };

    public static final int[] attrIdsSet39 = new int[]{
            0x7F0301A6, 0x7F0301A8, 0x7F0301A9, 0x7F0301AB,
            0x7F0302D1
    };

    /**
     * Three entries, at indexes 0 to 2 here against 5, 10 and 11 in set38.
     */
    public static final int[] attrIdsSet40 = new int[]{
            0x7F0300A2, 0x7F03043C, 0x7F03059A
    };

    /**
     * Two entries, also found as the adjacent pair at indexes 24 and 25 of set07.
     */
    public static final int[] attrIdsSet41 = new int[]{
            0x7F030455, 0x7F030460
    };

    public static final int[] attrIdsSet42 = new int[]{
            0x7F030194, 0x7F0304AC
    };

    public static final int[] attrIdsSet43 = new int[]{
            0x7F03053D, 0x7F03053E, 0x7F03053F, 0x7F030540,
            0x7F03057B, 0x7F03057C, 0x7F03057D
    };

    /**
     * Five entries; set45 keeps 0x101057F and 0x7F030321 but places 0x1010034 before them.
     */
    public static final int[] attrIdsSet44 = new int[]{
            0x10104B6, 0x1010570, 0x101057F, 0x7F030250,
            0x7F030321
    };

    public static final int[] attrIdsSet45 = new int[]{
            0x1010034, 0x101057F, 0x7F030321
    };

    public static final int[] attrIdsSet46 = new int[]{
            0x7F030341, 0x7F030343, 0x7F0303E2, 0x7F030455,
            0x7F030460, 0x7F0304B7, 0x7F030557
    };

    /**
     * Twelve entries, ending in 0x7F030455 without the 0x7F030460 that follows it in many other
     * arrays.
     */
    public static final int[] attrIdsSet47 = new int[]{
            0x1010155, 0x1010159, 0x10101A5, 0x7F0301E7,
            0x7F0301E8, 0x7F0301E9, 0x7F0301EA, 0x7F0301EB,
            0x7F0301EE, 0x7F0301FC, 0x7F030346, 0x7F030455
    };

    /**
     * 24 entries, all in the 0x7F03 range.
     */
    public static final int[] attrIdsSet48 = new int[]{
            0x7F030026, 0x7F030053, 0x7F0301C8, 0x7F03027B,
            0x7F03027C, 0x7F030283, 0x7F0302A5, 0x7F0302A6,
            0x7F0302A8, 0x7F0302AB, 0x7F0302AD, 0x7F0302AE,
            0x7F0302B2, 0x7F0302B3, 0x7F0302B4, 0x7F0302C0,
            0x7F0302C1, 0x7F0302C2, 0x7F0302C3, 0x7F0302CA,
            0x7F0302CB, 0x7F0302CE, 0x7F030391, 0x7F030393
    };

    public static final int[] attrIdsSet49 = new int[]{
            0x7F0300F5, 0x7F030166, 0x7F0301E6, 0x7F0301ED,
            0x7F0301EF, 0x7F0301F0, 0x7F030267, 0x7F030268,
            0x7F0302B0, 0x7F0302BC, 0x7F030395, 0x7F0303FC,
            0x7F030401, 0x7F030403, 0x7F030446, 0x7F030455,
            0x7F030460, 0x7F0304B4
    };

    /**
     * 38 entries; the run 0x7F0302B4 to 0x7F0302BB takes eight consecutive slots at indexes 17 to
     * 24.
     */
    public static final int[] attrIdsSet50 = new int[]{
            0x10100B3, 0x10100D4, 0x10100DD, 0x101011F,
            0x7F030081, 0x7F0301A8, 0x7F0301A9, 0x7F0301BE,
            0x7F0301C8, 0x7F0301D6, 0x7F030267, 0x7F0302A6,
            0x7F0302A9, 0x7F0302AC, 0x7F0302AD, 0x7F0302AE,
            0x7F0302AF, 0x7F0302B4, 0x7F0302B5, 0x7F0302B6,
            0x7F0302B7, 0x7F0302B8, 0x7F0302B9, 0x7F0302BA,
            0x7F0302BB, 0x7F0302BF, 0x7F0302C1, 0x7F0302C3,
            0x7F0302C4, 0x7F030393, 0x7F030455, 0x7F030460,
            0x7F03049C, 0x7F0304B0, 0x7F0304B1, 0x7F0304B2,
            0x7F0304B3, 0x7F030571
    };

    /**
     * One entry, which also sits at index 4 of set32.
     */
    public static final int[] attrIdsSet51 = new int[]{
            0x7F0303F4
    };

    /**
     * Same two values as set33, held in a distinct array object.
     */
    public static final int[] attrIdsSet52 = new int[]{
            0x7F030317, 0x7F030318
    };

    public static final int[] attrIdsSet53 = new int[]{
            0x7F03036B
    };

    public static final int[] attrIdsSet54 = new int[]{
            0x7F03039A, 0x7F03059B
    };

    public static final int[] attrIdsSet55 = new int[]{
            0x7F0302A0
    };

    /**
     * One entry, 0x7F030075, the value that set07 skips between 0x7F030074 and 0x7F030076.
     */
    public static final int[] attrIdsSet56 = new int[]{
            0x7F030075
    };

    public static final int[] attrIdsSet57 = new int[]{
            0x1010034, 0x101011F, 0x101014F, 0x1010150,
            0x7F030028, 0x7F030053, 0x7F03019A, 0x7F03019C,
            0x7F0301C8, 0x7F0301D7, 0x7F030253, 0x7F030270,
            0x7F03031D, 0x7F03031E, 0x7F0303E2, 0x7F03049D,
            0x7F0304AD, 0x7F0304AE, 0x7F030521, 0x7F030555
    };

    /**
     * 31 entries, with seven 0x0101 values at indexes 0 to 6.
     */
    public static final int[] attrIdsSet58 = new int[]{
            0x1010034, 0x10100DA, 0x101011F, 0x101014F,
            0x1010150, 0x1010220, 0x1010264, 0x7F030033,
            0x7F030034, 0x7F030041, 0x7F030049, 0x7F030053,
            0x7F0300EB, 0x7F030143, 0x7F03014C, 0x7F03019B,
            0x7F0301AD, 0x7F030258, 0x7F030267, 0x7F030270,
            0x7F030289, 0x7F0302D2, 0x7F030429, 0x7F03042A,
            0x7F030447, 0x7F030448, 0x7F030449, 0x7F0304B5,
            0x7F0304BF, 0x7F030599, 0x7F0305A4
    };

    /**
     * Ten entries; 0x7F030179 is skipped between indexes 4 and 5 and appears in set31 instead.
     */
    public static final int[] attrIdsSet59 = new int[]{
            0x7F030174, 0x7F030175, 0x7F030176, 0x7F030177,
            0x7F030178, 0x7F03017A, 0x7F03017B, 0x7F03017C,
            0x7F03017D, 0x7F03017E
    };

    /**
     * Eleven entries; the run 0x7F030167 to 0x7F03016D fills indexes 0 to 6.
     */
    public static final int[] attrIdsSet60 = new int[]{
            0x7F030167, 0x7F030168, 0x7F030169, 0x7F03016A,
            0x7F03016B, 0x7F03016C, 0x7F03016D, 0x7F030455,
            0x7F030460, 0x7F0304AD, 0x7F0304AE
    };

    /**
     * Eight entries; the first four match set07's first four, but set07's 0x7F03006B is absent, so
     * 0x7F03006E sits at index 4 here and at index 5 there.
     */
    public static final int[] attrIdsSet61 = new int[]{
            0x101011F, 0x1010120, 0x1010440, 0x7F030053,
            0x7F03006E, 0x7F030173, 0x7F030455, 0x7F030460
    };

    /**
     * 42 entries, with six 0x0101 values first.
     */
    public static final int[] attrIdsSet62 = new int[]{
            0x101000E, 0x1010024, 0x10100C4, 0x1010146,
            0x10102DE, 0x10102DF, 0x7F0300B8, 0x7F03016F,
            0x7F030265, 0x7F030266, 0x7F0302C9, 0x7F0302CC,
            0x7F03039B, 0x7F03053A, 0x7F03053B, 0x7F03053C,
            0x7F030541, 0x7F030542, 0x7F030543, 0x7F030547,
            0x7F030548, 0x7F030549, 0x7F03054A, 0x7F03054B,
            0x7F03054F, 0x7F030550, 0x7F030551, 0x7F030552,
            0x7F030576, 0x7F030577, 0x7F030578, 0x7F03057A,
            0x7F03057E, 0x7F03057F, 0x7F030580, 0x7F030581,
            0x7F030582, 0x7F030583, 0x7F030584, 0x7F030585,
            0x7F030587, 0x7F030589
    };

    public static final int[] attrIdsSet63 = new int[]{
            0x7F0305B3
    };

    /**
     * One entry, also the last entry of set38 and set40.
     */
    public static final int[] attrIdsSet64 = new int[]{
            0x7F03059A
    };

    /**
     * 27 entries; 0x7F0304DC and 0x7F0304DF are skipped, so the tail is not consecutive.
     */
    public static final int[] attrIdsSet65 = new int[]{
            0x7F0304C6, 0x7F0304C7, 0x7F0304C8, 0x7F0304C9,
            0x7F0304CA, 0x7F0304CB, 0x7F0304CC, 0x7F0304CD,
            0x7F0304CE, 0x7F0304CF, 0x7F0304D0, 0x7F0304D1,
            0x7F0304D2, 0x7F0304D3, 0x7F0304D4, 0x7F0304D5,
            0x7F0304D6, 0x7F0304D7, 0x7F0304D8, 0x7F0304D9,
            0x7F0304DA, 0x7F0304DB, 0x7F0304DD, 0x7F0304DE,
            0x7F0304E0, 0x7F0304E1, 0x7F0304E2
    };

    public static final int[] attrIdsSet66 = new int[]{
            0x7F030529
    };

    /**
     * 75 entries, the largest array here; seven 0x0101 values fill indexes 0 to 6, and the last
     * index, 74, holds 0x7F0304BE.
     */
    public static final int[] attrIdsSet67 = new int[]{
            0x101000E, 0x101009A, 0x101011F, 0x101013F,
            0x1010150, 0x1010157, 0x101015A, 0x7F030086,
            0x7F030087, 0x7F030088, 0x7F030089, 0x7F03008A,
            0x7F03008B, 0x7F03008C, 0x7F03008D, 0x7F03008E,
            0x7F03008F, 0x7F030090, 0x7F03017F, 0x7F030180,
            0x7F030181, 0x7F030182, 0x7F030183, 0x7F030184,
            0x7F030187, 0x7F030188, 0x7F0301CE, 0x7F0301CF,
            0x7F0301D0, 0x7F0301D1, 0x7F0301D2, 0x7F0301D3,
            0x7F0301D4, 0x7F0301D5, 0x7F0301DC, 0x7F0301DD,
            0x7F0301DE, 0x7F0301DF, 0x7F0301E0, 0x7F0301E1,
            0x7F0301E3, 0x7F0301E4, 0x7F0301EC, 0x7F03026A,
            0x7F03026B, 0x7F03026C, 0x7F03026D, 0x7F030273,
            0x7F030274, 0x7F030275, 0x7F030276, 0x7F030277,
            0x7F030407, 0x7F030408, 0x7F030409, 0x7F03040A,
            0x7F03040B, 0x7F030414, 0x7F030415, 0x7F030416,
            0x7F03041D, 0x7F03041E, 0x7F03041F, 0x7F030455,
            0x7F030460, 0x7F030495, 0x7F030496, 0x7F030497,
            0x7F030498, 0x7F030499, 0x7F03049A, 0x7F03049B,
            0x7F0304BC, 0x7F0304BD, 0x7F0304BE
    };

    public static final int[] attrIdsSet68 = new int[]{
        0x1010034, 0x7F0301D8, 0x7F0301D9
    };

    /**
     * Nine entries: seven in the 0x0101 range ahead of two in the 0x7F03 range.
     */
    public static final int[] attrIdsSet69 = new int[]{
            0x1010034, 0x1010098, 0x10100D5, 0x10100F6,
            0x101013F, 0x1010140, 0x101014F, 0x7F030053,
            0x7F030473
    };
}
