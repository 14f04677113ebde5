/*
 * Turns storage locations into readable slash-joined paths for display: raw file paths,
 * document-provider URIs and the saved custom download folder. Raw paths and external-storage
 * document ids are split into a volume id and segments, and resolveVolumePath swaps the id for the
 * storage volume's description where one is found before joinPath joins the parts.
 * Download-provider URIs and other providers fall back to fixed folder names, the provider's label
 * and the document's display name. Errors inside the lookups are caught and give null instead of
 * being thrown.
 */
package com.jp.adblock.obfuscated;

import android.content.Context;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;

import java.util.ArrayList;
import java.util.List;
import kotlin.Result;

public abstract class PathFormatter {
    /**
     * Matches the primary shared-storage root at the start of a path, in its emulated per-user,
     * sdcard and mnt/sdcard forms, ending at a slash or at end of input; the matched range is cut
     * off to leave the relative part.
     */
    public static final RegexPattern EXTERNAL_STORAGE_PATTERN = new RegexPattern("^/(?:storage/emulated/\\d+|sdcard|mnt/sdcard)(?:/|$)");
    /**
     * Matches any /storage/<name> root and captures the name as group 1, which is used as the
     * volume id; resolvePath tries it only after the primary pattern, so /storage/emulated paths
     * are taken by the first pattern.
     */
    public static final RegexPattern EMPTY_PATTERN = new RegexPattern("^/storage/([^/]+)(?:/|$)");

    public static final RegexPattern PATTERN = EXTERNAL_STORAGE_PATTERN;

    // Other names callers use for the functions below.
    public static String getDefault() {
        return getDefaultDownloadPath();
    }

    public static String rootLabel() {
        return getDefaultDownloadPath();
    }

    public static String defaultText() {
        return getDefaultDownloadPath();
    }

    public static String format(String volume, List pathSegments) {
        return joinPath(volume, pathSegments);
    }

    public static String describe(String volume, List pathSegments) {
        return joinPath(volume, pathSegments);
    }

    public static String formatPath(Context context, String volume, List pathSegments) {
        return resolveVolumePath(context, volume, pathSegments);
    }

    public static String formatStoragePath(Context context, String volume, List pathSegments) {
        return resolveVolumePath(context, volume, pathSegments);
    }

    public static String formatAbsolutePath(Context context, String path) {
        return resolvePath(context, path);
    }

    /**
     * Splits the fixed relative folder string on '/' and joins it with no volume; joinPath drops
     * the empty piece after the trailing slash, so the result has no trailing slash.
     */
    public static final String getDefaultDownloadPath() {
        return joinPath(null, StringUtils.split("Download/OH/", new char[]{'/'}, 6));
    }

    /**
     * Builds volume/seg/seg, leaving out a null or empty volume and skipping empty segments; for
     * example, volume "SD card" with ["", "Music", "a"] gives "SD card/Music/a".
     */
    public static String joinPath(String volume, List pathSegments) {
        List segments = ListUtils.listOfNotNull(volume == null || volume.length() <= 0 ? null : volume);

        List cleaned = new ArrayList<>();
        for (Object segment : pathSegments) {
            if (((String) segment).length() > 0) {
                cleaned.add(segment);
            }
        }

        return CollectionUtils2.joinToString(CollectionUtils2.plus(segments, cleaned), "/", null, null, null, 62);
    }

    /**
     * Asks DocumentFile for the name of a tree or single-document URI. Any throwable is caught,
     * including one from calling getName on a null DocumentFile, and a failed, null or blank name
     * all give null.
     */
    public static String getDisplayNameOrNull(Context context, Uri uri, boolean isTree) {
        Object result;
        try {
            result = (isTree ? androidx.documentfile.provider.DocumentFile.fromTreeUri(context, uri) : androidx.documentfile.provider.DocumentFile.fromSingleUri(context, uri)).getName();
        } catch (Throwable e) {
            result = new Result.Failure(e);
        }

        String displayName = (String) (result instanceof Result.Failure ? null : result);
        if (displayName != null && !StringUtils.isBlank(displayName)) {
            return displayName;
        } else {
            return null;
        }
    }

