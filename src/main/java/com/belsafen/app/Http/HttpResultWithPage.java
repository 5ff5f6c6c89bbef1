/*
 * Holds one page of a paged reply: data has only the current page's items, while totalPage and
 * totalRow count the whole result.
 */
package com.belsafen.app.Http;

import java.util.ArrayList;

/**
 * 分页接口的 data：当前页的列表、总页数、总条数。
 */
public class HttpResultWithPage<T> {
    private ArrayList<T> data;
    private int totalPage;
    private int totalRow;

    public ArrayList<T> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalRow() {
        return totalRow;
    }
}
