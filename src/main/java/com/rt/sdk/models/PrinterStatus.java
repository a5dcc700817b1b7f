/*
 * Holds fourteen independent boolean status flags for a printer, each read through an isX method
 * and written through a matching setX method. An instance starts with every flag false, and
 * callers fill it in flag by flag. Nothing here reads a device or derives one flag from another.
 */
package com.rt.sdk.models;

public class PrinterStatus {
    /**
     * Java boolean fields default to false, so a new instance reports no condition until a setter
     * runs.
     */
    private boolean isCoverOpen;
    private boolean isPaperJam;
    private boolean isOutOfPaper;
    private boolean isOverHeating;
    private boolean isNoPrinterTitle;
    /**
     * High and low voltage are separate flags, and no code keeps them exclusive, so both may be
     * true at once.
     */
    private boolean isHighVoltage;
    private boolean isLowVoltage;
    /**
     * Printing is not cleared when an error flag is set, because each flag changes only through
     * its own setter.
     */
    private boolean isPrinting;
    private boolean isCutterError;
    private boolean isFontMemoryError;
    private boolean isPsramError;
    private boolean isUnPaperLearn;
    private boolean isAboutToShutDown;
    private boolean isShutDownIng;

    /**
     * Sets nothing, leaving all fourteen flags at false.
     */
    public PrinterStatus() {
    }

    /**
     * Accessors follow the isX and setX bean pattern, so a bean property named coverOpen maps to
     * this field.
     */
    public boolean isCoverOpen() {
        return isCoverOpen;
    }

    public void setCoverOpen(boolean coverOpen) {
        isCoverOpen = coverOpen;
    }

    public boolean isPaperJam() {
        return isPaperJam;
    }

    public void setPaperJam(boolean paperJam) {
        isPaperJam = paperJam;
    }

    public boolean isOutOfPaper() {
        return isOutOfPaper;
    }

    public void setOutOfPaper(boolean outOfPaper) {
        isOutOfPaper = outOfPaper;
    }

    public boolean isOverHeating() {
        return isOverHeating;
    }

    public void setOverHeating(boolean overHeating) {
        isOverHeating = overHeating;
    }

    public boolean isNoPrinterTitle() {
        return isNoPrinterTitle;
    }

    public void setNoPrinterTitle(boolean noPrinterTitle) {
        isNoPrinterTitle = noPrinterTitle;
    }

    public boolean isHighVoltage() {
        return isHighVoltage;
    }

    public void setHighVoltage(boolean highVoltage) {
        isHighVoltage = highVoltage;
    }

    public boolean isLowVoltage() {
        return isLowVoltage;
    }

    public void setLowVoltage(boolean lowVoltage) {
        isLowVoltage = lowVoltage;
    }

    public boolean isPrinting() {
        return isPrinting;
    }

    public void setPrinting(boolean printing) {
        isPrinting = printing;
    }

    public boolean isCutterError() {
        return isCutterError;
    }

    public void setCutterError(boolean cutterError) {
        isCutterError = cutterError;
    }

    public boolean isFontMemoryError() {
        return isFontMemoryError;
    }

    public void setFontMemoryError(boolean fontMemoryError) {
        isFontMemoryError = fontMemoryError;
    }

    public boolean isPsramError() {
        return isPsramError;
    }

    public void setPsramError(boolean psramError) {
        isPsramError = psramError;
    }

    public boolean isUnPaperLearn() {
        return isUnPaperLearn;
    }

    public void setUnPaperLearn(boolean unPaperLearn) {
        isUnPaperLearn = unPaperLearn;
    }

    public boolean isAboutToShutDown() {
        return isAboutToShutDown;
    }

    public void setAboutToShutDown(boolean aboutToShutDown) {
        isAboutToShutDown = aboutToShutDown;
    }

    /**
     * Reads the flag written by setShutDownIng, which is kept apart from the about-to-shut-down
     * flag.
     */
    public boolean isShutDownIng() {
        return isShutDownIng;
    }

    public void setShutDownIng(boolean shutDownIng) {
        isShutDownIng = shutDownIng;
    }
}
