/*
 * Captures a text sticker's state into the draft form: the base DraftSticker constructor stores
 * the shared sticker data, then each text-specific property is copied through a setter.
 */
package com.mideno.deliprint.deliprint.Model;

import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.io.Serializable;

/**
 * The stored form of a text or time element: its text and how it is set.
 */
public class TextDraftSticker extends DraftSticker implements Serializable {

    /**
     * Leaves every text field at its default; values must then come from the setters.
     */
    public TextDraftSticker() {
    }

    /**
     * The sticker must be a TextSticker.
     */
    public TextDraftSticker(LabelDraft labelDraft, Sticker sticker) {
        // Runs first, as Java requires, so the base part is stored before the text properties.
        super(labelDraft, sticker);
        // Throws ClassCastException when the sticker is not a TextSticker, before any text
        // property is copied.
        TextSticker textSticker = (TextSticker) sticker;
        setEditContent(textSticker.getText());
        // Takes the sticker's maximum text size in pixels as the stored size.
        setTextSize(textSticker.maxTextSizePixels);
        setTextBold(textSticker.isFontBold());
        setTextItalic(textSticker.getFontItalic());
        setTextUnderline(textSticker.isFontUnderline());
        setTextGravity(textSticker.getTextAlign());
        setTextTypefacePath(textSticker.getTextTypefacePath());
        setTextTypefaceUrl(textSticker.getTextTypefaceUrl());
        setTextTypefaceId(textSticker.getTextTypefaceId());
        setLetter_spacing(textSticker.getLetterSpacingExtra());
        setLine_spacing(textSticker.getLineSpacingMultiplier());
        setTimeFormat(textSticker.getTimeFormat());
    }
}