    /**
     * Prefixes the segments with the matching StorageVolume's description in place of the volume
     * id. Other ids are matched case-insensitively against volume UUIDs, and a missing match, a
     * blank description or any error falls back to the raw id. For example, ("primary",
     * [Download]) gives "Download", while ("primary", []) gives the primary volume's description.
     */
    public static String resolveVolumePath(Context context, String volume, List pathSegments) {
        Iterable emptyVolumes = kotlin.collections.EmptyList.INSTANCE;
        ArrayList segments = CollectionUtils2.plus(pathSegments, emptyVolumes);
        String resolved = null;

        // The primary volume is only named when there is no path below it
        if (!volume.equals("primary") || segments.isEmpty()) {
            Object description;
            try {
                StorageManager sm = context.getSystemService(StorageManager.class);
                Iterable storageVolumes = null;
                if (sm != null) {
                    storageVolumes = sm.getStorageVolumes();
                }
                // Without a StorageManager there is nothing to search, so matched stays null and
                // the raw volume id is used.
                if (storageVolumes == null) {
                    storageVolumes = emptyVolumes;
                }

                StorageVolume matched = null;
                boolean isPrimary = volume.equals("primary");
                for (Object item : storageVolumes) {
                    StorageVolume storageVolume = (StorageVolume) item;
                    if (isPrimary) {
                        if (storageVolume.isPrimary()) {
                            matched = storageVolume;
                            break;
                        }
                    } else if (volume.equalsIgnoreCase(storageVolume.getUuid())) {
                        matched = storageVolume;
                        break;
                    }
                }

                if (matched != null) {
                    description = matched.getDescription(context);
                } else {
                    description = null;
                }
            } catch (Throwable th) {
                description = new Result.Failure(th);
            }

            String displayName = (String) (description instanceof Result.Failure ? null : description);
            if (displayName == null || StringUtils.isBlank(displayName)) {
                resolved = volume;
            } else {
                resolved = displayName;
            }
        }

        return joinPath(resolved, segments);
    }

