// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion;

import android.view.View;
import android.view.ViewGroup;

import com.beizi.fusion.model.UnifiedAdDownloadAppInfo;

import java.util.List;

public interface NativeUnifiedAdResponse {
    String getTitle();

    String getDescription();

    String getActionText();

    String getIconUrl();

    String getImageUrl();

    UnifiedAdDownloadAppInfo getDownloadAppInfo();

    ViewGroup getViewContainer();

    void registerViewForInteraction(List<View> clickViews);
}
