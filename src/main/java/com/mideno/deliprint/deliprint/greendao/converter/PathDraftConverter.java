/*
 * Lets greenDAO keep a list of PathDraft in one text column by writing it as a JSON array with
 * fastjson and parsing it back.
 */
package com.mideno.deliprint.deliprint.greendao.converter;

import com.alibaba.fastjson.JSON;

import flying.graffiti.PathDraft;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores LabelDraft.pathDrafts (the hand-drawn strokes) as a JSON array.
 */
public class PathDraftConverter implements PropertyConverter<List<PathDraft>, String> {
    @Override
    public List<PathDraft> convertToEntityProperty(String databaseValue) {
        // Each array element is bound to a PathDraft by field name.
        return JSON.parseArray(databaseValue, PathDraft.class);
    }

    @Override
    public String convertToDatabaseValue(List<PathDraft> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
