/*
 * Turns a JSON description of media found on a page into a list of ImageEntry records with one
 * entry per URL. parseMediaJson unwraps the JSON, builds one MediaSource per array object and
 * passes them to buildMediaList. buildMediaList drops pages and items that MediaDomainFilter
 * refuses, and classifies each URL by its declared kind, its data-URI mime type or its file
 * extension. It then filters out empty SVGs and tiny images and merges entries that share a URL.
 * The extension sets and regex patterns are shared static tables that the classifiers read.
 */
package com.jp.adblock.obfuscated;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import kotlin.collections.EmptyList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import kotlin.text.Charsets;
import kotlin.text.RegexOption;

public final class ResourceExtractor {
    public static final ResourceExtractor INSTANCE = new ResourceExtractor();
    /**
     * mediaTypeFromExtension checks these sets in the order image, video, audio, document, other;
     * the first set that holds the extension decides the type.
     */
    public static final Set IMAGE_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{"jpg", "jpeg", "jpe", "jfif",
            "png", "gif", "webp", "bmp", "heic", "heif", "avif", "svg", "ico", "tif", "tiff", "jxl"});
    public static final Set VIDEO_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{"mp4", "m4v", "webm", "mkv", "mov",
            "3gp", "avi", "wmv", "flv", "ogv", "mpg", "mpeg"});
    public static final Set AUDIO_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{"mp3", "m4a", "aac", "ogg", "oga",
            "opus", "wav", "flac", "amr", "mid", "midi", "wma"});
    public static final Set DOCUMENT_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{"pdf", "doc", "docx",
            "odt", "rtf", "txt", "md", "csv", "xls", "xlsx", "ods", "ppt", "pptx", "odp",
            "epub", "pages", "numbers", "key"});
    public static final Set OTHER_EXTENSIONS = SetOps.setOfOrEmpty(new String[]{"zip", "rar", "7z", "tar",
            "gz", "tgz", "bz2", "xz", "zst", "iso", "apk", "apks", "xapk", "exe",
            "msi", "dmg", "deb", "rpm", "ics", "vcf"});
    public static final RegexPattern WHITESPACE_PATTERN = new RegexPattern("\\s+");
    // Strips the XML prolog, comments, doctype, title/desc/metadata elements, svg tags and whitespace;
    // an SVG that reduces to nothing has no drawable content
    public static final RegexPattern STRIP_PATTERN = new RegexPattern(
            "<\\?xml[^>]*\\?>|<!--.*?-->|<!DOCTYPE[^>]*>|<(title|desc|metadata)\\b[^>]*>.*?</\\1\\s*>|</?svg\\b[^>]*>|\\s+",
            SetOps.setOfOrEmpty(new RegexOption[]{RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL})
    );
    public static final LazyValue parserCache;

    static {
        ConfigSupplier supplier = new ConfigSupplier((byte) 28);
        parserCache = new LazyValue(supplier);
    }

    public static List parseMediaJson(String json, String pageUrl) throws JSONException {
        List list = EmptyList.INSTANCE;
        // Null, empty and the literal text null all give an empty list without any parsing.
        if (json == null || json.length() == 0 || json.equals("null")) {
            return list;
        }
        Object value = new JSONTokener(json).nextValue();
        // The top-level value must be a JSON string whose content is itself the array text, such
        // as a quoted "[{...}]". An object, array or number at the top level gives an empty list.
        String inner = value instanceof String ? (String) value : null;
        if (inner == null) {
            return list;
        }
        JSONArray array = new JSONArray(inner);
        ArrayList sources = new ArrayList(array.length());
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Elements that are not objects are skipped. Through the opt getters, missing string
            // keys read as empty strings and missing numbers as 0, and ok counts as loaded only
            // when it is exactly 1.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                sources.add(new MediaSource(
                        Objects.requireNonNull(item.optString("t")),
                        Objects.requireNonNull(item.optString("u")),
                        Objects.requireNonNull(item.optString("l")),
                        Objects.requireNonNull(item.optString("n")),
                        item.optInt("w"),
                        item.optInt("h"),
                        item.optInt("ok") == 1,
                        item.optInt("d"),
                        Objects.requireNonNull(item.optString("p"))));
            }
        }
        return buildMediaList(pageUrl, sources);
    }

    public static List buildMediaList(String pageUrl, ArrayList entries) {
        List blockMediaUrlList = MediaDomainFilter.mediaDomains;
        // Pages on a host whose media is never offered for saving get no list.
        if (MediaDomainFilter.matches(MediaDomainFilter.hostOf(pageUrl), MediaDomainFilter.blockedHosts)) {
            return EmptyList.INSTANCE;
        }
        // Keyed by URL, so duplicates merge while the first-seen order is kept.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj : entries) {
            MediaSource mediaSource = (MediaSource) obj;
            String name = mediaSource.name;
            ImageEntry imageEntry = null;
            int height = mediaSource.height;
            int width = mediaSource.width;
            String kind = mediaSource.type;
            String url = StringUtils.trim(mediaSource.url).toString();
            boolean isDataUri = StringExtensionsKt.startsWith(url, "data:", true);
            if (isDataUri || StringExtensionsKt.startsWith(url, "http://", true) || StringExtensionsKt.startsWith(url, "https://", true)) {
                String extension = isDataUri ? "" : extractExtension(url);
                ImageType mediaType;
                switch (kind) {
                    case "poster":
                    case "meta-img":
                    case "bg":
                    case "img":
                        mediaType = ImageType.IMAGE;
                        break;
                    case "audio":
                        mediaType = ImageType.AUDIO;
                        break;
                    case "video":
                        mediaType = ImageType.VIDEO;
                        break;
                    case "meta-video":
                    // These kinds are typed from the URL. A meta-video keeps only a VIDEO result,
                    // while a link keeps any type. A link with no known type but a non-blank name
                    // becomes OTHER, unless it is a data URI. Example: a meta-video whose
                    // extension is jpg is typed IMAGE and then dropped, and a link named Report
                    // with no known extension becomes OTHER.
                    case "link":
                        if (isDataUri) {
                            mediaType = mediaTypeFromDataUri(url);
                        } else {
                            mediaType = mediaTypeFromExtension(extension);
                        }
                        // Only links keep types other than video
                        if (mediaType != null && !kind.equals("link") && mediaType != ImageType.VIDEO) {
                            mediaType = null;
                        }
                        if (mediaType == null && kind.equals("link") && !StringUtils.isBlank(name) && !isDataUri) {
                            mediaType = ImageType.OTHER;
                        }
                        break;
                    default:
                        mediaType = null;
                        break;
                }
                if (mediaType != null) {
                    // The size rule below applies only to loaded images with both sides positive.
                    // Such an image is kept when its longer side is at least 40 and its shorter
                    // side at least 8. So 1x1 and 300x6 are dropped, 40x8 is kept, and a 1x1 that
                    // is not loaded passes.
                    boolean rejected = false;
                    // A data URI must carry a mime type of the same type its kind was given, so an
                    // img item that holds data:text/plain is rejected. Data URIs of at most 4096
                    // characters are decoded, and an SVG that contains <svg but strips to nothing
                    // is rejected too.
                    if (isDataUri) {
                        if (mediaTypeFromDataUri(url) != mediaType) {
                            rejected = true;
                        } else if (url.length() <= 4096) {
                            ActionModeOwner decoded = ClampUtils.decodeDataUri(url);
                            if (decoded != null && ((String) decoded.mimeType).equals("image/svg+xml")) {
                                String svg = new String((byte[]) decoded.data, Charsets.UTF_8);
                                if (StringUtils.containsIgnoreCase(svg, "<svg", true) && STRIP_PATTERN.replaceAllText(svg, "").length() == 0) {
                                    rejected = true;
                                }
                            }
                        }
                    }
                    // Skips tiny loaded images such as tracking pixels and spacers
                    if (!rejected && (mediaType != ImageType.IMAGE || !mediaSource.loaded || width <= 0 || height <= 0
                            || Math.max(width, height) >= 40 && Math.min(width, height) >= 8)) {
                        // Runs of whitespace in the label collapse to one space, and label and
                        // name are cut to 200 characters. Negative sizes and durations become 0,
                        // and a poster is kept only for videos whose poster starts with http in
                        // any case.
                        String label = StringUtils.truncate(200, WHITESPACE_PATTERN.replaceAllText(StringUtils.trim(mediaSource.label).toString(), " "));
                        String trimmedName = StringUtils.truncate(200, StringUtils.trim(name).toString());
                        int duration = mediaSource.duration;
                        String poster = StringUtils.trim(mediaSource.poster).toString();
                        imageEntry = new ImageEntry(url, mediaType, label, trimmedName,
                                width < 0 ? 0 : width, height < 0 ? 0 : height, mediaSource.loaded,
                                duration < 0 ? 0 : duration,
                                (mediaType == ImageType.VIDEO && StringExtensionsKt.startsWith(poster, "http", true)) ? poster : null);
                    }
                }
            }
            if (imageEntry != null) {
                String posterUrl = imageEntry.poster;
                String entryUrl = imageEntry.url;
                List list = MediaDomainFilter.mediaDomains;
                // An entry is kept only when MediaDomainFilter.shouldApplyBlocking returns true
                // for its URL and, if it has a poster, also for that poster checked as an image.
                if (MediaDomainFilter.shouldApplyBlocking(entryUrl, imageEntry.type, pageUrl) && (posterUrl == null || MediaDomainFilter.shouldApplyBlocking(posterUrl, ImageType.IMAGE, pageUrl))) {
                    ImageEntry existing = (ImageEntry) linkedHashMap.get(entryUrl);
                    // A merge keeps the first entry's URL and type. Its empty label or name, zero
                    // size or duration and null poster are filled from the newer entry, and loaded
                    // is true if either was. Example: an img seen first at 0x0 and later at
                    // 640x480 with the label Cat ends as 640x480 Cat.
                    if (existing != null) {
                        imageEntry = new ImageEntry(
                                existing.url,
                                existing.type,
                                existing.label.length() == 0 ? imageEntry.label : existing.label,
                                existing.name.length() == 0 ? imageEntry.name : existing.name,
                                existing.width > 0 ? existing.width : imageEntry.width,
                                existing.height > 0 ? existing.height : imageEntry.height,
                                existing.loaded || imageEntry.loaded,
                                existing.duration > 0 ? existing.duration : imageEntry.duration,
                                existing.poster == null ? posterUrl : existing.poster
                        );
                    }
                    linkedHashMap.put(entryUrl, imageEntry);
                    // Collection stops once the map holds 3000 distinct URLs; merges into an
                    // existing key do not grow the map.
                    if (linkedHashMap.size() >= 3000) {
                        break;
                    }
                }
            }
        }
        Collection collectionValues = linkedHashMap.values();
        collectionValues.getClass();
        return CollectionUtils2.toList(collectionValues);
    }

    /**
     * Drops the fragment and the query, then takes the text after the last dot of the final path
     * segment, lowercased. It returns an empty string when there is no dot or the dot is the first
     * or last character. Example: photo.JPG gives jpg, while .hidden and name. give an empty
     * string.
     */
    public static String extractExtension(String str) {
        str.getClass();
        String path = StringUtils.replaceAfter(StringUtils.replaceString(StringUtils.substringBefore(StringUtils.substringBefore(str, '#'), '?'), "://", ""), '/', "");
        String fileName = StringUtils.substringAfterLast(path, '/', path);
        int dot = fileName.lastIndexOf('.');
        if (dot <= 0 || dot == fileName.length() - 1) {
            return "";
        }
        String extension = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        extension.getClass();
        return extension;
    }

    public static ImageType mediaTypeFromDataUri(String str) {
        // substring(5) skips the data: prefix, so callers must pass a data URI. The mime type is
        // the text before the first comma and then before any semicolon, trimmed and lowercased.
        // Example: data:image/png;base64,... gives image/png and so IMAGE, while data:,hi gives an
        // empty type and null.
        String mime = StringUtils.trim(StringUtils.substringBefore(StringUtils.substringBefore(str.substring(5), ','), ';')).toString().toLowerCase(Locale.ROOT);
        mime.getClass();
        if (StringExtensionsKt.startsWith(mime, "image/", false)) {
            return ImageType.IMAGE;
        }
        if (StringExtensionsKt.startsWith(mime, "video/", false)) {
            return ImageType.VIDEO;
        }
        if (StringExtensionsKt.startsWith(mime, "audio/", false)) {
            return ImageType.AUDIO;
        }
        // Among other mime types, only PDF, types starting with text/plain and CSV count as
        // documents.
        if (mime.equals("application/pdf") || StringExtensionsKt.startsWith(mime, "text/plain", false) || mime.equals("text/csv")) {
            return ImageType.DOCUMENT;
        }
        return null;
    }

    public static ImageType mediaTypeFromExtension(String str) {
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (IMAGE_EXTENSIONS.contains(lowerCase)) {
            return ImageType.IMAGE;
        }
        if (VIDEO_EXTENSIONS.contains(lowerCase)) {
            return ImageType.VIDEO;
        }
        if (AUDIO_EXTENSIONS.contains(lowerCase)) {
            return ImageType.AUDIO;
        }
        if (DOCUMENT_EXTENSIONS.contains(lowerCase)) {
            return ImageType.DOCUMENT;
        }
        if (OTHER_EXTENSIONS.contains(lowerCase)) {
            return ImageType.OTHER;
        }
        return null;
    }
}
