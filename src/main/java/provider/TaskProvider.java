/*
 * Single-method supplier of a ResultTask, so a lambda can implement it.
 */
package provider;

import tasks.ResultTask;

public interface TaskProvider {
    ResultTask getTask();
}
