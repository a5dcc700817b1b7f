package com.mideno.deliprint.deliprint.greendao.converter;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Model.DraftSticker;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores LabelDraft.draftStickers as a JSON array. Every sticker comes back as a DraftSticker,
 * which holds the fields of each kind.
 */
public class DraftStickerConverter implements PropertyConverter<List<DraftSticker>, String> {
    @Override
    public List<DraftSticker> convertToEntityProperty(String databaseValue) {
        return JSON.parseArray(databaseValue, DraftSticker.class);
    }

    @Override
    public String convertToDatabaseValue(List<DraftSticker> entityProperty) {
        return JSON.toJSONString(entityProperty);
    }
}
