package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * A printer renamed by a user: id is the account, address the Bluetooth address.
 */
public class DeviceBO implements Serializable {

    private String id;
    private String name;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
