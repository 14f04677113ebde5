package com.jp.adblock.obfuscated;

import java.util.logging.Logger;

/** Lazily instantiates a java.util.logging.Logger with a name that is derived from the name of the given class. */
public final class LazyLogger {

  public final String className;

  public final SyncLock lock = new SyncLock();

  public volatile Logger logger;

  public LazyLogger(Class<?> forClass) {
    this.className = forClass.getName();
  }

  /**
   * Returns the Logger that was lazily instantiated. The logger name will be the class name that was given to the
   * LazyLogger's constructor.
   */
  public Logger getLogger() {
    Logger local = logger;
    if (local != null) {
      return local;
    }
    synchronized (lock) {
      // Re-read under the lock so that only one Logger is created.
      local = logger;
      if (local == null) {
        logger = local = Logger.getLogger(className);
      }
    }
    return local;
  }
}
