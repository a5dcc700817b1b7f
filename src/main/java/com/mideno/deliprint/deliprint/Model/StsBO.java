/*
 * Serializable bean holding five Strings for a storage upload: access key id, access key secret
 * and security token, plus the endpoint and bucket the upload targets. Each value is set and read
 * on its own, and nothing here checks that they are present or belong together.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * Temporary OSS credentials for uploads.
 */
public class StsBO implements Serializable {

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * Goes with the access key pair; the three values only work as a set.
     */
    private String securityToken;
    private String endpoint;
    private String bucket;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }
}
