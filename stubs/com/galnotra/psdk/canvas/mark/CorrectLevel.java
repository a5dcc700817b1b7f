package com.galnotra.psdk.canvas.mark;

/**
 * Stand-in for the canvas SDK's QR error correction level (not served by any registry).
 */
public enum CorrectLevel {
    L("L"), M("M"), Q("Q"), H("H");

    private final String level;

    CorrectLevel(String level) {
        this.level = level;
    }

    public String getLevel() {
        return level;
    }
}
