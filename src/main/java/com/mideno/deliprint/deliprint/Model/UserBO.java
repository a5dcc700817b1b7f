/*
 * Serializable bean for the logged-in user's account fields and session id, every one a String,
 * set and read only through getters and setters.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * The logged-in user.
 */
public class UserBO implements Serializable {

    private String id;
    private String account;
    private String name;
    /**
     * Sex, birth and type are kept as raw Strings, with no parsing or checks here.
     */
    private String sex;
    private String birth;
    /**
     * Spelled avator in the field and both accessors; keep that spelling when calling them.
     */
    private String avator;
    /**
     * The session id; it is held as a plain field with no expiry logic here.
     */
    private String sessid;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getSessid() {
        return sessid;
    }

    public void setSessid(String sessid) {
        this.sessid = sessid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
