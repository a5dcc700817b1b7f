// Stands in for the TopOn/AnyThink ad SDK (com.anythink), not served: shows no ad.
package com.anythink.core.api;

import java.util.Map;

public interface ATBiddingNotice {
    void notifyBidWin(double price, double secondPrice, Map<String, Object> extras);

    void notifyBidLoss(String lossCode, double winPrice, Map<String, Object> extras);

    void notifyBidDisplay(boolean isWin, double displayPrice);

    ATAdConst.CURRENCY getNoticePriceCurrency();
}
