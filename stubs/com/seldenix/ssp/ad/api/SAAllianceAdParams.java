// Stands in for the missing part of the vendored YouTui ad SDK (com.seldenix.ssp): loads no ad.
package com.seldenix.ssp.ad.api;

public class SAAllianceAdParams {

    private String posId;

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
