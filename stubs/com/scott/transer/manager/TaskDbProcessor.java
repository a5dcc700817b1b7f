// Stands in for Transer (com.scott.transer), not served: the task store, kept for the life of the process and shared
// by every instance and by the task service.
package com.scott.transer.manager;

import com.scott.annotionprocessor.ITask;
import com.scott.annotionprocessor.TaskType;
import com.scott.transer.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskDbProcessor {

    private static final Map<String, Task> TASKS = new LinkedHashMap<>();

    public void addTask(Task task) {
        synchronized (TASKS) {
            TASKS.put(task.getTaskId(), task);
        }
    }

    public ITask getTask(String taskId) {
        synchronized (TASKS) {
            return TASKS.get(taskId);
        }
    }

    public List<ITask> getTasks(int state, TaskType taskType, String userId) {
        List<ITask> result = new ArrayList<>();
        synchronized (TASKS) {
            for (Task task : TASKS.values()) {
                if (task.getState() == state && task.getTaskType() == taskType
                        && (userId == null || userId.equals(task.getUserId()))) {
                    result.add(task);
                }
            }
        }
        return result;
    }

    public void deleteTask(String taskId) {
        synchronized (TASKS) {
            TASKS.remove(taskId);
        }
    }
}
