/*
 * Paging details of an inbox response: total pages, total records, page size, page number and the
 * number of records returned. All five are int fields, so an unset value reads as 0 rather than
 * null.
 */
package com.selrelix.didm_auth.inbox.payload;

import json.JsonField;

public class Pagination {

    /**
     * Values are stored as given; nothing here checks them against totalRecords or pageSize.
     */
    @JsonField("totalPages")
    private int totalPages;

    @JsonField("totalRecords")
    private int totalRecords;

    @JsonField("pageSize")
    private int pageSize;

    @JsonField("pageNumber")
    private int pageNumber;

    @JsonField("recordsReturned")
    private int recordsReturned;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRecordsReturned() {
        return recordsReturned;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordsReturned(int recordsReturned) {
        this.recordsReturned = recordsReturned;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }
}
