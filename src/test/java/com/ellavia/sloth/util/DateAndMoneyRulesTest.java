/*
 * Checks PassCard's remaining-hours text and its issued-today flag, using times written in
 * DateFormats.SERVER_TIME relative to now. It also checks the CommonUtils round trip from a typed
 * yuan amount to a whole number of fen and back to two kinds of text.
 */
package com.ellavia.sloth.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellavia.s4s.entity.PassCard;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateAndMoneyRulesTest {

    /**
     * Formats the current time plus an offset in the server's time format, so the card sees
     * strings like the ones the server sends.
     */
    private static String serverTime(long offsetMillis) {
        return DateUtils.formatDate(new Date(System.currentTimeMillis() + offsetMillis), DateFormats.SERVER_TIME);
    }

    @Test
    public void passCardShowsHoursLeftAndWhetherItWasIssuedToday() {
        PassCard card = new PassCard();
        card.setCreateTime(serverTime(0));
        // The end is 2 h 5 min after creation. The extra 5 minutes keep the whole-hour result at 2
        // even if some milliseconds pass before getMinBetween runs.
        card.setEndTime(serverTime((2 * 60 + 5) * 60 * 1000L));
        assertEquals("2", card.getMinBetween(null));
        assertTrue(card.getDayBetweenOutDate(null));

        // A card created two days ago is no longer counted as issued today.
        card.setCreateTime(serverTime(-2 * 24 * 3600 * 1000L));
        assertFalse(card.getDayBetweenOutDate(null));
    }

    @Test
    public void amountsTypedInYuanAreKeptInFenAndShownWithTwoDecimals() {
        long fen = CommonUtils.parseCurrencyToCents("12.3");
        // 12.3 yuan times 100 gives 1230 fen.
        assertEquals(1230, fen);
        assertEquals("12.30", CommonUtils.formatFenToYuan(fen));
        // The compact form drops the trailing zero that the two-decimal form keeps.
        assertEquals("12.3", CommonUtils.formatFenCompact(fen));
    }
}
