/*
 * Serializable wrapper that carries a list of LabelDraft objects set through the constructor;
 * toString prints the list for logging.
 */
package com.mideno.deliprint.deliprint.data;

import com.mideno.deliprint.deliprint.Model.LabelDraft;

import java.io.Serializable;
import java.util.List;

public class UploadTemplatData implements Serializable {
    public UploadTemplatData(List<LabelDraft> labelDrafts) {
        this.labelDrafts = labelDrafts;
    }

    /**
     * With no Gson annotation, Gson uses the field name labelDrafts as the JSON key.
     */
    public List<LabelDraft> labelDrafts;

    @Override
    public String toString() {
        return "UploadTemplatData{" +
                "labelDrafts=" + labelDrafts +
                '}';
    }
}
