/*
 * Holds a snapshot of one cache's counters as given to the constructor and derives totals and
 * percentages from them; nothing here changes the values afterwards.
 */
package org.dorsario.framework.cache;

public class Statistics {
	private transient Cache cache;
	private long size;
	private long maxSize;
	private long hitCount;
	private long missCount;
	private long expiredCount;

	public Statistics(Cache cache, long size, long maxSize, long hitCount,
			long missCount, long expiredCount) {
		this.cache = cache;
		this.size = size;
		this.maxSize = maxSize;
		this.hitCount = hitCount;
		this.missCount = missCount;
		this.expiredCount = expiredCount;
	}

	/**
	 * 获取缓存大小，即缓存的对象数
	 */
	public long getSize() {
		return size;
	}

	/**
	 * 获取缓存最大允许的对象数，即最大值
	 */
	public long getMaxSize() {
		return maxSize;
	}

	/**
	 * 返回缓存的使用百分比。 返回值由 getSize() 对 getMaxSize() 的比率进行计算，并截断为整数百分比；最大值为0时返回0。
	 */
	public int getUsagePercent() {
		if (getMaxSize() == 0) {
			return 0;
		} else {
			// Truncates rather than rounds: size 45 and maxSize 200 give 0.225 times 100, so 22.
			return (int) (((float) getSize() / getMaxSize()) * 100);
		}
	}

	/**
	 * 获取命中次数
	 */
	public long getHitCount() {
		return hitCount;
	}

	/**
	 * 获取丢失次数
	 */
	public long getMissCount() {
		return missCount;
	}

	/**
	 * 获取超时数
	 */
	public long getExpiredCount() {
		return expiredCount;
	}

	/**
	 * 获取CacheAccess总数
	 */
	public long getAccessCount() {
		// Expired entries are not counted as accesses.
		return hitCount + missCount;
	}

	/**
	 * 命中占比
	 */
	public int getHitPercent() {
		if (getAccessCount() == 0) {
			return 0;
		} else {
			// For example 3 hits and 1 miss give 3/4 of 100, so 75; with no accesses the zero
			// check above returns 0.
			return (int) (((float) getHitCount() / getAccessCount()) * 100);
		}
	}

	public Cache getCache() {
		return cache;
	}
}
