// Stands in for Transer (com.scott.transer), not served: the kind of transfer.
package com.scott.annotionprocessor;

public enum TaskType {
    TYPE_HTTP_DOWNLOAD
}
