/*
 * Carries a zero-based start row and a page size into queries, which apply them as first result
 * and max results; e.g. (1, 5) skips one row and returns up to five. totalCount stays 0 until a
 * count call stores it.
 */
package org.dorsario.framework.hibernate.support;

/**
 * 分页信息：起始位置、每页条数和总条数
 */
public class PaginationSupport {

    private int startIndex;

    private int pageSize;

    private int totalCount;

    public PaginationSupport(int startIndex, int pageSize) {
        this.startIndex = startIndex;
        this.pageSize = pageSize;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
