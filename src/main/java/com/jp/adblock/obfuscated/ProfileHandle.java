/*
 * Wraps one WebView profile's boundary object so profile settings such as request headers go
 * through it.
 */
package com.jp.adblock.obfuscated;

import org.chromium.support_lib_boundary.ProfileBoundaryInterface;

/**
 * One WebView profile, reached through the WebView library's profile boundary; used to set the
 * request headers that profile sends.
 */
public final class ProfileHandle {
    public final ProfileBoundaryInterface boundary;

    public ProfileHandle(ProfileBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
