/*
 * Manages label groups for the current user and keeps each group's count field in step when labels
 * move between groups. deleteFolder removes a group and hands its drafts to the LabelDraftManager
 * from EntityManagerFactory, while moveLabels only adjusts the counts and update times of the
 * groups involved.
 */
package com.mideno.deliprint.deliprint.greendao.manager;

import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.greendao.bean.MemberLabelGroup;
import com.mideno.deliprint.deliprint.greendao.dao.MemberLabelGroupDao;
import com.mideno.deliprint.deliprint.login.UserManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class MemberLabelGroupManager extends BaseEntityManager<MemberLabelGroup, Long> {
    public MemberLabelGroupManager(AbstractDao abstractDao) {
        super(abstractDao);
    }

    public List<MemberLabelGroup> queryAllByUserId(){
        // A user must be logged in; groups come back with the highest id first.
        return queryBuilder().where(MemberLabelGroupDao.Properties.UserId.eq(UserManager.getUser().getId())).orderDesc(MemberLabelGroupDao.Properties.Id).list();
    }

    public void addDraftFolder(MemberLabelGroup group) {
        mAbstractDao.insert(group);
    }

    //删除文件夹，并且同时删除文件夹下的标签
    public void deleteFolder(MemberLabelGroup group, List<LabelDraft> list) {
        delete(group);
        // list must not be null; its drafts are deleted by Time through deleteOnExist, which also
        // clears the session cache.
        if(list.size() > 0) EntityManagerFactory.getLabelDraftManager().deleteOnExist(list);
    }

    //修改实体计数
    public void moveLabels(int fromId, int toId, List<String> lableids){
        // An id of 0 means no group on that side, so only the other group changes. Example: moving
        // 3 labels from group 5 to group 0 lowers group 5's count by 3 and stamps its update time,
        // and changes nothing else.
        if(fromId != 0){
            MemberLabelGroup typefrom = mAbstractDao.load((long)fromId);
            if(typefrom != null){
                typefrom.setCount(typefrom.getCount() - lableids.size());
                typefrom.setUpdateTime(System.currentTimeMillis());
                // saveOrUpdate on a single entity replaces the row and then refreshes the object
                // from it.
                saveOrUpdate(typefrom);
            }
        }
        if(toId !=0){
            MemberLabelGroup typeTo = mAbstractDao.load((long)toId);
            if(typeTo != null){
                typeTo.setCount(typeTo.getCount() + lableids.size());
                typeTo.setUpdateTime(System.currentTimeMillis());
                saveOrUpdate(typeTo);
            }
        }

    }

    /**
     * 将现有的label设置到当前用户下
     */
    public void initUserId(){
        // Without a logged-in user nothing is read or written; otherwise every group with no user
        // id gets the current user's id in one transaction.
        if(UserManager.getUser() != null) {
            String userId = UserManager.getUser().getId();
            List<MemberLabelGroup> list = queryBuilder().where(MemberLabelGroupDao.Properties.UserId.isNull()).list();
            for (MemberLabelGroup ld : list) {
                if (ld.getUserId() == null) {
                    ld.setUserId(userId);
                }
            }
            saveOrUpdate(list);
        }
    }
}
