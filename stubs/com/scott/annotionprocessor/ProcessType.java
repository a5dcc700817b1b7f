// Stands in for Transer (com.scott.transer), not served: what a TaskCmd asks for.
package com.scott.annotionprocessor;

public enum ProcessType {
    TYPE_ADD_TASK,
    TYPE_START_TASK,
    TYPE_STOP_TASK
}
