package com.mideno.deliprint.deliprint.greendao.manager;

import com.mideno.deliprint.deliprint.greendao.DaoHelper;

/** 管理者工厂类
 */
public class EntityManagerFactory {
    private static MemberLabelGroupManager draftFolderManager;
    private static LabelDraftManager labelDraftManager;

    /**
     * Created on first call and then reused, with no locking, while DaoHelper hands out the same
     * session (an app started again has a new one).
     */
    public static MemberLabelGroupManager getMemberLabelTypeManager() {
        if (draftFolderManager == null || draftFolderManager.mAbstractDao.getSession() != DaoHelper.getDbSession()) {
            draftFolderManager = new MemberLabelGroupManager(DaoHelper.getDbSession().getMemberLabelGroupDao());
        }
        return draftFolderManager;
    }

    public static LabelDraftManager getLabelDraftManager(){
        if (labelDraftManager == null || labelDraftManager.mAbstractDao.getSession() != DaoHelper.getDbSession()){
            labelDraftManager = new LabelDraftManager(DaoHelper.getDbSession().getLabelDraftDao());
        }
        return labelDraftManager;
    }
}
