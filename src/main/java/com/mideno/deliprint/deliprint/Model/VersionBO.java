/*
 * Serializable bean for a version check reply, with an int flag and an AndroidBean nested as its
 * own serializable type so the whole object can be serialized together.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * The newest app version: is_new 1 when there is one, android its details.
 */
public class VersionBO implements Serializable {

    /**
     * An int, so compare it with 1, not with a String.
     */
    private int is_new;
    private AndroidBean android;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public AndroidBean getAndroid() {
        return android;
    }

    public void setAndroid(AndroidBean android) {
        this.android = android;
    }

    /**
     * Static, so it can be created and serialized without a VersionBO instance.
     */
    public static class AndroidBean implements Serializable {
        private String version_name;
        /**
         * Numeric version, usable for comparing with the installed build's number; version_name is
         * the display text.
         */
        private int version_num;
        /**
         * A String, unlike version_num, so a force check compares text.
         */
        private String is_force;
        private String content;
        private String url;

        public String getVersion_name() {
            return version_name;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public int getVersion_num() {
            return version_num;
        }

        public void setVersion_num(int version_num) {
            this.version_num = version_num;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
