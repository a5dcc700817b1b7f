// Stands in for Transer (com.scott.transer), not served: how many downloads (and uploads) run at once.
package com.scott.transer;

public class TranserConfig {

    int downloadThreads = 3;
    int uploadThreads = 3;

    public static class Builder {
        private final TranserConfig config = new TranserConfig();

        public Builder setDownloadConcurrentThreadSize(int size) {
            config.downloadThreads = size;
            return this;
        }

        public Builder setUploadConcurrentThreadSize(int size) {
            config.uploadThreads = size;
            return this;
        }

        public TranserConfig build() {
            return config;
        }
    }
}
