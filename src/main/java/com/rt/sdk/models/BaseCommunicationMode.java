/*
 * Empty base type that RTSDKConfig holds as its communication mode.
 */
package com.rt.sdk.models;

public class BaseCommunicationMode {
}
