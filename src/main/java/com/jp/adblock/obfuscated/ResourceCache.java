/*
 * Keeps one SequencedTask per id, created on first request with this cache as its owner;
 * construction takes the next number from a shared sequence counter.
 */
package com.jp.adblock.obfuscated;

public class ResourceCache extends CloseableResource {

	public volatile SequencedTask cachedFirst;
	public volatile SequencedTask cachedSecond;
	public final LongMap sessions;

	public SequencedTask getOrCreateSession(long id, long secondaryId, String name) {
		SequencedTask session;
		// Lookup and insert happen under the map's lock, so concurrent callers asking for the same
		// id get the same object.
		synchronized (this.sessions) {
			LongMap map = sessions;
			Object obj = map.get(id);
			if (obj == null) {
				SequencedTask family = new SequencedTask(id, secondaryId, name, this);
				map.put(id, family);
				obj = family;
			}
			session = (SequencedTask) obj;
		}
		return session;
	}

	public ResourceCache(Dispatcher dispatcher, int count, String name) {
		super(dispatcher, SequenceCounter.sequence.incrementAndGet());
		int flag = RuntimeFlags.value;
		sessions = new LongMap(6);
		new LongKeyTable();
	}
}
