package com.jp.adblock.obfuscated;

/**
 * Throws the failures raised when a class cannot be instantiated by reflection.
 */
public final class ExceptionHelper {

    private ExceptionHelper() {
    }

    /** Throws a RuntimeException naming the class, with the reflection failure as its cause. */
    public static void instantiationFailed(String message, Class modelClass, Throwable cause) {
        throw new RuntimeException(message + modelClass, cause);
    }
}
