// Stand-in for Glide (com.github.bumptech.glide:glide), which Maven Central serves only as an AAR
// that needs AndroidX: the part of its API this program calls, loading images for real.
package com.bumptech.glide;

/** How soon a fetcher should bring its data, most urgent first. */
public enum Priority {
    IMMEDIATE,
    HIGH,
    NORMAL,
    LOW
}
