package org.dorsario.framework.hibernate;

import java.io.Serializable;
import java.util.List;

import org.dorsario.framework.hibernate.support.PaginationSupport;
import org.dorsario.framework.model.query.QueryCriterion;

/**
 * 基对象PersistenceDAO
 */
public interface EntityDao {

    /**
     * 确定当前对象类的类型
     *
     * @return 继承的当前对象类型
     */
    public Class getPersistentClass();

    /**
     * 合并新的对象入库
     *
     * @param objectTo 需要合并的新的对象
     * @return 合并成功后的对象实体
     */
    public Object merge(Object objectTo);

    /**
     * 保存实体类对象
     *
     * @param object 实体类对象
     */
    public void persist(Object object);

    /**
     * 实现对数据的直接单条更新
     *
     * @param from 需要更新的对象
     */
    public void updateSingleProperties(Object from);

    /**
     * This overload of updateSingleProperties(Object) also receives property names in
     * ignoreProperties.
     */
    public void updateSingleProperties(Object from, String[] ignoreProperties);

    /**
     * 删除指定的PO对象
     *
     * @param obj 需要删除的对象
     */
    public void remove(Object obj);

    /**
     * 通过id删除指定的对象
     *
     * @param id 对象的id
     */
    public void remove(Serializable id);

    /**
     * This takes several ids. By contrast, findById(Serializable[]) is documented as taking the
     * parts of one composite key. In EntityHibernateDao, both arrays go whole to BaseHibernateDao
     * together with getPersistentClass().
     */
    public void remove(Serializable[] ids);

    /**
     * 判断指定的id是否存在对象
     *
     * @param id 对象的id
     * @return 是否存在
     */
    public boolean exist(Serializable id);

    /**
     * 加载指定的持久化对象
     *
     * @param id 对象的id
     * @return 查询到的持久化对象
     */
    public Object findById(Serializable id);

    /**
     * 针对联合主键的加载，通过多主键进行加载
     *
     * @param ids 联合主键
     * @return 查询到的持久化对象
     */
    public Object findById(Serializable[] ids);

    /**
     * 返回全部的域对象数据
     *
     * @return 查询到的全部mapping对象
     */
    public List findAll();

    /**
     * 按照指定的属性进行所有数据的排序
     *
     * @return 排序后的list数据
     */
    public List findAllSorted(String propertyName);

    /**
     * 引用分页查询
     *
     * @param ps 分页信息
     * @return 查询结果
     */
    public List find(PaginationSupport ps);

    /**
     * 扩展为条件查询功能
     *
     * @param queryCriterion 查询条件
     * @param ps             分页信息
     * @return 查询结果
     */
    public List find(QueryCriterion queryCriterion, PaginationSupport ps);

}
