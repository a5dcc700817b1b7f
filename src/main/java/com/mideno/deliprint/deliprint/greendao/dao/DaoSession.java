/*
 * Builds one DAO per entity from the master's configs and registers it by entity class, so both
 * the typed getters and the generic entity methods of AbstractDaoSession reach the same DAO
 * instances and caches.
 */
package com.mideno.deliprint.deliprint.greendao.dao;

import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO of each entity, sharing the identity scope of this session.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig labelDraftDaoConfig;
    private final DaoConfig memberLabelGroupDaoConfig;

    private final LabelDraftDao labelDraftDao;
    private final MemberLabelGroupDao memberLabelGroupDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The master's config is cloned so each session gets its own identity scope; get returns
        // null, and clone then throws, if the master did not register this DAO.
        labelDraftDaoConfig = daoConfigMap.get(LabelDraftDao.class).clone();
        labelDraftDaoConfig.initIdentityScope(type);

        memberLabelGroupDaoConfig = daoConfigMap.get(MemberLabelGroupDao.class).clone();
        memberLabelGroupDaoConfig.initIdentityScope(type);

        labelDraftDao = new LabelDraftDao(labelDraftDaoConfig, this);
        memberLabelGroupDao = new MemberLabelGroupDao(memberLabelGroupDaoConfig, this);

        // Maps the entity class to its DAO so calls that take only an entity find the right table.
        registerDao(LabelDraft.class, labelDraftDao);
        registerDao(MemberLabelGroup.class, memberLabelGroupDao);
    }

    /** Drops the cached entities of every DAO. */
    public void clear() {
        // Only the caches are cleared; rows in the database stay as they are.
        labelDraftDaoConfig.clearIdentityScope();
        memberLabelGroupDaoConfig.clearIdentityScope();
    }

    public LabelDraftDao getLabelDraftDao() {
        return labelDraftDao;
    }

    public MemberLabelGroupDao getMemberLabelGroupDao() {
        return memberLabelGroupDao;
    }
}
