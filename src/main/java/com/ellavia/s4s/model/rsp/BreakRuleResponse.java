/*
 * Unlike the other replies here, it does not extend BaseResponse.
 */
package com.ellavia.s4s.model.rsp;

/**
 * Traffic-violation reply; AccountManager caches its items per car.
 */
public class BreakRuleResponse {

    public static class BreakRuleData {
    }
}
