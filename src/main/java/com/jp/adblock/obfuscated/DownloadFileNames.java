/*
 * Picks a download file name and starts downloads. guessFileName parses Content-Disposition into
 * lowercase key/value pairs and prefers a decoded filename* value over a plain filename value. It
 * strips any path from that name. If no header name survives, it falls back to the sanitized
 * suggested name, then the last URL path segment, then "download". It then may add or swap an
 * extension from the MIME type and cuts the name to 240 UTF-8 bytes. startDataUrlDownload handles
 * data: URLs at once and hands every other URL to a DownloadFilenameResolver on a single-thread
 * dispatcher.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class DownloadFileNames {

    public static final Lazy HEADER_PARSER = LazyKt.lazy(new ConfigSupplier((byte) 19));

    /**
     * Picks a file name from the Content-Disposition header, a suggested name, the URL and the MIME type.
     */
    public static final String guessFileName(String contentDisposition, String str, String url, String mimeType) {
        // str is the caller's suggested name. Each of the four inputs may be null, and each null
        // only removes that source of a name.
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        Set binaryMimeTypes = DownloadUtils.binaryMimeTypes;
        String headerName;
        // Header parsing splits the text into parameters at ';'. A key with no '=', such as
        // "attachment", is skipped. A key that trims to empty is dropped even when it has a value.
        if (contentDisposition != null && !StringUtils.isBlank(contentDisposition)) {
            ArrayList arrayList = new ArrayList();
            int length = contentDisposition.length();
            int i = 0;
            while (i < length) {
                int end;
                // The key ends at the first '=' or ';'. In "attachment; filename=a.txt" the first
                // key is "attachment", ended by ';'.
                for (end = i; end < length && contentDisposition.charAt(end) != '=' && contentDisposition.charAt(end) != ';'; end++) {
                }
                String rawKey = StringUtils.trim(contentDisposition.substring(i, end)).toString();
                Locale locale = Locale.ROOT;
                String key = StringHelper.toLowerCase(locale, rawKey, locale);
                // Only a key ended by '=' has a value. A bare token jumps past its ';' through the
                // step at the bottom of the loop.
                if (end < length && contentDisposition.charAt(end) != ';') {
                    String value;
                    while (true) {
                        // Spaces after '=' are skipped. Reaching the end of the header here falls
                        // to the unquoted path and gives an empty value.
                        if (++end < length) {
                            if (contentDisposition.charAt(end) == ' ') {
                                continue;
                            }
                            if (contentDisposition.charAt(end) == '\"') {
                                // quoted value, a backslash takes the next char as it is
                                end++;
                                StringBuilder sb = new StringBuilder();
                                for (; end < length && contentDisposition.charAt(end) != '\"'; end++) {
                                    // A backslash at the very end of the header has nothing to
                                    // escape and is appended itself.
                                    if (contentDisposition.charAt(end) == '\\') {
                                        int next = end + 1;
                                        if (next < length) {
                                            end = next;
                                        }
                                    }
                                    sb.append(contentDisposition.charAt(end));
                                }
                                // The closing quote is skipped, then anything up to the next ';'
                                // is ignored, so filename="a" junk yields a.
                                end++;
                                value = sb.toString();
                                for (; end < length && contentDisposition.charAt(end) != ';'; end++) {
                                }
                                break;
                            }
                        }
                        int valueEnd;
                        // An unquoted value runs to the next ';' and is trimmed. For "filename= a
                        // b ;" the value is "a b".
                        for (valueEnd = end; valueEnd < length && contentDisposition.charAt(valueEnd) != ';'; valueEnd++) {
                        }
                        value = StringUtils.trim(contentDisposition.substring(end, valueEnd)).toString();
                        end = valueEnd;
                        break;
                    }
                    // Steps past the ';' that ended the value, or past the end of the header.
                    i = end + 1;
                    if (key.length() > 0) {
                        // Pairs keep header order, and duplicates are kept. A later duplicate is
                        // used only while no earlier one has produced a name.
                        arrayList.add(new ObjectPair(key, value));
                    }
                    continue;
                }
                i = end + 1;
            }
            int size = arrayList.size();
            int index = 0;
            String decodedSuggestedFilename = null;
            String plainFilenameValue = null;
            while (index < size) {
                Object item = arrayList.get(index);
                index++;
                ObjectPair objectPair = (ObjectPair) item;
                String paramName = (String) objectPair.first;
                String paramValue = (String) objectPair.second;
                if (ObjectUtils.areEqual(paramName, "filename*")) {
                    if (decodedSuggestedFilename == null) {
                        // charset'language'percent-encoded value
                        List parts = StringUtils.split(StringUtils.trimChar(StringUtils.trim(paramValue).toString(), '\"'), new char[]{'\''}, 2);
                        if (parts.size() != 3) {
                            decodedSuggestedFilename = DownloadUtils.percentDecodeToString(paramValue);
                        } else {
                            Object charsetForName;
                            try {
                                CharSequence charsetName = (CharSequence) parts.get(0);
                                // A blank charset means "UTF-8". An unknown or illegal charset
                                // name falls back to StandardCharsets.UTF_8 instead of failing.
                                if (StringUtils.isBlank(charsetName)) {
                                    charsetName = "UTF-8";
                                }
                                charsetForName = Charset.forName((String) charsetName);
                            } catch (Throwable th) {
                                charsetForName = new kotlin.Result.Failure(th);
                            }
                            if (charsetForName instanceof kotlin.Result.Failure) {
                                charsetForName = null;
                            }
                            Charset charset = (Charset) charsetForName;
                            if (charset == null) {
                                charset = StandardCharsets.UTF_8;
                            }
                            // If percent decoding yields null, this pair gives no name, and a
                            // later filename* pair or the plain filename can still supply one.
                            byte[] bytes = DownloadUtils.percentDecode((String) parts.get(2));
                            if (bytes == null) {
                                decodedSuggestedFilename = null;
                            } else {
                                Object decoded;
                                try {
                                    decoded = DownloadUtils.decodeBytes(bytes, charset);
                                } catch (Throwable th2) {
                                    decoded = new kotlin.Result.Failure(th2);
                                }
                                if (decoded instanceof kotlin.Result.Failure) {
                                    decoded = null;
                                }
                                decodedSuggestedFilename = (String) decoded;
                                if (decodedSuggestedFilename == null) {
                                    // If strict decoding fails, the bytes are read with StandardCharsets.ISO_8859_1, so a
                                    // decoded byte array always yields some name.
                                    decodedSuggestedFilename = new String(bytes, StandardCharsets.ISO_8859_1);
                                }
                            }
                        }
                    }
                } else if (ObjectUtils.areEqual(paramName, "filename") && plainFilenameValue == null) {
                    // A plain filename value is tried in this order: encoded-word decoding when
                    // the pattern matches, percent decoding when a %XX escape is present, UTF-8
                    // re-decoding of one-byte text, and last the raw value.
                    RegexPattern regexPattern = DownloadUtils.encodedWordPattern;
                    if (!regexPattern.pattern.matcher(paramValue).find()) {
                        plainFilenameValue = null;
                    } else {
                        Object replaced;
                        try {
                            // Whitespace between two adjacent encoded words is removed first, so
                            // the two words join into one run before each one is replaced.
                            Pattern patternCompile = Pattern.compile("\\?=\\s+=\\?");
                            String strReplaceAll = patternCompile.matcher(paramValue).replaceAll("?==?");
                            replaced = regexPattern.replaceWith(strReplaceAll, new MatchReplacer((byte) 25));
                        } catch (Throwable th3) {
                            replaced = new kotlin.Result.Failure(th3);
                        }
                        if (replaced instanceof kotlin.Result.Failure) {
                            replaced = null;
                        }
                        plainFilenameValue = (String) replaced;
                    }
                    if (plainFilenameValue == null) {
                        Pattern percentPattern = Pattern.compile("%[0-9A-Fa-f]{2}");
                        // A successful percent decode ends the work on this pair. Since the name
                        // is now set, any later filename pairs are ignored.
                        if (percentPattern.matcher(paramValue).find()) {
                            plainFilenameValue = DownloadUtils.percentDecodeToString(paramValue);
                            if (plainFilenameValue != null) {
                                continue;
                            }
                        }
                        // text that only holds one-byte chars, some above 0x7f, is read back as bytes and decoded again
                        int pos = 0;
                        while (true) {
                            singleByteText:
                            {
                                if (pos < paramValue.length()) {
                                    char charAt = paramValue.charAt(pos);
                                    // Characters outside 0x80..0xFF are passed over. The first one
                                    // inside that range triggers the check of the whole string.
                                    if ('\u0080' > charAt || charAt >= '\u0100') {
                                        pos++;
                                        continue;
                                    }
                                    for (int k = 0; k < paramValue.length(); k++) {
                                        if (paramValue.charAt(k) > '\u00ff') {
                                            // Any char above 0xFF means the text is not plain
                                            // bytes, and the raw value is kept.
                                            break singleByteText;
                                        }
                                    }
                                    // For example, "Ã©" is the bytes 0xC3 0xA9, which decode as
                                    // UTF-8 to "é".
                                    byte[] rawBytes = paramValue.getBytes(StandardCharsets.ISO_8859_1);
                                    Object redecoded;
                                    try {
                                        redecoded = DownloadUtils.decodeBytes(rawBytes, StandardCharsets.UTF_8);
                                    } catch (Throwable th4) {
                                        redecoded = new kotlin.Result.Failure(th4);
                                    }
                                    if (redecoded instanceof kotlin.Result.Failure) {
                                        redecoded = null;
                                    }
                                    plainFilenameValue = (String) redecoded;
                                    if (plainFilenameValue != null) {
                                        break;
                                    }
                                }
                            }
                            // Reached when no char lies in 0x80..0xFF or the UTF-8 decode fails,
                            // so the raw value is used.
                            plainFilenameValue = paramValue;
                            break;
                        }
                    }
                }
            }
            // A name from filename* always wins over one from filename.
            if (decodedSuggestedFilename == null) {
                decodedSuggestedFilename = plainFilenameValue;
            }
            if (decodedSuggestedFilename != null) {
                String trimmed = StringUtils.trim(decodedSuggestedFilename).toString();
                if (trimmed != null) {
                    // Only the text after the last '/' and then after the last '\' is kept.
                    // "a/b\c.txt" becomes "b\c.txt" and then "c.txt".
                    String afterSlash = StringUtils.substringAfterLast(trimmed, '/', trimmed);
                    headerName = StringUtils.substringAfterLast(afterSlash, '\\', afterSlash);
                    if (StringUtils.isBlank(headerName)) {
                        headerName = null;
                    }
                } else {
                    headerName = null;
                }
            } else {
                headerName = null;
            }
        } else {
            headerName = null;
        }
        String sanitizedHeaderName;
        // Each candidate is sanitized, and an empty result counts as no name.
        if (headerName == null || (sanitizedHeaderName = DownloadUtils.sanitizeFileName(headerName)) == null || sanitizedHeaderName.length() <= 0) {
            sanitizedHeaderName = null;
        }
        String sanitizedSuggestion;
        if (str == null || (sanitizedSuggestion = DownloadUtils.sanitizeFileName(str)) == null || sanitizedSuggestion.length() <= 0) {
            sanitizedSuggestion = null;
        }
        String extensionSuffix = "";
        String urlName;
        if (url != null) {
            Locale locale2 = Locale.ROOT;
            String lowerUrl = StringHelper.toLowerCase(locale2, url, locale2);
            String urlFilename;
            // data:, blob: and javascript: URLs give no URL-based name. The prefix test uses the
            // lowercased copy, while the original url is cut below.
            if (!kotlin.text.StringsKt.startsWith(lowerUrl, "data:", false) && !kotlin.text.StringsKt.startsWith(lowerUrl, "blob:", false) && !kotlin.text.StringsKt.startsWith(lowerUrl, "javascript:", false)) {
                String path = StringUtils.substringBefore(StringUtils.substringBefore(url, '#'), '?');
                int schemeEnd = StringUtils.indexOf(path, "://", 0, false, 6);
                if (schemeEnd >= 0) {
                    schemeEnd += 3;
                    int pathStart = StringUtils.indexOfChar(path, '/', schemeEnd, 4);
                    if (pathStart < 0) {
                        path = "";
                    } else {
                        path = path.substring(pathStart);
                    }
                }
                urlFilename = StringUtils.substringAfterLast(path, '/', path);
                if (urlFilename.length() != 0) {
                    // If percent decoding yields null, the still-encoded segment is used.
                    String decodedUrlFilename = DownloadUtils.percentDecodeToString(urlFilename);
                    if (decodedUrlFilename != null) {
                        urlFilename = decodedUrlFilename;
                    }
                } else {
                    urlFilename = null;
                }
            } else {
                urlFilename = null;
            }
            if (urlFilename != null) {
                urlName = DownloadUtils.sanitizeFileName(urlFilename);
                if (urlName == null || urlName.length() <= 0) {
                    urlName = null;
                }
            } else {
                urlName = null;
            }
        } else {
            urlName = null;
        }
        String fileName;
        // The order of preference is header name, suggested name, URL name, then the literal
        // "download".
        if (sanitizedHeaderName == null) {
            if (sanitizedSuggestion == null) {
                if (urlName == null) {
                    fileName = "download";
                } else {
                    fileName = urlName;
                }
            } else {
                fileName = sanitizedSuggestion;
            }
        } else {
            fileName = sanitizedHeaderName;
        }
        // z is true only for a name taken from the URL alone. Only such a name may have its
        // existing extension replaced below.
        boolean z = sanitizedHeaderName == null && sanitizedSuggestion == null && urlName != null;
        String baseMimeType;
        String normalizedMimeType;
        if (mimeType != null && (baseMimeType = StringUtils.trim(StringUtils.substringBefore(mimeType, ';')).toString()) != null) {
            Locale locale3 = Locale.ROOT;
            normalizedMimeType = StringHelper.toLowerCase(locale3, baseMimeType, locale3);
        } else {
            normalizedMimeType = null;
        }
        // Parameters after ';' are dropped and the type is lowercased. An empty type, a type
        // without '/' and a type in binaryMimeTypes give no extension.
        if (normalizedMimeType == null || normalizedMimeType.length() == 0 || binaryMimeTypes.contains(normalizedMimeType) || !StringUtils.containsChar(normalizedMimeType, '/')) {
            normalizedMimeType = null;
        }
        String currentExtension = DownloadUtils.getFileExtension(fileName);
        String mimeExtension;
        if (normalizedMimeType != null) {
            String extension;
            // text/plain and text/html get fixed extensions without asking MimeTypeMap.
            if (normalizedMimeType.equals("text/plain")) {
                extension = "txt";
            } else if (normalizedMimeType.equals("text/html")) {
                extension = "html";
            } else {
                extension = singleton.getExtensionFromMimeType(normalizedMimeType);
            }
            if (extension != null) {
                Locale locale4 = Locale.ROOT;
                mimeExtension = StringHelper.toLowerCase(locale4, extension, locale4);
            } else {
                mimeExtension = null;
            }
        } else {
            mimeExtension = null;
        }
        if (mimeExtension != null && mimeExtension.length() != 0) {
            // A name without an extension always gains one. "report" with application/pdf becomes
            // "report.pdf" when MimeTypeMap maps that type to pdf.
            if (currentExtension == null) {
                fileName = fileName + "." + mimeExtension;
            } else if (z) {
                Set scriptExtensions = DownloadUtils.scriptExtensions;
                Locale locale5 = Locale.ROOT;
                String strLowerCase = currentExtension.toLowerCase(locale5);
                if (scriptExtensions.contains(strLowerCase)) {
                    String strLowerCase2 = currentExtension.toLowerCase(locale5);
                    if (!ObjectUtils.areEqual(singleton.getMimeTypeFromExtension(strLowerCase2), normalizedMimeType)) {
                        // Only the extension text is cut off, so the dot before it stays and the
                        // new extension follows it.
                        String strSubstring = fileName.substring(0, fileName.length() - currentExtension.length());
                        fileName = strSubstring.concat(mimeExtension);
                    }
                }
            }
        }
        // keep the name within 240 bytes, cutting the base name and keeping the extension
        byte[] nameBytes = fileName.getBytes(StandardCharsets.UTF_8);
        // The limit is measured in bytes of StandardCharsets.UTF_8, not chars, so multi-byte names are cut earlier.
        if (nameBytes.length > 240) {
            String extension2 = DownloadUtils.getFileExtension(fileName);
            if (extension2 != null) {
                // The extension is kept whole and only the base name shrinks. If the extension
                // alone is over the limit, the base empties and the result is just the dot and
                // extension.
                extensionSuffix = ".".concat(extension2);
            }
            String baseName = fileName.substring(0, fileName.length() - extensionSuffix.length());
            while (baseName.length() > 0) {
                byte[] candidateBytes = baseName.concat(extensionSuffix).getBytes(StandardCharsets.UTF_8);
                if (candidateBytes.length <= 240) {
                    break;
                }
                // One char is dropped per pass, and a high surrogate left at the end is dropped
                // too, so a surrogate pair is never split.
                baseName = baseName.substring(0, baseName.length() - 1);
                if (baseName.length() > 0 && Character.isHighSurrogate(StringUtils.lastChar(baseName))) {
                    baseName = baseName.substring(0, baseName.length() - 1);
                }
            }
            // Trailing whitespace exposed by the cut is removed before the extension is put back.
            return StringUtils.trimEnd(baseName).toString() + extensionSuffix;
        }
        return fileName;
    }

    public static final void startDataUrlDownload(Context context, String url, String str, String str2, long j, String str3, LinkedHashMap headers, DownloadTaskBase downloadTaskBase) {
        if (URLUtil.isDataUrl(url)) {
            ActionModeOwner dataUrl = ClampUtils.parseDataUrl(url);
            String str4;
            if (dataUrl != null) {
                str4 = (String) dataUrl.mimeType;
            } else {
                str4 = MimeUtils.guessMimeType(url, "*/*");
            }
            // Only the suggested name str3 and the MIME type feed this name, so the result is
            // str3's sanitized form or "download", plus any MIME extension.
            String attachmentOrGeneratedFilename = guessFileName(null, str3, null, str4);
            downloadTaskBase.startDownload(attachmentOrGeneratedFilename, MimeUtils.resolveMimeType(attachmentOrGeneratedFilename, str4), dataUrl != null ? ((byte[]) dataUrl.data).length : j, false);
            return;
        }
        // Every other URL goes to a DownloadFilenameResolver with all inputs, run on a dispatcher
        // made from the single-thread executor. This method returns without waiting for it.
        AnalyticsLogger.launch(AppDispatchers.scope, kotlinx.coroutines.ExecutorsKt.from(AppDispatchers.singleThread), new DownloadFilenameResolver(str, str2, j, url, headers, str3, context, downloadTaskBase, null), 2);
    }
}
