// Stands in for the Tencent ad SDK (com.qq.e), not served: settings change nothing, as no ad is loaded.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {

    public static void setEnableCollectAppInstallStatus(boolean enable) {
    }
}
