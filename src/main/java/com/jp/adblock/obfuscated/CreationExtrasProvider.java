/*
 * Supplies the default creation extras used when building view models.
 */
package com.jp.adblock.obfuscated;

public interface CreationExtrasProvider {
    ViewModelCreationExtras getDefaultViewModelCreationExtras();
}
