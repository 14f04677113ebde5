/*
 * Declares a task that can be enqueued with a priority and listener, executed and cancelled.
 */
package com.jp.adblock.obfuscated;

public interface Task {
  void enqueue(Priority2 priority, Listener listener);
  int getPriority();
  void execute();
  Class getTaskClass();
  void cancel();
}
