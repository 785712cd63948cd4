package org.dorsario.framework.cache;

/**
 * Autumn框架缓存接口
 * 
 */
public interface Cache {

	/**
	 * 根据指定的Key获取缓存对象
	 */
	public Object get(Object key);

	/**
	 * 添加缓存对象
	 * 
	 * @param key
	 * @param value
	 */
	public void put(Object key, Object value);

	/**
	 * 移除指定的Key的缓存对象
	 * 
	 * @param key
	 */
	public void remove(Object key);

	/**
	 * 清空缓存
	 */
	public void clear();

	/**
	 * 销毁缓存
	 */
	public void destroy();

	/**
	 * Cache统计信息
	 */
	public Statistics getStatistics();
}
