package com.jp.adblock.obfuscated;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public interface Resolver2 {
	/**
	 * Builds a model loader, taking the loaders it builds on from the registry's multiFactory.
	 * Has a single abstract method, so a lambda can implement it.
	 */
	ModelLoader resolve(MultiModelLoaderFactory multiFactory);
}
