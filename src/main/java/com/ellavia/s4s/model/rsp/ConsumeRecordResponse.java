/*
 * Reply type wrapping one page of ConsumeInfo items.
 */
package com.ellavia.s4s.model.rsp;

import com.ellavia.s4s.entity.ConsumeInfo;
import com.ellavia.s4s.model.BaseResponse;

import java.util.List;

/**
 * One page of a card's recharge or consumption records, with the total count.
 */
public class ConsumeRecordResponse extends BaseResponse {
    public Data data;

    public static class Data {
        /**
         * Counts all records, not only this page's list, so callers can tell whether more pages
         * remain.
         */
        public int total;
        public List<ConsumeInfo> list;
    }
}
