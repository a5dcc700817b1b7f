// Stands in for Transer (com.scott.transer), not served: a command for the task service (add, start, stop a task).
package com.scott.transer;

import com.scott.annotionprocessor.ITask;
import com.scott.annotionprocessor.ProcessType;
import com.scott.annotionprocessor.TaskType;

public class TaskCmd {

    ITask task;
    String userId;
    ProcessType processType;
    TaskType taskType;

    public static class Builder {
        private final TaskCmd cmd = new TaskCmd();

        public Builder setTask(ITask task) {
            cmd.task = task;
            return this;
        }

        public Builder setUserId(String userId) {
            cmd.userId = userId;
            return this;
        }

        public Builder setProcessType(ProcessType processType) {
            cmd.processType = processType;
            return this;
        }

        public Builder setTaskType(TaskType taskType) {
            cmd.taskType = taskType;
            return this;
        }

        public TaskCmd build() {
            return cmd;
        }
    }
}
