/*
 * Builds once, at class load, the set of download results treated as fatal: HTTP client error, no
 * storage space and write permission denied.
 */
package com.jp.adblock.obfuscated;

import java.util.Set;

public abstract class FatalErrorCodes {

    public static final Set FATAL_ERRORS;

    static {
        Result result = Result.NO_STORAGE_SPACE;
        Result result2 = Result.WRITE_PERMISSION_DENIED;
        FATAL_ERRORS = SetOps.setOfOrEmpty(new Result[]{Result.HTTP_CLIENT_ERROR, result, result2});
    }
}
