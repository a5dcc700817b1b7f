// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion.model;

public interface UnifiedAdDownloadAppInfo {
    String getAppName();

    String getAppVersion();

    String getAppDeveloper();

    String getAppPermission();

    String getAppPrivacy();

    String getAppIntro();
}
