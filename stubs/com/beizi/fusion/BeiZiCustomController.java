// Stands in for the BeiZi ad SDK (com.beizi.fusion), not served: loads no ad.
package com.beizi.fusion;

public abstract class BeiZiCustomController {

    public boolean forbidSensor() {
        return false;
    }
}
