/*
 * Carries a single service_img string with a plain getter and setter.
 */
package com.mideno.deliprint.deliprint.Model;

public class ServiceBO {
    String service_img;

    public String getService_img() {
        return service_img;
    }

    public void setService_img(String service_img) {
        this.service_img = service_img;
    }
}
