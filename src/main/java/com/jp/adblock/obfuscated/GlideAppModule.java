package com.jp.adblock.obfuscated;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The base of the app's Glide module: Glide builds the module the manifest names and lets it add
 * its model loaders to the registry when Glide starts.
 */
public abstract class GlideAppModule extends AppGlideModule {
}
