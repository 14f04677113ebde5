/*
 * Sorts a file into PDF, image or text, or null when it will not classify it. The name-derived
 * value is checked first and the MIME type only after that. SVG and HTML families give null by
 * name, and HTML or SVG MIME types also give null.
 */
package com.jp.adblock.obfuscated;

import java.util.Locale;

public final class FileTypeDetector {
    public static FileKind detectFileType(String fileName, String mimeType) {
                String ext = StringUtils.replaceChar(fileName, '.', "");
        Locale rootLocale = Locale.ROOT;
// Locale.ROOT keeps the lowercasing the same on every device locale, for example under Turkish
// dotless-i rules.
String ext2 = ext.toLowerCase(rootLocale);
        String mimeLower;
if (ext2.equals("pdf")) {
            return FileKind.PDF;
        }
if (ext2.equals("svg") || ext2.equals("svgz") || ext2.equals("html") || ext2.equals("htm") || ext2.equals("xhtml") || ext2.equals("mht") || ext2.equals("mhtml")) {
            return null;
        }
// Members of IMAGE_EXTENSIONS skip every MIME check and return IMAGE at the end.
if (!FileKind.IMAGE_EXTENSIONS.contains(ext2)) {
            if (FileKind.TEXT_EXTENSIONS.contains(ext2)) {
                return FileKind.TEXT;
            }
if (mimeType != null) {
                String lowerCase = mimeType.toLowerCase(rootLocale);
                                // Parameters after ';' are dropped and the rest is trimmed. For
                                // example, "Text/Plain; charset=UTF-8" becomes "text/plain", which
                                // is classified as TEXT.
                                mimeLower = StringUtils.trim(StringUtils.substringBefore(lowerCase, ';')).toString();
            } else {
                mimeLower = null;
            }
if (mimeLower == null) {
                mimeLower = "";
            }
if (mimeLower.equals("application/pdf")) {
                return FileKind.PDF;
            }
if (kotlin.text.StringsKt.startsWith(mimeLower, "image/", false) && !kotlin.text.StringsKt.startsWith(mimeLower, "image/svg", false)) {
                return FileKind.IMAGE;
            }
if (mimeLower.equals("text/html")) {
                return null;
            }
// A null or empty MIME type reaches this test as "" and returns null.
if (!kotlin.text.StringsKt.startsWith(mimeLower, "text/", false) && !FileKind.TEXT_MIME_TYPES.contains(mimeLower)) {
                return null;
            }
return FileKind.TEXT;
        }
return FileKind.IMAGE;
    }
}
