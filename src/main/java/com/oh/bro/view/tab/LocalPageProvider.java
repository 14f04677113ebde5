/*
 * Read-only content provider. openFile and getType both resolve the request URI through the shared
 * LocalPagesUtils catalog into a three-part entry: the second part is the target URI string, the
 * first is the value the target's content must equal, and the third is a name whose extension
 * drives title caching and the MIME type. openFile rejects any mode but "r", checks the content,
 * may cache the target's title, and returns a descriptor opened through the content resolver.
 * query returns null, and insert, delete and update throw UnsupportedOperationException.
 */
package com.oh.bro.view.tab;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jp.adblock.obfuscated.StringUtils;
import com.jp.adblock.obfuscated.ObjectBundle;
import com.jp.adblock.obfuscated.LocalPagesUtils;
import kotlin.text.Charsets;

import java.io.FileNotFoundException;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A read-only content provider for serving local pages.
 * <p>
 * Each request URI is resolved to an entry through {@link LocalPagesUtils}; the entry's
 * target is opened read-only only when its stored value matches the current one.
 * </p>
 */
public final class LocalPageProvider extends ContentProvider {

	/**
	 * Nothing to set up; returning true reports a successful start.
	 */
	@Override
	public boolean onCreate() {
		return true;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
		// No rows are ever served; every caller gets a null cursor.
		return null;
	}

	/**
	 * Opens the target of the resolved entry; only mode "r" is allowed.
	 */
	@Nullable
	@Override
	public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
		// Any mode other than exactly "r", such as "rw" or "rwt", fails with SecurityException
		// before the entry is even resolved.
		if (!"r".equals(mode)) {
			throw new SecurityException("read-only: " + uri);
		}
		LocalPagesUtils catalog = LocalPagesUtils.INSTANCE;
		Context context = getContext();

		// A URI that resolves to no entry is reported as FileNotFoundException.
		ObjectBundle triple = catalog.resolveEntry(uri);
		if (triple == null) {
			throw new FileNotFoundException(uri.toString());
		}
		String uriStr = (String) triple.second;
		// The target's current content is read through its URI string and compared against the
		// entry's first part below.
		String content = catalog.readContent(context, uriStr);

		// Refuse the entry unless its stored value matches the current one (constant-time compare).
		byte[] actualBytes = content.getBytes(Charsets.UTF_8);
		byte[] expectedBytes = ((String) triple.first).getBytes(Charsets.UTF_8);
		// isEqual returns false when the lengths differ, so content that grew or shrank also
		// fails.
		boolean matched = MessageDigest.isEqual(actualBytes, expectedBytes);
		if (!matched) {
			throw new FileNotFoundException(uri.toString());
		}

		Uri redirectUri = Uri.parse(uriStr);
		// Titles are cached only for entries whose third part the catalog deems cacheable, keyed
		// by the target URI string.
		if (catalog.isCacheable((String) triple.third)) {
			ConcurrentHashMap<String, String> titleMap = LocalPagesUtils.TITLE_CACHE;
			// A missing title is stored as an empty string so the query is not repeated;
			// putIfAbsent keeps whichever value another thread stored first.
			if (titleMap.get(uriStr) == null) {
				String title = catalog.queryTitle(context, redirectUri);
				titleMap.putIfAbsent(uriStr, title != null ? title : "");
			}
		}

		ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(
			redirectUri,
			"r");

		// The resolver may return null, which is reported as the same FileNotFoundException.
		if (fd == null) {
			throw new FileNotFoundException(uri.toString());
		}

		return fd;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		LocalPagesUtils catalog = LocalPagesUtils.INSTANCE;
		ObjectBundle triple = catalog.resolveEntry(uri);
		if (triple == null) {
			return null;
		}
		String lastSegment = StringUtils.substringAfterLast((String) triple.third, '.', (String) triple.third);
		// The root locale keeps lowercasing independent of the device language; for example,
		// "HTML" becomes "html".
		String extension = lastSegment.toLowerCase(Locale.ROOT);

		Map<?, ?> mimeMap = LocalPagesUtils.MIME_TYPES;

		@SuppressWarnings("SuspiciousMethodCalls")
		@Nullable Object mimeType = mimeMap.get(extension);
		// The catalog's own MIME table wins. The platform MimeTypeMap is the fallback, and null is
		// returned when neither knows the extension.
		if (mimeType == null) {
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		}
		return (String) mimeType;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		// Writes are not supported; insert, delete and update all throw.
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
