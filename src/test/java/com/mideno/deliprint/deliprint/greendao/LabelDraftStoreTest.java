/*
 * Round-trips LabelDraft through LabelDraftManager under Robolectric. The first test saves a draft
 * that holds a text sticker, a rectangle sticker and a multi-column config. It detaches the draft,
 * queries it back by id, and checks the name, sticker fields, transform matrices and config. The
 * second test saves one draft marked CREATE and one marked NONE, deletes both with deleteOnLogic,
 * and checks that they end differently.
 */
package com.mideno.deliprint.deliprint.greendao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.greendao.manager.LabelDraftManager;

import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LabelDraftStoreTest {

    @Test
    public void draftWithStickersAndColumnsSurvivesSaveAndLoad() {
        LabelDraft draft = new LabelDraft(40, 30, "price");
        // Bold text moved by (12, 8), so its matrix is not the identity and a lost transform would
        // show in the matrix comparison below.
        TextSticker text = new TextSticker(RuntimeEnvironment.getApplication(), Sticker.ELE_TEXT);
        text.setText("Apple");
        text.setFontBold(true);
        text.getMatrix().postTranslate(12, 8);
        draft.getDraftStickers().add(new TextDraftSticker(draft, text));
        // A filled rectangle with paint width 3, rotated 90 degrees. The loaded copy must keep the
        // fill flag, the width and the matrix.
        DrawableSticker box = new DrawableSticker(Sticker.ELE_RAGTANGLE, true, 3, 0);
        box.getMatrix().postRotate(90);
        draft.getDraftStickers().add(new DrawableDraftSticker(draft, box));
        // Of the config's values, only the column count of 2 and the width of 38 are checked after
        // loading.
        draft.setMultiColumnPrintConfig(new MultiColumnPrintConfig(2, 80, 1.5f, 1.5f, 38));
        draft.setUserId("7");

        LabelDraftManager manager = EntityManagerFactory.getLabelDraftManager();
        manager.saveOrUpdate(draft);
        // Detaching makes the query build a new object from the database instead of handing back
        // this one; assertNotSame below checks that.
        manager.detach(draft);
        LabelDraft loaded = manager.query(draft.getId());

        assertNotSame(draft, loaded);
        assertEquals("price", loaded.getLable_name());
        assertEquals(2, loaded.getDraftStickers().size());
        DraftSticker loadedText = loaded.getDraftStickers().get(0);
        assertEquals("Apple", loadedText.getEditContent());
        assertTrue(loadedText.isTextBold());
        // A tolerance of 0 requires the matrix values to come back exactly.
        assertArrayEquals(draft.getDraftStickers().get(0).getMartixValues(), loadedText.getMartixValues(), 0f);
        DraftSticker loadedBox = loaded.getDraftStickers().get(1);
        assertEquals(Sticker.ELE_RAGTANGLE, loadedBox.getType());
        assertTrue(loadedBox.is_fill());
        assertEquals(3, loadedBox.getPainWidth());
        assertArrayEquals(draft.getDraftStickers().get(1).getMartixValues(), loadedBox.getMartixValues(), 0f);
        assertEquals(2, loaded.getMultiColumnPrintConfig().getColumns());
        assertEquals(38, loaded.getMultiColumnPrintConfig().getEachWidth());
    }

    @Test
    public void logicalDeleteRemovesNewDraftsAndFlagsSyncedOnes() {
        LabelDraftManager manager = EntityManagerFactory.getLabelDraftManager();
        LabelDraft created = new LabelDraft(40, 30, "new");
        created.setLocalEditEventType(LocalEditType.CREATE.code);
        LabelDraft synced = new LabelDraft(40, 30, "synced");
        synced.setLocalEditEventType(LocalEditType.NONE.code);
        manager.saveOrUpdate(created);
        manager.saveOrUpdate(synced);

        // The draft marked CREATE is removed outright, so its query returns null. The draft marked
        // NONE stays in the database, flagged with deletedLocal.
        manager.deleteOnLogic(created.getId());
        manager.deleteOnLogic(synced.getId());

        assertNull(manager.query(created.getId()));
        assertTrue(manager.query(synced.getId()).getDeletedLocal());
    }
}
