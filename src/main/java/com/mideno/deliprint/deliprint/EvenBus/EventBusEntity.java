package com.mideno.deliprint.deliprint.EvenBus;

/**
 * A message posted on EventBus: the id says what happened, data to data3 carry what goes with it.
 */
public class EventBusEntity {
    private String id;
    private Object data;
    private Object data2;
    private Object data3;

    public EventBusEntity(String id) {
        this.id = id;
    }

    public EventBusEntity(String id, Object data) {
        this.id = id;
        this.data = data;
    }

    public EventBusEntity(String id, Object data, Object data2, Object data3) {
        this.id = id;
        this.data = data;
        this.data2 = data2;
        this.data3 = data3;
    }

    public String getId() {
        return id;
    }

    public Object getData() {
        return data;
    }

    public Object getData2() {
        return data2;
    }

    public Object getData3() {
        return data3;
    }
}