    /**
     * Splits an absolute path into a volume and segments: paths under the primary root map to
     * "primary", other /storage/<name> paths map to that name, and anything else returns null. For
     * example, /storage/emulated/0/Download/x.pdf becomes primary with [Download, x.pdf], and
     * /storage/ABCD-1234/Music becomes ABCD-1234 with [Music].
     */
    public static final String resolvePath(Context context, String path) {
        RegexMatchResult storageMatch = RegexPattern.matchFirst(EXTERNAL_STORAGE_PATTERN, path);
        if (storageMatch != null) {
            // getLast is the index of the last matched character, so adding 1 starts the remainder
            // right after the root and its optional slash.
            String remainder = path.substring(storageMatch.getRange().getLast() + 1);
            List parts = StringUtils.split(remainder, new char[]{'/'}, 6);
            List cleaned = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    cleaned.add(part);
                }
            }
            return resolveVolumePath(context, "primary", cleaned);
        }

        RegexMatchResult volumeMatch = RegexPattern.matchFirst(EMPTY_PATTERN, path);
        if (volumeMatch != null) {
            String volume = (String) ((MatchGroups) volumeMatch.getGroupValues()).get(1);
            String remainder = path.substring(volumeMatch.getRange().getLast() + 1);
            List parts = StringUtils.split(remainder, new char[]{'/'}, 6);
            List cleaned = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    cleaned.add(part);
                }
            }
            return resolveVolumePath(context, volume, cleaned);
        }

        return null;
    }

    /**
     * Derives a display path from a document URI according to its authority; the whole lookup runs
     * in one try, so any throwable yields null.
     */
    public static final String getPathFromUri(Context context, Uri uri) {
        Object result;
        resolve: {
            try {
                boolean isTree = DocumentsContract.isTreeUri(uri);
                String documentId;
                if (isTree) {
                    documentId = DocumentsContract.getTreeDocumentId(uri);
                } else {
                    documentId = DocumentsContract.getDocumentId(uri);
                }

                String authority = uri.getAuthority();
                if (authority != null) {
                    int authorityHash = authority.hashCode();
                    if (authorityHash != 320699453) {
                        if (authorityHash == 596745902 && authority.equals("com.android.externalstorage.documents")) {
                            // External-storage ids have the form volume:relative. The home volume
                            // maps to primary under Documents/, so home:Notes becomes primary with
                            // Documents/Notes; other ids are split at the first colon, so
                            // primary:Download/a becomes primary with [Download, a].
                            String prefix = StringUtils.substringBefore(documentId, ':');
                            ObjectPair volumeAndPath;
                            if (prefix.equals("home")) {
                                String relative = "Documents/".concat(StringUtils.substringAfter(documentId, ':', documentId));
                                volumeAndPath = new ObjectPair("primary", relative);
                            } else {
                                String relative = StringUtils.substringAfter(documentId, ':', "");
                                volumeAndPath = new ObjectPair(prefix, relative);
                            }

                            String volume = (String) volumeAndPath.first;
                            List pathSegments = StringUtils.split((String) volumeAndPath.second, new char[]{'/'}, 6);
                            List cleaned = new ArrayList<>();
                            for (Object segment : pathSegments) {
                                if (((String) segment).length() > 0) {
                                    cleaned.add(segment);
                                }
                            }
                            result = resolveVolumePath(context, volume, cleaned);
                            break resolve;
                        }
                    } else if (authority.equals("com.android.providers.downloads.documents")) {
                        // The downloads root itself shows as Download.
                        if (ObjectUtils.areEqual(documentId, "downloads")) {
                            result = "Download";
                            break resolve;
                        }
                        // raw: ids carry a filesystem path, which is formatted through resolvePath
                        // when it lies under a known storage root and shown unchanged otherwise.
                        if (StringExtensionsKt.startsWith(documentId, "raw:", false)) {
                            result = resolvePath(context, StringUtils.removePrefix(documentId, "raw:"));
                            if (result == null) {
                                result = StringUtils.removePrefix(documentId, "raw:");
                            }
                            break resolve;
                        }
                        // Other download documents show as Download/<display name>, or just
                        // Download when the name can't be read.
                        result = joinPath(null, ArrayUtils.filterNotNull(new String[]{"Download", getDisplayNameOrNull(context, uri, isTree)}));
                        break resolve;
                    }
                }

                // Any other authority shows as the provider's label followed by the document name,
                // each left out when missing or blank; if both are missing the joined string is
                // empty and null is returned.
                PackageManager packageManager = context.getPackageManager();
                String providerAuthority = uri.getAuthority();
                if (providerAuthority == null) {
                    return null;
                }

                PackageItemInfo providerInfo = packageManager.resolveContentProvider(providerAuthority, 0);
                String providerName = null;
                if (providerInfo != null) {
                    CharSequence label = providerInfo.loadLabel(context.getPackageManager());
                    if (label != null) {
                        String labelStr = label.toString();
                        if (labelStr != null && !StringUtils.isBlank(labelStr)) {
                            providerName = labelStr;
                        }
                    }
                }
                String joined = CollectionUtils2.joinToString(ArrayUtils.filterNotNull(new String[]{providerName, getDisplayNameOrNull(context, uri, isTree)}), "/", null, null, null, 62);
                result = joined;
                if (joined.length() == 0) {
                    result = null;
                }
            } catch (Throwable th) {
                result = new Result.Failure(th);
            }
        }

        return (String) (result instanceof Result.Failure ? null : result);
    }

    /**
     * The custom download folder as a path to show, or null when downloads go to the default
     * folder or the folder's path can't be read from its URI.
     */
    public static String customDownloadFolder(Context context) {
        String location = com.jp.commons.preference.MyPrefMgr.getCustomDownloadFolderLocation();
        // Besides the preference being on, a stored URI string that is empty also counts as no
        // custom folder.
        if (!com.jp.commons.preference.MyPrefMgr.isUseCustomDownloadFolder() || location == null || location.isEmpty()) {
            return null;
        }
        return getPathFromUri(context, Uri.parse(location));
    }
}
