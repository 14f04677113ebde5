package com.jp.adblock.obfuscated;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.jvm.functions.Function1;

public abstract class SequenceUtils {
	/**
	 * Returns an empty sequence if the given value is null, otherwise a sequence
	 * built from the value and the given function.
	 */
	public static Sequence wrapNullable(Serializable resources, Function1 resId) {
		// A null value gives the shared empty sequence, so this method never returns null.
		if (resources == null) {
			return SequencesKt.emptySequence();
		}
		return new MatchSequence(new BookmarkObserver(resources, (byte)23), resId, (byte)1);
	}

	/**
	 * Create a [String] from all elements of the sequence, separated by the string
	 */
	public static String joinToString(Sequence sequence, String series) {
		try {
			// Forces a NullPointerException on a null sequence before the builder is created.
			sequence.getClass();
			StringBuilder builder = new StringBuilder();
			((Appendable)builder).append((CharSequence)"");
			int i = 0;
			for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
				Object next = iterator.next();
				// The separator goes before every element but the first; for a, b, c with ", " the
				// result is "a, b, c".
				if (++i > 1) {
					((Appendable)builder).append((CharSequence)series);
				}
				Preconditions2.appendElement(builder, next, null);
			}
			((Appendable)builder).append((CharSequence)"");
			return builder.toString();
		}
		catch (Throwable eImpl) {
			// Rethrows the original throwable unchanged, checked or not, without wrapping it.
			throw rethrow(eImpl);
		}
	}

	/**
	 * Maps the sequence with the given function and wraps the result.
	 */
	public static FilteredIterable transform(Sequence sequence, Function1 color) {
		MappedSequence ms = new MappedSequence(sequence, color);
		ValueTransformer transformer = new ValueTransformer((byte)28);
		return new FilteredIterable(ms, false, transformer);
	}

	/**
	 * Builds a sequence over both given sequences.
	 */
	public static IterableSource concat(Sequence alpha, Sequence beta) {
		Sequence[] items = new Sequence[]{alpha, beta};
		StringSource source = new StringSource(items, (byte)0);
		ValueTransformer transformer = new ValueTransformer((byte)26);
		return new IterableSource(source, new ValueTransformer((byte)27), transformer);
	}

	/**
	 * Returns a sequence containing the first `n` elements of the given sequence.
	 */
	public static Sequence take(Sequence sequence, int n) {
		// Zero gives the empty sequence and negative counts go to illegalArgument; only positive
		// counts build a new sequence.
		if (n >= 0) {
			if (n == 0) {
				return SequencesKt.emptySequence();
			}
			// A DropTakeSequence handles take itself.
			if (sequence instanceof DropTakeSequence) {
				return ((DropTakeSequence)sequence).take(n);
			}
			return new CountedSequence(sequence, n, (byte)1);
		}
		Assertions2.illegalArgument("Requested element count " + n + " is less than zero.");
		return null;
	}

	/**
	 * Returns the elements of the given sequence as a list.
	 */
	public static List toList(Sequence sequence) {
		sequence.getClass();
		Iterator<Object> it = sequence.iterator();
		// Empty input gives the shared empty list and a single element goes to listOf;
		// only two or more elements fill an ArrayList.
		if (!it.hasNext()) {
			return CollectionsKt.emptyList();
		}
		Object obj = it.next();
		if (!it.hasNext()) {
			return AnalyticsLogger.listOf(obj);
		}
		ArrayList arrayList = new ArrayList();
		arrayList.add(obj);
		while (it.hasNext()) {
			arrayList.add(it.next());
		}
		return arrayList;
	}

	/**
	 * The unchecked cast to T lets a checked throwable escape without a throws clause. The return
	 * type lets callers write "throw rethrow(e)".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}
}
