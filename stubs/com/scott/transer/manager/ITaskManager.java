// Stands in for Transer (com.scott.transer), not served: looks up the tasks the service holds.
package com.scott.transer.manager;

import com.scott.annotionprocessor.ITask;

public interface ITaskManager {
    ITask getTask(String taskId);
}
