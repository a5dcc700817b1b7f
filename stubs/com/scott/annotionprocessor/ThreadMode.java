// Stands in for Transer (com.scott.transer), not served: the thread a subscriber method is called on.
package com.scott.annotionprocessor;

public enum ThreadMode {
    MODE_MAIN
}
