/*
 * Provides a Kotlin Function1 whose invoke does one of many unrelated jobs chosen by kind:
 * trimming and checking strings, parsing and formatting tab-separated key and status lines,
 * copying a gradient with its colours as a list, turning bookmarks into page items, unpacking
 * pairs, MIME lookups, decoding charset-tagged encoded text, and reading rows of the requests
 * table into DownloadItem objects. The caller fixes the kind in the constructor and then calls
 * invoke, passing a value of the type that branch casts to; any other type throws
 * ClassCastException. Kinds 20 to 23 take a connection, prepare one statement, map every row and
 * close the statement before returning. Only kind is stored, so one instance can be invoked
 * repeatedly.
 */
package com.jp.adblock.obfuscated;

import android.webkit.MimeTypeMap;

import com.jp.commons.preference.MyPrefMgr;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// One class for many small functions; the kind picks which one runs.
public final class MatchReplacer implements Function1 {
    /**
     * Fixed at construction and read on every invoke call to choose the switch branch; a value
     * with no case of its own reaches the default branch.
     */
    public final byte kind;

    /**
     * Builds the function for one kind; no other state is created, so the instance can be reused
     * for any number of calls.
     */
    public MatchReplacer(byte kind) {
        this.kind = kind;
    }

    // The manager is not kept; only the kind matters.
    public MatchReplacer(DownloadDao manager, byte kind) {
        this.kind = kind;
    }

    /**
     * Reads every requests row whose _status equals 4 into a new list of DownloadItem objects, in
     * whatever order the database returns since the query has no ORDER BY; kind 23 uses it. The
     * statement is closed in the finally block even when converting a row throws.
     */
    private final Object queryRequestsInStatusFour(Object value) {
        SqlStatementParser connection = (SqlStatementParser) value;
        Resource statement = connection.prepare("SELECT * FROM requests WHERE _status = ?");
        try {
            // Parameter indexes start at 1, so this fills the single ? of the query with 4.
            statement.bindLong(1, 4L);
            // Each column position is looked up once before stepping and reused for every row, so
            // the per-row loop does no name lookups.
            int idColumn = UiHelpers.columnIndex(statement, "_id");
            int namespaceColumn = UiHelpers.columnIndex(statement, "_namespace");
            int urlColumn = UiHelpers.columnIndex(statement, "_url");
            int fileColumn = UiHelpers.columnIndex(statement, "_file");
            int groupColumn = UiHelpers.columnIndex(statement, "_group");
            int priorityColumn = UiHelpers.columnIndex(statement, "_priority");
            int headersColumn = UiHelpers.columnIndex(statement, "_headers");
            int writtenBytesColumn = UiHelpers.columnIndex(statement, "_written_bytes");
            int totalBytesColumn = UiHelpers.columnIndex(statement, "_total_bytes");
            int statusColumn = UiHelpers.columnIndex(statement, "_status");
            int errorColumn = UiHelpers.columnIndex(statement, "_error");
            int networkTypeColumn = UiHelpers.columnIndex(statement, "_network_type");
            int createdColumn = UiHelpers.columnIndex(statement, "_created");
            int tagColumn = UiHelpers.columnIndex(statement, "_tag");
            int enqueueActionColumn = UiHelpers.columnIndex(statement, "_enqueue_action");
            int identifierColumn = UiHelpers.columnIndex(statement, "_identifier");
            int downloadOnEnqueueColumn = UiHelpers.columnIndex(statement, "_download_on_enqueue");
            int extrasColumn = UiHelpers.columnIndex(statement, "_extras");
            int autoRetryMaxAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_max_attempts");
            int autoRetryAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_attempts");
            ArrayList downloads = new ArrayList();
            // The loop ends when step returns false; with no matching rows the empty list comes
            // back, never null.
            while (statement.step()) {
                DownloadItem downloadItem = new DownloadItem();
                // Integer columns are read as long and narrowed with an int cast, which keeps only
                // the low 32 bits of a value outside the int range.
                downloadItem.id = (int) statement.getLong(idColumn);
                downloadItem.setNamespace(statement.getText(namespaceColumn));
                downloadItem.setUrl(statement.getText(urlColumn));
                downloadItem.setFile(statement.getText(fileColumn));
                downloadItem.group = (int) statement.getLong(groupColumn);
                // Stored integer codes are turned back into typed values by the converters, e.g.
                // the _priority code through Codec.toPriority and the _status code through
                // Codec.toStatus.
                downloadItem.priority = Codec.toPriority((int) statement.getLong(priorityColumn));
                // Headers and extras are kept as JSON text in the table and rebuilt here into a
                // map and a wrapper object.
                downloadItem.headers = ReaderModeHelper.jsonToLinkedMap(statement.getText(headersColumn));
                downloadItem.writtenBytes = statement.getLong(writtenBytesColumn);
                downloadItem.totalBytes = statement.getLong(totalBytesColumn);
                downloadItem.status = Codec.toStatus((int) statement.getLong(statusColumn));
                downloadItem.error = ReaderModeHelper.errorForCode((int) statement.getLong(errorColumn));
                downloadItem.networkType = FetchNamespaceConfig.toNetworkType((int) statement.getLong(networkTypeColumn));
                downloadItem.created = statement.getLong(createdColumn);
                // Only _tag is checked for SQL NULL; a NULL tag stays null on the item instead of
                // being read as text.
                downloadItem.tag = statement.isNull(tagColumn) ? null : statement.getText(tagColumn);
                downloadItem.enqueueAction = DefaultSupplierFactory.toEnqueueAction((int) statement.getLong(enqueueActionColumn));
                downloadItem.identifier = statement.getLong(identifierColumn);
                // The flag is stored as an integer: any nonzero value gives true, 0 gives false.
                downloadItem.downloadOnEnqueue = (int) statement.getLong(downloadOnEnqueueColumn) != 0;
                downloadItem.extras = ReaderModeHelper.jsonToWrapper(statement.getText(extrasColumn));
                downloadItem.autoRetryMaxAttempts = (int) statement.getLong(autoRetryMaxAttemptsColumn);
                downloadItem.autoRetryAttempts = (int) statement.getLong(autoRetryAttemptsColumn);
                downloads.add(downloadItem);
            }
            return downloads;
        } finally {
            statement.close();
        }
    }

