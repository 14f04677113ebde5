/*
 * Maps one input to one output for callers that take a Function1. The mappings include field
 * selectors over DownloadItem, accessors on ObjectPair map values, string guards, a regex size
 * reader and a tab-separated line builder. Each case casts the input to the type it expects, so a
 * wrong input type throws ClassCastException, and several cases throw NullPointerException on null
 * input.
 */
package com.jp.adblock.obfuscated;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;


import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * A single Function1 whose behaviour is fixed by kind at construction; any kind above 28 reads
 * PermissionSetting.value.
 */
public final class ValueTransformer implements Function1 {
    public final byte kind;

    public ValueTransformer(byte kind) {
        this.kind = kind;
    }

    // The kind chosen at construction selects which transformation is applied
    @Override 
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object objValueOf = null;
        boolean z = false;
        // Kinds with no case of their own, for example 7 to 10, 12 or 25, and negative kinds, also
        // reach the default branch.
        switch (b) {
            case 0:
                // created is boxed as it is read, so the result is a Long.
                objValueOf = ((DownloadItem) obj).created;
                break;
            case 1:
                objValueOf = Integer.valueOf(((DownloadItem) obj).id);
                break;
            case 2:
                objValueOf = Boolean.FALSE;
                break;
            case 3:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                objValueOf = ((ObjectPair) entry.getValue()).second;
                break;
            case 4:
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                objValueOf = ((ObjectPair) entry2.getValue()).first;
                break;
            case 5:
                objValueOf = (Drawable) obj;
                break;
            case 6:
                RegexMatchResult regexMatchResult = (RegexMatchResult) obj;
                regexMatchResult.getClass();
                // Groups 1 and 2 must be decimal integers, or parseInt throws
                // NumberFormatException. For "800" and "600" the larger value, 800, is kept.
                int iMax = Math.max(Integer.parseInt((String) ((MatchGroups) regexMatchResult.groupValues()).get(1)), Integer.parseInt((String) ((MatchGroups) regexMatchResult.groupValues()).get(2)));
                Integer numValueOf = Integer.valueOf(iMax);
                // Only 1 to 4096 is returned; for example, a maximum of 5000 or 0 gives null.
                if (1 <= iMax && iMax < 4097) {
                    objValueOf = numValueOf;
                }
                break;
            case 11:
                String str = (String) obj;
                str.getClass();
                // True for non-blank text, false for empty or whitespace-only text.
                objValueOf = Boolean.valueOf(!StringUtils.isBlank(str));
                break;
            case 13:
                String str2 = (String) obj;
                if (str2 == null) {
                    // A null input becomes the four-character string null rather than a null
                    // result.
                    str2 = "null";
                }
                objValueOf = str2;
                break;
            case 17:
                String str3 = ((TabModel) obj).folderId;
                // A null or empty folder id maps to null.
                if (TextUtils.isEmpty(str3)) {
                    str3 = null;
                }
                objValueOf = str3;
                break;
            case 21:
                String str4 = (String) obj;
                str4.getClass();
                // For input abc the result is "abc":1, with the text quoted but not escaped.
                objValueOf = "\"" + str4 + "\":1";
                break;
            case 22:
                // Prefer the non-blank primary text, otherwise fall back to the secondary one
                TabRestoreData tabRestoreData = (TabRestoreData) obj;
                tabRestoreData.getClass();
                String str5 = tabRestoreData.primary;
                if (str5 != null) {
                    if (!StringUtils.isBlank(str5)) {
                        objValueOf = str5;
                    }
                    if (objValueOf != null) {
                        break;
                    }
                }
                // A null or blank primary falls through to secondary, which is returned even if it
                // is null too.
                objValueOf = tabRestoreData.secondary;
                break;
            case 23:
                RequestSpec2 s = (RequestSpec2) obj;
                s.getClass();
                String strValueOf = String.valueOf(s.kind);
                String str6 = s.url;
                String argsJoined = CollectionUtils2.joinToString(s.args, ",", null, null, null, 62);
                String str7 = s.name;
                String[] strArr = new String[4];
                strArr[0] = strValueOf;
                strArr[1] = str6;
                strArr[2] = argsJoined;
                strArr[3] = str7;
                // The four fields are joined with tabs, and each is first passed through a kind 24
                // transformer so that an embedded tab or newline cannot shift columns. For kind 1,
                // url u, args [a, b] and name n this gives 1, u, a,b and n separated by tabs.
                return CollectionUtils2.joinToString(CollectionUtils3.listOf(strArr), "\t", null, null, new ValueTransformer((byte) 24), 30);
            case 24:
                // Tabs and newlines become single spaces, so the output holds one field on one
                // line.
                objValueOf = ((String) obj).replace('\t', ' ').replace('\n', ' ');
                objValueOf.getClass();
                break;
            case 26:
                kotlin.sequences.Sequence iterableHolder = (kotlin.sequences.Sequence) obj;
                iterableHolder.getClass();
                objValueOf = iterableHolder.iterator();
                break;
            case 27:
                objValueOf = obj;
                break;
            case 28:
                if (obj == null) {
                    z = true;
                }
                // True only for a null input.
                objValueOf = Boolean.valueOf(z);
                break;
            default:
                PermissionSetting permissionSetting = (PermissionSetting) obj;
                permissionSetting.getClass();
                objValueOf = permissionSetting.value;
                break;
        }
        return objValueOf;
    }
}
