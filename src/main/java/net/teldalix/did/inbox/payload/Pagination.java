package net.teldalix.did.inbox.payload;

/**
 * This class represents the information of pagination
 */
public class Pagination {
    /** the total pages of data in Service */
    public int totalPages;

    /** the number of records returned */
    public int recordsReturned;

    /** the total record of data in Service */
    public int totalRecords;

    /** the size of a page */
    public int pageSize;

    /** the number of the page */
    public int pageNumber;
}