    @Override
    public final Object invoke(Object value) {
        // Each case casts value to the type it needs; kinds with no case of their own run the
        // default branch.
        switch (this.kind) {
            case 0:
                // Trims the string through StringSearch.trim and turns the result back into a
                // String.
                return StringSearch.trim((String) value).toString();
            case 2: {
                // Copies the gradient with its int colour array turned into a list of Integer
                // values.
                BackdropGradient gradient = (BackdropGradient) value;
                int[] colors = gradient.colors;
                int length = colors.length;
                List list;
                // Picks the list by size: no colours gives the shared empty list, one colour a
                // single-element list, two or more a new ArrayList in array order, e.g. {1, 2}
                // becomes [1, 2].
                if (length != 0) {
                    if (length != 1) {
                        ArrayList colorList = new ArrayList(colors.length);
                        list = colorList;
                        for (int color : colors) {
                            colorList.add(Integer.valueOf(color));
                        }
                    } else {
                        list = ListUtils.listOf(colors[0]);
                    }
                } else {
                    list = kotlin.collections.EmptyList.INSTANCE;
                }
                // The list is wrapped in MatchGroups and passed to BackdropGradient.copy together
                // with the fixed arguments 0, false, 0 and 14; whatever copy returns is the
                // result.
                return BackdropGradient.copy(gradient, new MatchGroups(list), 0, false, 0, 14);
            }
            case 3:
                // Works as a checked cast: a CoroutineDispatcher comes back unchanged, and any
                // other value, null included, gives null.
                return value instanceof CoroutineDispatcher ? (CoroutineDispatcher) value : null;
            case 4: {
                String id = (String) value;
                // Accepts identifiers of 1 to 256 characters: "" and a 257-character string both
                // give false, "abc" gives true.
                return id.length() > 0 && id.length() <= 256;
            }
            case 5: {
                String line = (String) value;
                // Splits the line on tab characters, with 6 as the last argument, and keeps the
                // parts only when exactly two come out; a line with no tab yields one part and is
                // rejected.
                List parts = StringSearch.split(line, new char[]{'\t'}, 6);
                if (parts.size() != 2) {
                    parts = null;
                }
                if (parts != null) {
                    String key = (String) parts.get(0);
                    String statusName = (String) parts.get(1);
                    // Walks the FilterListStatus constants and stops at the first whose name()
                    // equals the second field exactly; the comparison is case-sensitive, so a
                    // field naming no constant leaves status null.
                    EnumEntriesIterator iterator = new EnumEntriesIterator(FilterListStatus.entries, (byte) 0);
                    FilterListStatus status = null;
                    while (iterator.hasNext()) {
                        FilterListStatus candidate = (FilterListStatus) iterator.next();
                        if (Objects.equals(candidate.name(), statusName)) {
                            status = candidate;
                            break;
                        }
                    }
                    // A line is kept only when its status is known and its key is not the single
                    // character "*"; e.g. "*\tNAME" and "host\tnot-a-status" both give null.
                    if (status != null && !Objects.equals(key, "*")) {
                        return new ObjectPair(key, status);
                    }
                }
                return null;
            }
            case 6: {
                Map.Entry entry = (Map.Entry) value;
                // Formats an entry as key, tab, status name, the layout kind 5 parses back as long
                // as the key contains no tab and is not "*".
                return entry.getKey() + "\t" + ((FilterListStatus) entry.getValue()).name();
            }
            case 7: {
                Map.Entry entry = (Map.Entry) value;
                // Same layout as kind 6 but uses the value's own string form, so any value type
                // fits and a null key or value prints as "null".
                return entry.getKey() + "\t" + entry.getValue();
            }
            case 8: {
                String str = (String) value;
                // Same trimming as kind 0, returned as a String.
                return StringSearch.trim(str).toString();
            }
            case 9: {
                String id = (String) value;
                // Rejects the empty string and any string whose first character is '!'; e.g.
                // "!note" gives false and "rule" gives true.
                return id.length() > 0 && !StringSearch.startsWith(id, '!');
            }
            case 10:
                // Unboxes the Boolean, so a null value throws NullPointerException; only false
                // sets the notice preference, while true leaves it as it is.
                if (!(Boolean) value) {
                    MyPrefMgr.setCustomProxyTurnedOffNotice(true);
                }
                return Unit.INSTANCE;
            case 11: {
                Throwable throwable = (Throwable) value;
                // Returns the throwable's cause, which may be null.
                return throwable.getCause();
            }
            case 13: {
                PersistentLink persistentLink = (PersistentLink) value;
                String url = persistentLink.url;
                // Only a link with a non-null, non-blank URL becomes a page item; a null URL or
                // one of only spaces, such as "   ", gives null.
                if (url != null) {
                    if (StringSearch.isBlank(url)) {
                        url = null;
                    }
                    if (url != null) {
                        String title = persistentLink.title;
                        // A null title becomes the empty string, and the item is always typed
                        // BOOKMARK with 0 as its last argument.
                        return new PageItem(title == null ? "" : title, url, PageItemType.BOOKMARK, 0L);
                    }
                }
                return null;
            }
            case 15: {
                ObjectPair objectPair = (ObjectPair) value;
                // Reads the pair's second element as a Number and reports whether its int value is
                // nonzero, e.g. (page, 0) gives false and (page, 3) gives true.
                return ((Number) objectPair.second).intValue() != 0;
            }
            case 16: {
                ObjectPair objectPair = (ObjectPair) value;
                // Returns just the first element of the pair, cast to PageItem; the second is
                // ignored.
                return (PageItem) objectPair.first;
            }
            case 19: {
                ParsedUrl parsedUrl = (ParsedUrl) value;
                return parsedUrl.normalize();
            }
            case 20: {
                SqlStatementParser connection = (SqlStatementParser) value;
                // Maps rows the same way as queryRequestsInStatusFour, but only rows with status
                // 1, sorted by _priority highest first and, within equal priority, by the largest
                // _created first.
                Resource statement = connection.prepare("SELECT * FROM requests WHERE _status = ? ORDER BY _priority DESC, _created DESC");
                try {
                    // Fills the only ? with 1.
                    statement.bindLong(1, 1L);
                    int idColumn = UiHelpers.columnIndex(statement, "_id");
                    int namespaceColumn = UiHelpers.columnIndex(statement, "_namespace");
                    int urlColumn = UiHelpers.columnIndex(statement, "_url");
                    int fileColumn = UiHelpers.columnIndex(statement, "_file");
                    int groupColumn = UiHelpers.columnIndex(statement, "_group");
                    int priorityColumn = UiHelpers.columnIndex(statement, "_priority");
                    int headersColumn = UiHelpers.columnIndex(statement, "_headers");
                    int writtenBytesColumn = UiHelpers.columnIndex(statement, "_written_bytes");
                    int totalBytesColumn = UiHelpers.columnIndex(statement, "_total_bytes");
                    int statusColumn = UiHelpers.columnIndex(statement, "_status");
                    int errorColumn = UiHelpers.columnIndex(statement, "_error");
                    int networkTypeColumn = UiHelpers.columnIndex(statement, "_network_type");
                    int createdColumn = UiHelpers.columnIndex(statement, "_created");
                    int tagColumn = UiHelpers.columnIndex(statement, "_tag");
                    int enqueueActionColumn = UiHelpers.columnIndex(statement, "_enqueue_action");
                    int identifierColumn = UiHelpers.columnIndex(statement, "_identifier");
                    int downloadOnEnqueueColumn = UiHelpers.columnIndex(statement, "_download_on_enqueue");
                    int extrasColumn = UiHelpers.columnIndex(statement, "_extras");
                    int autoRetryMaxAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_max_attempts");
                    int autoRetryAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_attempts");
                    ArrayList downloads = new ArrayList();
                    // Rows arrive already sorted by the ORDER BY clause, and the list keeps that
                    // order.
                    while (statement.step()) {
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.id = (int) statement.getLong(idColumn);
                        downloadItem.setNamespace(statement.getText(namespaceColumn));
                        downloadItem.setUrl(statement.getText(urlColumn));
                        downloadItem.setFile(statement.getText(fileColumn));
                        downloadItem.group = (int) statement.getLong(groupColumn);
                        downloadItem.priority = Codec.toPriority((int) statement.getLong(priorityColumn));
                        downloadItem.headers = ReaderModeHelper.jsonToLinkedMap(statement.getText(headersColumn));
                        downloadItem.writtenBytes = statement.getLong(writtenBytesColumn);
                        downloadItem.totalBytes = statement.getLong(totalBytesColumn);
                        downloadItem.status = Codec.toStatus((int) statement.getLong(statusColumn));
                        downloadItem.error = ReaderModeHelper.errorForCode((int) statement.getLong(errorColumn));
                        downloadItem.networkType = FetchNamespaceConfig.toNetworkType((int) statement.getLong(networkTypeColumn));
                        downloadItem.created = statement.getLong(createdColumn);
                        // A NULL _tag stays null rather than being read as text.
                        downloadItem.tag = statement.isNull(tagColumn) ? null : statement.getText(tagColumn);
                        downloadItem.enqueueAction = DefaultSupplierFactory.toEnqueueAction((int) statement.getLong(enqueueActionColumn));
                        downloadItem.identifier = statement.getLong(identifierColumn);
                        downloadItem.downloadOnEnqueue = (int) statement.getLong(downloadOnEnqueueColumn) != 0;
                        downloadItem.extras = ReaderModeHelper.jsonToWrapper(statement.getText(extrasColumn));
                        downloadItem.autoRetryMaxAttempts = (int) statement.getLong(autoRetryMaxAttemptsColumn);
                        downloadItem.autoRetryAttempts = (int) statement.getLong(autoRetryAttemptsColumn);
                        downloads.add(downloadItem);
                    }
                    // An empty list, not null, comes back when no row has status 1.
                    return downloads;
                } finally {
                    // Closing in finally releases the statement on both the normal and the
                    // exception path.
                    statement.close();
                }
            }
            case 21: {
                SqlStatementParser connection = (SqlStatementParser) value;
                // Differs from kind 20 only in _created ASC: within equal priority the smallest
                // _created comes first, e.g. rows (priority 2, created 5), (2, 3), (1, 9) come out
                // as (2, 3), (2, 5), (1, 9).
                Resource statement = connection.prepare("SELECT * FROM requests WHERE _status = ? ORDER BY _priority DESC, _created ASC");
                try {
                    // Binds 1 to the single status parameter, as kind 20 does.
                    statement.bindLong(1, 1L);
                    int idColumn = UiHelpers.columnIndex(statement, "_id");
                    int namespaceColumn = UiHelpers.columnIndex(statement, "_namespace");
                    int urlColumn = UiHelpers.columnIndex(statement, "_url");
                    int fileColumn = UiHelpers.columnIndex(statement, "_file");
                    int groupColumn = UiHelpers.columnIndex(statement, "_group");
                    int priorityColumn = UiHelpers.columnIndex(statement, "_priority");
                    int headersColumn = UiHelpers.columnIndex(statement, "_headers");
                    int writtenBytesColumn = UiHelpers.columnIndex(statement, "_written_bytes");
                    int totalBytesColumn = UiHelpers.columnIndex(statement, "_total_bytes");
                    int statusColumn = UiHelpers.columnIndex(statement, "_status");
                    int errorColumn = UiHelpers.columnIndex(statement, "_error");
                    int networkTypeColumn = UiHelpers.columnIndex(statement, "_network_type");
                    int createdColumn = UiHelpers.columnIndex(statement, "_created");
                    int tagColumn = UiHelpers.columnIndex(statement, "_tag");
                    int enqueueActionColumn = UiHelpers.columnIndex(statement, "_enqueue_action");
                    int identifierColumn = UiHelpers.columnIndex(statement, "_identifier");
                    int downloadOnEnqueueColumn = UiHelpers.columnIndex(statement, "_download_on_enqueue");
                    int extrasColumn = UiHelpers.columnIndex(statement, "_extras");
                    int autoRetryMaxAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_max_attempts");
                    int autoRetryAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_attempts");
                    ArrayList downloads = new ArrayList();
                    // Each step yields one DownloadItem, appended in the sorted order.
                    while (statement.step()) {
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.id = (int) statement.getLong(idColumn);
                        downloadItem.setNamespace(statement.getText(namespaceColumn));
                        downloadItem.setUrl(statement.getText(urlColumn));
                        downloadItem.setFile(statement.getText(fileColumn));
                        downloadItem.group = (int) statement.getLong(groupColumn);
                        downloadItem.priority = Codec.toPriority((int) statement.getLong(priorityColumn));
                        downloadItem.headers = ReaderModeHelper.jsonToLinkedMap(statement.getText(headersColumn));
                        downloadItem.writtenBytes = statement.getLong(writtenBytesColumn);
                        downloadItem.totalBytes = statement.getLong(totalBytesColumn);
                        downloadItem.status = Codec.toStatus((int) statement.getLong(statusColumn));
                        downloadItem.error = ReaderModeHelper.errorForCode((int) statement.getLong(errorColumn));
                        downloadItem.networkType = FetchNamespaceConfig.toNetworkType((int) statement.getLong(networkTypeColumn));
                        downloadItem.created = statement.getLong(createdColumn);
                        downloadItem.tag = statement.isNull(tagColumn) ? null : statement.getText(tagColumn);
                        downloadItem.enqueueAction = DefaultSupplierFactory.toEnqueueAction((int) statement.getLong(enqueueActionColumn));
                        downloadItem.identifier = statement.getLong(identifierColumn);
                        downloadItem.downloadOnEnqueue = (int) statement.getLong(downloadOnEnqueueColumn) != 0;
                        downloadItem.extras = ReaderModeHelper.jsonToWrapper(statement.getText(extrasColumn));
                        downloadItem.autoRetryMaxAttempts = (int) statement.getLong(autoRetryMaxAttemptsColumn);
                        downloadItem.autoRetryAttempts = (int) statement.getLong(autoRetryAttemptsColumn);
                        downloads.add(downloadItem);
                    }
                    return downloads;
                } finally {
                    statement.close();
                }
            }
            case 22: {
                SqlStatementParser connection = (SqlStatementParser) value;
                // No WHERE and no ORDER BY: every requests row is read, whatever its status, in
                // whatever order the database returns.
                Resource statement = connection.prepare("SELECT * FROM requests");
                try {
                    // Nothing is bound because the query has no parameters, so the column lookups
                    // follow straight after prepare.
                    int idColumn = UiHelpers.columnIndex(statement, "_id");
                    int namespaceColumn = UiHelpers.columnIndex(statement, "_namespace");
                    int urlColumn = UiHelpers.columnIndex(statement, "_url");
                    int fileColumn = UiHelpers.columnIndex(statement, "_file");
                    int groupColumn = UiHelpers.columnIndex(statement, "_group");
                    int priorityColumn = UiHelpers.columnIndex(statement, "_priority");
                    int headersColumn = UiHelpers.columnIndex(statement, "_headers");
                    int writtenBytesColumn = UiHelpers.columnIndex(statement, "_written_bytes");
                    int totalBytesColumn = UiHelpers.columnIndex(statement, "_total_bytes");
                    int statusColumn = UiHelpers.columnIndex(statement, "_status");
                    int errorColumn = UiHelpers.columnIndex(statement, "_error");
                    int networkTypeColumn = UiHelpers.columnIndex(statement, "_network_type");
                    int createdColumn = UiHelpers.columnIndex(statement, "_created");
                    int tagColumn = UiHelpers.columnIndex(statement, "_tag");
                    int enqueueActionColumn = UiHelpers.columnIndex(statement, "_enqueue_action");
                    int identifierColumn = UiHelpers.columnIndex(statement, "_identifier");
                    int downloadOnEnqueueColumn = UiHelpers.columnIndex(statement, "_download_on_enqueue");
                    int extrasColumn = UiHelpers.columnIndex(statement, "_extras");
                    int autoRetryMaxAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_max_attempts");
                    int autoRetryAttemptsColumn = UiHelpers.columnIndex(statement, "_auto_retry_attempts");
                    ArrayList downloads = new ArrayList();
                    // With an empty table the loop never runs and the empty list is returned.
                    while (statement.step()) {
                        DownloadItem downloadItem = new DownloadItem();
                        downloadItem.id = (int) statement.getLong(idColumn);
                        downloadItem.setNamespace(statement.getText(namespaceColumn));
                        downloadItem.setUrl(statement.getText(urlColumn));
                        downloadItem.setFile(statement.getText(fileColumn));
                        downloadItem.group = (int) statement.getLong(groupColumn);
                        downloadItem.priority = Codec.toPriority((int) statement.getLong(priorityColumn));
                        downloadItem.headers = ReaderModeHelper.jsonToLinkedMap(statement.getText(headersColumn));
                        downloadItem.writtenBytes = statement.getLong(writtenBytesColumn);
                        downloadItem.totalBytes = statement.getLong(totalBytesColumn);
                        downloadItem.status = Codec.toStatus((int) statement.getLong(statusColumn));
                        downloadItem.error = ReaderModeHelper.errorForCode((int) statement.getLong(errorColumn));
                        downloadItem.networkType = FetchNamespaceConfig.toNetworkType((int) statement.getLong(networkTypeColumn));
                        downloadItem.created = statement.getLong(createdColumn);
                        downloadItem.tag = statement.isNull(tagColumn) ? null : statement.getText(tagColumn);
                        downloadItem.enqueueAction = DefaultSupplierFactory.toEnqueueAction((int) statement.getLong(enqueueActionColumn));
                        downloadItem.identifier = statement.getLong(identifierColumn);
                        downloadItem.downloadOnEnqueue = (int) statement.getLong(downloadOnEnqueueColumn) != 0;
                        downloadItem.extras = ReaderModeHelper.jsonToWrapper(statement.getText(extrasColumn));
                        downloadItem.autoRetryMaxAttempts = (int) statement.getLong(autoRetryMaxAttemptsColumn);
                        downloadItem.autoRetryAttempts = (int) statement.getLong(autoRetryAttemptsColumn);
                        downloads.add(downloadItem);
                    }
                    return downloads;
                } finally {
                    statement.close();
                }
            }
            case 23:
                // Status 4 rows are read by the helper method, which uses the same column mapping
                // as the other request readers.
                return queryRequestsInStatusFour(value);
            case 24: {
                String extension = (String) value;
                // Asks Android's MimeTypeMap for the type of an extension given without the dot,
                // e.g. "pdf" gives "application/pdf"; an unknown extension gives null.
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            case 25: {
                MatchResult matchResult = (MatchResult) value;
                // Expects at least three groups: group 1 names the charset, with everything from
                // the first '*' dropped (e.g. "UTF-8*en" becomes "UTF-8"), group 2 the encoding
                // letter, group 3 the encoded text. An unknown charset name makes Charset.forName
                // throw.
                Charset charset = Charset.forName(StringSearch.substringBefore((String) ((MatchGroups) matchResult.groupValues()).get(1), '*'));
                String text = (String) ((MatchGroups) matchResult.groupValues()).get(3);
                byte[] bytes;
                // The letter "B" or "b" selects base64; any other letter goes to the percent-style
                // path below.
                if (StringExtensionsKt.equalsIgnoreCase((String) ((MatchGroups) matchResult.groupValues()).get(2), "B")) {
                    ByteSequence decoded = ScreenState.decodeBase64(text);
                    // Undecodable base64 is reported through Logger3.report and gives null instead
                    // of a string.
                    if (decoded == null) {
                        Logger3.report();
                        return null;
                    }
                    bytes = decoded.toByteArray();
                } else {
                    // Underscores stand for spaces and '=' starts an escape, so the text is
                    // rewritten into percent form before decoding, e.g. "Hello_World" becomes
                    // "Hello World".
                    String spaced = text.replace('_', ' ');
                    String escaped = spaced.replace('=', '%');
                    bytes = DownloadUtils.percentDecode(escaped);
                    // A null from percentDecode is reported and ends the call with a null result.
                    if (bytes == null) {
                        Logger3.report();
                        return null;
                    }
                }
                // The decoded bytes are turned into text with the charset named in group 1.
                return new String(bytes, Objects.requireNonNull(charset));
            }
            case 26: {
                String extension = (String) value;
                // Same MIME lookup as kind 24, returning null for an unknown extension.
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            case 27:
                // Adds one under int arithmetic, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE,
                // and a null input throws on unboxing.
                return Integer.valueOf(((Integer) value).intValue() + 1);
            case 28:
                // Ignores the input and always answers "?".
                return "?";
            default:
                // Also handles kind 28's successors and any unlisted kind, so value must be a
                // DownloadItem.
                // The status as its stored value code.
                return Integer.valueOf(((DownloadItem) value).status.value);
        }
    }
}
