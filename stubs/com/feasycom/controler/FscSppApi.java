package com.feasycom.controler;

/**
 * Stand-in for the Feasycom SDK's SPP interface (not served by any registry).
 */
public interface FscSppApi {

    boolean initialize();

    void setCallbacks(FscSppCallbacks callbacks);

    boolean isBtEnabled();

    void startScan(int scanPeriod);

    void stopScan();

    /** Starts connecting; sppConnected reports the link. */
    boolean connect(String address);

    boolean isConnected();

    void disconnect();

    boolean send(byte[] data);
}
