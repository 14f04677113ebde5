/*
 * Five plain constants with no fields, compared by identity.
 */
package com.jp.adblock.obfuscated;

/**
 * What a media item found on a page is: an image, a video, an audio track, a document, or some
 * other linked file.
 */
public enum ImageType {
    IMAGE,
    VIDEO,
    AUDIO,
    DOCUMENT,
    OTHER
}
