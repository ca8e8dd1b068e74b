/*
 * Maps the STS reply into a DataBean holding an access key id, key secret and security token, plus
 * the OSS endpoint and bucket to upload to.
 */
package com.raldelor.shayun.bean;

import com.raldelor.shayun.net.HttpBaseBean;

/**
 * Response of sts and sts2: temporary credentials for uploading to OSS.
 */
public class StsBean extends HttpBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * accessKeyId, accessKeySecret and securityToken only work as a set: temporary STS
         * credentials are refused without the token, and all three expire together, so they must
         * all come from one reply.
         */
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        /**
         * endpoint and bucket arrive in the same reply, so the upload target is whatever the
         * server sends at that moment.
         */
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
}
