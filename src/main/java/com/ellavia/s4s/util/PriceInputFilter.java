/*
 * The same filter allowing two fraction digits, so "12.34" is accepted but "12.345" is refused.
 */
package com.ellavia.s4s.util;

/**
 * A money field in yuan: at most two digits after the point (whole fen).
 */
public class PriceInputFilter extends DecimalInputFilter {

    public PriceInputFilter() {
        digits = 2;
    }
}
