/*
 * Plain entity for one label group, filled either field by field through the setters or all at
 * once through the full constructor.
 */
package com.mideno.deliprint.deliprint.greendao.bean;

import java.io.Serializable;

/**
 * A user's group of saved labels (table MEMBER_LABEL_GROUP); count is the number of labels in it.
 * The order of the full constructor is MemberLabelGroupDao's column order.
 */
public class MemberLabelGroup implements Serializable {
    /**
     * id is a boxed Long, so it can be null, unlike the primitive fields, which read 0 when unset.
     */
    private Long id;
    private String name;
    private long updateTime;
    private int status;
    private String userId;
    /**
     * count is stored as given; nothing here recomputes it from the labels.
     */
    private int count;

    /**
     * Copies each argument as is, with no checks.
     */
    public MemberLabelGroup(Long id, String name, long updateTime, int status, String userId, int count) {
        this.id = id;
        this.name = name;
        this.updateTime = updateTime;
        this.status = status;
        this.userId = userId;
        this.count = count;
    }

    /**
     * Leaves id, name and userId null and the numbers 0.
     */
    public MemberLabelGroup() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
