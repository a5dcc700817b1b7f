package com.mideno.deliprint.deliprint.greendao.manager;

import com.mideno.deliprint.deliprint.greendao.DaoHelper;

/** 管理者工厂类
 */
public class EntityManagerFactory {
    private static MemberLabelGroupManager draftFolderManager;
    private static LabelDraftManager labelDraftManager;

    /**
     * Created on first call and then reused, with no locking. The manager keeps the DAO of the
     * session that was current at that first call.
     */
    public static MemberLabelGroupManager getMemberLabelTypeManager() {
        if (draftFolderManager == null) {
            draftFolderManager = new MemberLabelGroupManager(DaoHelper.getDbSession().getMemberLabelGroupDao());
        }
        return draftFolderManager;
    }

    public static LabelDraftManager getLabelDraftManager(){
        if (labelDraftManager == null){
            labelDraftManager = new LabelDraftManager(DaoHelper.getDbSession().getLabelDraftDao());
        }
        return labelDraftManager;
    }
}
