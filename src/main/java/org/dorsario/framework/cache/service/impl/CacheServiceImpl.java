package org.dorsario.framework.cache.service.impl;

import org.dorsario.framework.cache.service.CacheService;
import org.dorsario.framework.dao.AutumnServiceSupport;

/**
 * 缓存管理实现类
 */
public class CacheServiceImpl extends AutumnServiceSupport implements
        CacheService {


}
