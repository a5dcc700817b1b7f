/*
 * Lets greenDAO keep a MultiColumnPrintConfig in one text column by converting it to and from JSON
 * with fastjson.
 */
package com.mideno.deliprint.deliprint.greendao.converter;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores LabelDraft.multiColumnPrintConfig as JSON.
 */
public class MultiColumnPrintConfigConverter implements PropertyConverter<MultiColumnPrintConfig, String> {
    @Override
    public MultiColumnPrintConfig convertToEntityProperty(String databaseValue) {
        // Binding goes by field name, so renaming a field of MultiColumnPrintConfig drops its
        // value when older rows are read.
        return JSON.parseObject(databaseValue, MultiColumnPrintConfig.class);
    }

    @Override
    public String convertToDatabaseValue(MultiColumnPrintConfig entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
