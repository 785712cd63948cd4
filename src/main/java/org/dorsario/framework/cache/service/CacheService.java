package org.dorsario.framework.cache.service;

/**
 * 缓存管理后台接口
 */
public interface CacheService {


}
