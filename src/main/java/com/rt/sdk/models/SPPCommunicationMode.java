package com.rt.sdk.models;

/**
 * Empty subtype of BaseCommunicationMode, passed to RTSDKConfig as its model.
 */
public class SPPCommunicationMode extends BaseCommunicationMode{
}
