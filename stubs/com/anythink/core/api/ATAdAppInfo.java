// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
package com.anythink.core.api;

public interface ATAdAppInfo {
    String getAppName();

    String getAppPermissonUrl();

    String getAppPrivacyUrl();

    String getAppVersion();

    String getFunctionUrl();

    String getPublisher();

    long getAppSize();

    String getAppPackageName();

    String getDownloadCount();
}
