/*
 * Adds LabelDraft queries and deletions for the current user, taken from UserManager, on top of
 * the generic BaseEntityManager calls. deleteOnLogic removes a draft row outright only while its
 * edit type is CREATE; otherwise it marks the draft deleted and keeps the row. For that reason the
 * user-facing queries skip rows whose edit type is DELETE, while queryLocalEditLabelList can still
 * find them by type. Bulk operations detach the DAO's cached entities and clear the session
 * afterwards, so later reads come fresh from the database.
 */
package com.mideno.deliprint.deliprint.greendao.manager;

import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.DaoHelper;
import com.mideno.deliprint.deliprint.greendao.dao.LabelDraftDao;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class LabelDraftManager extends BaseEntityManager<LabelDraft, Long> {
    public LabelDraftManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    /**
     * UserManager.getUser() is dereferenced, so a user must be logged in; the result is sorted
     * newest Time first and is empty, never null, when nothing matches.
     */
    public List<LabelDraft> queryAllByUser() {
        return initIfNull(queryBuilder()
                .where(LabelDraftDao.Properties.UserId.eq(UserManager.getUser().getId()))
                .where(LabelDraftDao.Properties.LocalEditEventType.notEq(LocalEditType.DELETE.code))
                //根据Time字段降序排序
                .orderDesc(LabelDraftDao.Properties.Time).list());
    }

    public void deleteOnExist(List<LabelDraft> list) {
        // Drafts are matched by their Time value, not by key: each draft's getTime() goes into the
        // IN list, and every stored row with one of those times is deleted.
        List<Long> ids = new ArrayList<>();
        for (LabelDraft ld : list) {
            ids.add(ld.getTime());
        }
        queryBuilder()
                .where(LabelDraftDao.Properties.Time.in(ids)).buildDelete().executeDeleteWithoutDetachingEntities();  //删除实体
        // The delete above leaves the deleted objects in the DAO's cache, so they are detached
        // here and the session is cleared to stop later loads from returning them.
        mAbstractDao.detachAll();  //实体都变成了游离状态 如果想对部分实体操作，必须重新查
        DaoHelper.getDbSession().clear(); //用于在进行大量实体操作后清除会话。
    }

    public void deleteOnLogic(Long id) {
        LabelDraft t = query(id);
        if(t != null){
            // A draft still marked CREATE loses its row; any other draft is flagged with
            // setDeletedLocal, written back and reloaded.
            if(t.getLocalEditEventType() == LocalEditType.CREATE.code){
                mAbstractDao.delete(t);
            }else{
                t.setDeletedLocal();
                mAbstractDao.update(t);
                mAbstractDao.refresh(t);
            }
        }
    }

    public LabelDraft queryRecentLabelDraft() {
        // The stored value is cast to Long and used as a key for load, so a value of another type
        // under this name throws ClassCastException.
        Long lastTime = (Long)SPUtil.readObject("SP_LAST_EDIT_LABEL");
        LabelDraft result = null;
        if(lastTime != null){
            result = mAbstractDao.load(lastTime);
            // A draft that is found but flagged as deleted locally counts as missing, which leads
            // to the fallback query below.
            if(result == null || result.getDeletedLocal()) {
                result = null;
            }
        }

        if(result == null){
            // limit(1) with unique() yields the user's draft with the latest UpdateTime, or null
            // when the user has none.
            result = queryBuilder()
                    .where(LabelDraftDao.Properties.UserId.eq(UserManager.getUser().getId()))
                    .where(LabelDraftDao.Properties.LocalEditEventType.notEq(LocalEditType.DELETE.code))
                    .orderDesc(LabelDraftDao.Properties.UpdateTime).limit(1).unique();
        }
        return result;
    }

    public List<LabelDraft> queryLocalEditLabelList(LocalEditType type){
        return initIfNull(queryBuilder().where(LabelDraftDao.Properties.LocalEditEventType.eq(type.code)).list());
    }

    public void deleteOnExistByIds(List<Long> ids) {
        // Unlike deleteOnExist, these ids are primary keys, and all of them are deleted in one
        // transaction.
        mAbstractDao.deleteByKeyInTx(ids);
    }

    /**
     * 将现有的label设置到当前用户下
     */
    public void initUserId(){
        List<LabelDraft> list = queryBuilder().where(LabelDraftDao.Properties.UserId.isNull()).list();
        if(UserManager.getUser() != null) {
            String userId = UserManager.getUser().getId();
            for (LabelDraft ld : list) {
                if (ld.getUserId() == null) {
                    ld.setUserId(userId);
                }
            }
            // saveOrUpdate(List) writes every draft in one insertOrReplace transaction; the cache
            // is then detached and the session cleared like after deleteOnExist.
            saveOrUpdate(list);
            mAbstractDao.detachAll();
            DaoHelper.getDbSession().clear();
        }
    }

    /**
     * 按更新时间查询本地标签
     */
    public LabelDraft queryByTime(long creatTime){
        // Returns null when no draft has this UpdateTime; greenDAO's unique() throws if more than
        // one does.
        return queryBuilder().where(LabelDraftDao.Properties.UpdateTime.eq(creatTime)).unique();
    }
}
