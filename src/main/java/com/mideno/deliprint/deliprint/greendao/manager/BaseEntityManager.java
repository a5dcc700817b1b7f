/*
 * Wraps one greenDAO AbstractDao with generic insert, insert-or-replace, delete, update and load
 * calls for entity type T with key type K, each delegating to the DAO it holds. The array and List
 * overloads use the DAO's InTx methods, so each batch runs in a single transaction. Subclasses
 * build their own queries through queryBuilder() and the protected mAbstractDao.
 */
package com.mideno.deliprint.deliprint.greendao.manager;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 实体管理基类
 */
public class BaseEntityManager<T, K> {
    /**
     * 操作greenDao的操作对象
     */
    protected AbstractDao<T, K> mAbstractDao;

    /**
     * The raw AbstractDao is stored in the typed field unchecked, so the DAO passed in must really
     * handle T with key K, or a ClassCastException appears later where results are used.
     */
    public BaseEntityManager(AbstractDao abstractDao) {
        mAbstractDao = abstractDao;
    }

    /**
     * 插入实体
     */
    public void save(T t) {
        // A row that already has the same primary key makes the insert fail; saveOrUpdate
        // overwrites it instead.
        mAbstractDao.insert(t);
    }

    /**
     * 插入多个实体
     */
    public void save(T... t) {
        mAbstractDao.insertInTx(t);
    }

    /**
     * 插入多个实体
     */
    public void save(List<T> t) {
        mAbstractDao.insertInTx(t);
    }

    /** 实体存在则更新没有则保存
     */
    public void saveOrUpdate(T t) {
        mAbstractDao.insertOrReplace(t);
        // The refresh reloads t from its row, so values set by the database are on t afterwards;
        // the batch overloads below do not refresh.
        mAbstractDao.refresh(t);
    }

    /** 实体存在则更新没有则保存
     */
    public void saveOrUpdate(T... t) {
        mAbstractDao.insertOrReplaceInTx(t);
    }

    /** 实体存在则更新没有则保存
     */
    public void saveOrUpdate(List<T> t) {
        mAbstractDao.insertOrReplaceInTx(t);
    }

    /**
     * 根据主键删除实体主键类型和 @Id 类型一致
     */
    public void deleteByKey(K k) {
        mAbstractDao.deleteByKey(k);
    }

    /**
     * 根据实体删除实体
     */
    public void delete(T t) {
        mAbstractDao.delete(t);
    }

    /**
     * 根据实体删除多个实体
     */
    public void delete(T... t) {
        mAbstractDao.deleteInTx(t);
    }

    /**
     * 根据实体删除多个实体
     */
    public void delete(List<T> t) {
        mAbstractDao.deleteInTx(t);
    }

    /**
     * 删除实体库的所有实体
     */
    public void deleteAll() {
        mAbstractDao.deleteAll();
    }

    /**
     * 更新实体
     */
    public void update(T t) {
        mAbstractDao.update(t);
    }

    /**
     * 更新多个实体
     */
    public void update(T... t) {
        mAbstractDao.updateInTx(t);
    }

    /**
     * 更新多个实体
     */
    public void update(List<T> t) {
        mAbstractDao.updateInTx(t);
    }

    /**
     * 根据主键查询实体主键类型和 @Id 类型一致
     * 可以使用T query = queryBuilder().where(Properties.ID.eq(k)).unique();
     */
    public T query(K k) {
        // Returns null when no row has key k.
        return mAbstractDao.load(k);
    }

    /**
     * 查询实体中的所有数据
     */
    public List<T> queryAll() {
        return mAbstractDao.loadAll();
    }

    /**
     * 根据SQL语句查询
     */
    public List<T> query(String sql, String... selectionArgs) {
        // greenDAO's queryRaw puts sql after its own SELECT ... FROM clause, so it holds a WHERE
        // part such as "WHERE NAME = ?" with selectionArgs filling the placeholders.
        return mAbstractDao.queryRaw(sql, selectionArgs);
    }

    /**
     * 获取一个查询构建器
     */
    public QueryBuilder<T> queryBuilder() {
        return mAbstractDao.queryBuilder();
    }

    /**
     * 获取表中数据长度
     */
    public long count() {
        return mAbstractDao.count();
    }

    /**
     * 刷新实体数据
     */
    public void refresh(T t) {
        mAbstractDao.refresh(t);
    }

    /**
     * 解绑实体 ，再改变实体值操作不会改变数据库数据，必须手动调update修改数据
     */
    public void detach(T t) {
        mAbstractDao.detach(t);
    }

    public List<T> initIfNull(@Nullable List<T> list){
        // Gives back the list unchanged when it is non-null and a new empty ArrayList otherwise,
        // so callers can iterate without a null check.
        return list == null ? new ArrayList<T>() : list;
    }

}
