// Stands in for Transer (com.scott.transer), not served: a transfer task as subscribers see it. States: 0 waiting,
// 1 running, 2 stopped, 3 finished, -1 failed.
package com.scott.annotionprocessor;

public interface ITask {
    String getTaskId();

    String getName();

    String getSourceUrl();

    String getDestPath();

    int getState();

    long getLength();

    long getCompleteLength();

    long getEndOffset();
}
