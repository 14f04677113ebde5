/*
 * Static helpers for handling downloads. They percent-decode strings into bytes or strict UTF-8
 * text, turn a raw name into a single safe file name, and pull out a short alphanumeric extension.
 * The fixed sets of generic MIME types and script-like extensions, and the encoded-word pattern,
 * are shared constants for callers. percentDecodeToString builds on percentDecode and decodeBytes,
 * turning any failure into a null result instead of an exception.
 */
package com.jp.adblock.obfuscated;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.regex.Pattern;
import kotlin.Result;

public final class DownloadUtils {

    public static final Set binaryMimeTypes = SetOps.setOfOrEmpty(new String[]{
            "application/octet-stream",
            "binary/octet-stream",
            "application/binary",
            "application/download",
            "application/force-download",
            "application/x-download",
            "application/x-msdownload-unknown",
            "application/unknown",
            "application/x-unknown",
            "*/*",
            "unknown/unknown"
    });

    /**
     * Extensions such as php, asp and jsp that commonly name server-side scripts or request
     * handlers rather than the delivered file itself.
     */
    public static final Set scriptExtensions = SetOps.setOfOrEmpty(new String[]{
            "php", "php3", "php4", "php5", "phtml", "asp", "aspx", "ashx",
            "axd", "jsp", "jspx", "do", "action", "cgi", "pl", "py", "rb", "cfm", "dll", "nsf"
    });

    /**
     * Matches an RFC 2047 encoded word such as "=?UTF-8?B?...?=", capturing the charset, the
     * encoding letter (B or Q in either case) and the encoded text.
     */
    public static final RegexPattern encodedWordPattern =
            new RegexPattern("=\\?([^?]+)\\?([BbQq])\\?([^?]*)\\?=");

    /**
     * Returns null when a '%' is not followed by two hex digits. Every other character is written
     * as its bytes in StandardCharsets.UTF_8. Example: "a%20b" gives the bytes 'a', 0x20, 'b'.
     */
    public static final byte[] percentDecode(String s) {
        ByteArrayOutputStream result = new ByteArrayOutputStream(s.length());
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            if (c == '%') {
                // Both hex digits must exist, so a trailing "%" or "%4" falls through to the null
                // return, as does a pair that fails to parse, such as "%zz".
                if (i + 2 < s.length()) {
                    String hex = s.substring(i + 1, i + 3);
                    Integer b = kotlin.text.StringsKt.toIntOrNull(hex, 16);
                    if (b != null) {
                        result.write(b.intValue());
                        i += 3;
                        continue;
                    }
                }
                return null;
            } else {
                // Each non-'%' character is written as its own UTF-8 bytes, so "é" adds 0xC3 0xA9
                // to the output.
                byte[] utf8 = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                result.write(utf8, 0, utf8.length);
                i++;
            }
        }
        return result.toByteArray();
    }

    /**
     * Returns null if percent decoding fails or if the bytes are malformed or unmappable in StandardCharsets.UTF_8.
     */
    public static final String percentDecodeToString(String s) {
        byte[] bytes = percentDecode(s);
        if (bytes == null) {
            return null;
        }
        // The decode is wrapped so that a CharacterCodingException, or any other throwable,
        // becomes a Result.Failure, which the check below maps to null.
        Object safeResult;
        try {
            safeResult = decodeBytes(bytes, StandardCharsets.UTF_8);
        } catch (Throwable th) {
            safeResult = new Result.Failure(th);
        }
        if (!(safeResult instanceof Result.Failure)) {
            return (String) safeResult;
        } else {
            return null;
        }
    }

    /**
     * Keeps only the part after the last '/' and then after the last '\\'. It replaces control
     * characters and DEL with spaces and the characters \ / : * ? " < > | with '_', collapses
     * whitespace runs into one space, then trims spaces and dots from both ends. Example:
     * "dir/a:b..  " becomes "a_b".
     */
    public static final String sanitizeFileName(String str) {
        StringBuilder sb = new StringBuilder(str.length());
        String afterSlash = StringUtils.substringAfterLast(str, '/', str);
        String baseName = StringUtils.substringAfterLast(afterSlash, '\\', afterSlash);
        String str1 = "\\/:*?\"<>|";
        for (int i = 0; i < baseName.length(); i++) {
            char charAt = baseName.charAt(i);
            if (charAt < ' ' || charAt == 127) {
                sb.append(' ');
            } else {
                sb.append(StringUtils.contains(str1, charAt) ? '_' : charAt);
            }
        }
        String sb2 = sb.toString();
        Pattern compile = Pattern.compile("\\s+");
        String replace = compile.matcher(sb2).replaceAll(" ");
        // trim spaces and dots from both ends
        int length = replace.length() - 1;
        // i2 moves in from the start and length moves in from the end; i3 switches from the front
        // scan to the back scan once a non-space, non-dot character is seen. Empty or all-dot
        // input leaves an empty range and returns "".
        int i2 = 0;
        int i3 = 0;
        while (i2 <= length) {
            char charAt2 = replace.charAt(i3 == 0 ? i2 : length);
            boolean z = charAt2 == ' ' || charAt2 == '.';
            if (i3 == 0) {
                if (!z) {
                    i3 = 1;
                } else {
                    i2++;
                }
            } else if (!z) {
                break;
            } else {
                length--;
            }
        }
        return replace.subSequence(i2, length + 1).toString();
    }

    public static final String decodeBytes(byte[] bArr, Charset charset) throws CharacterCodingException {
        // REPORT makes decode throw CharacterCodingException on malformed or unmappable bytes
        // instead of inserting replacement characters, which lets callers detect bytes that are
        // not valid UTF-8.
        CharsetDecoder onUnmappableCharacter = charset.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        String obj = onUnmappableCharacter.decode(ByteBuffer.wrap(bArr)).toString();
        return obj;
    }

    public static final String getFileExtension(String str) {
        int dotIndex = StringUtils.lastIndexOf(str, '.', 0, 6);
        // A dot at index 0 (for example ".bashrc"), no dot (index -1), or a dot at the very end
        // gives no extension.
        if (dotIndex <= 0 || dotIndex == str.length() - 1) {
            return null;
        }
        String substring = str.substring(dotIndex + 1);
        // Extensions longer than 10 characters or containing anything but letters and digits are
        // rejected, so "file.tar-gz" yields null.
        if (substring.length() > 10) {
            return null;
        }
        for (int i = 0; i < substring.length(); i++) {
            if (!Character.isLetterOrDigit(substring.charAt(i))) {
                return null;
            }
        }
        return substring;
    }
}
