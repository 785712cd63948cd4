package org.dorsario.framework.cache;

/**
 * Autumn框架缓存Manager.
 * <p/>
 * 缓存管理器 管理实际缓存组件
 * 
 */
public interface CacheManager {

	/**
	 * 获取指定名字的缓存
	 * 
	 * @param name
	 *            缓存名称
	 * @return 缓存对象
	 */
	public Cache getCache(String name);

	/**
	 * 刷新所有缓存
	 */
	public void flushCaches();
}
