package com.sybero.sdk.utils.Image;

/**
 * Stand-in for the Sybero SDK's image segment: 1-bit rows, width in bytes, height in rows.
 */
public class DSSegmentsImagePart {

    public byte[] data;
    public int width;
    public int height;
}
