// Stands in for Transer (com.scott.transer), not served: a download of sourceUrl to destPath/name.
package com.scott.transer;

import com.scott.annotionprocessor.ITask;
import com.scott.annotionprocessor.TaskType;

public class Task implements ITask {

    String taskId;
    String userId;
    String sessionId;
    TaskType taskType;
    String sourceUrl;
    String sourcePath;
    String destPath;
    String destUrl;
    String name;
    volatile int state;
    volatile long length;
    volatile long completeLength;
    volatile long endOffset;

    @Override
    public String getTaskId() {
        return taskId;
    }

    public String getUserId() {
        return userId;
    }

    public TaskType getTaskType() {
        return taskType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSourceUrl() {
        return sourceUrl;
    }

    @Override
    public String getDestPath() {
        return destPath;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public long getCompleteLength() {
        return completeLength;
    }

    @Override
    public long getEndOffset() {
        return endOffset;
    }

    /** A copy that keeps this moment's state and progress. */
    Task snapshot() {
        Task copy = new Task();
        copy.taskId = taskId;
        copy.userId = userId;
        copy.sessionId = sessionId;
        copy.taskType = taskType;
        copy.sourceUrl = sourceUrl;
        copy.sourcePath = sourcePath;
        copy.destPath = destPath;
        copy.destUrl = destUrl;
        copy.name = name;
        copy.state = state;
        copy.length = length;
        copy.completeLength = completeLength;
        copy.endOffset = endOffset;
        return copy;
    }

    public static class Builder {
        private final Task task = new Task();

        public Builder setTaskId(String taskId) {
            task.taskId = taskId;
            return this;
        }

        public Builder setUserId(String userId) {
            task.userId = userId;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            task.sessionId = sessionId;
            return this;
        }

        public Builder setTaskType(TaskType taskType) {
            task.taskType = taskType;
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            task.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setSourcePath(String sourcePath) {
            task.sourcePath = sourcePath;
            return this;
        }

        public Builder setDestPath(String destPath) {
            task.destPath = destPath;
            return this;
        }

        public Builder setDestUrl(String destUrl) {
            task.destUrl = destUrl;
            return this;
        }

        public Builder setName(String name) {
            task.name = name;
            return this;
        }

        public Task build() {
            return task;
        }
    }
}
