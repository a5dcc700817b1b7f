// Stands in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served: the privacy switches the app can turn.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {

    public boolean alist() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }
}
