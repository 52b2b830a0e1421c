package com.zalderix.logistics_driver.entity;

import java.util.List;

import lombok.Data;

/**
 * One page of a list reply: the rows and the paging information (total row count).
 */
@Data
public class ResPageNew<T> {
    private List<T> list;
    /**
     * May be null; callers then treat the total as 0.
     */
    private Pagination pagination;

    @Data
    public static class Pagination {
        private int total;
        private int pageNo;
        private int pageSize;
    }
}
