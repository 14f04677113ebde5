/*
 * Builds the shared registry once, at class load, mapping seven classes to converter instances in
 * the encode map. The decode map never receives an entry, because each remove runs on an empty
 * map.
 */
package com.jp.adblock.obfuscated;

import java.util.HashMap;

public abstract class TypeAdapterRegistry {
	/**
	 * The shared registry.
	 */
	public static final TypeRegistry registry;
	
	static {
		HashMap enc = new HashMap();
		HashMap dec = new HashMap();
		
		enc.put(TypeAdapterRegistry.class, ClientMetricsConverter.INSTANCE);
		dec.remove(TypeAdapterRegistry.class);
		enc.put(Bitmap2.class, ByteConverter.INSTANCE);
		dec.remove(Bitmap2.class);
		enc.put(IntRecord.class, IntConverter.INSTANCE);
		dec.remove(IntRecord.class);
		enc.put(LongRecord.class, LongConverter.INSTANCE);
		dec.remove(LongRecord.class);
		enc.put(Sequence2.class, ShortConverter.INSTANCE);
		dec.remove(Sequence2.class);
		enc.put(Array2.class, StorageMetricsEncoder.INSTANCE);
		dec.remove(Array2.class);
		enc.put(DoubleRecord.class, DoubleConverter.INSTANCE);
		dec.remove(DoubleRecord.class);
		
		// Both maps are copied into fresh HashMaps before they are handed to the registry.
		registry = new TypeRegistry(new HashMap(enc), new HashMap(dec));
	}
}
