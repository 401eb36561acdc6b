/*
 * Runs an on-screen money keypad that builds one amount, or several joined by '+', in expression
 * and copies it into the EditText after each key. click routes digits, dot and plus to appendKey
 * and back/clear to deleteOrClear; both rewrite the field and call refreshDisplay, which shows the
 * first amount via toChineseMoney and clears stale tips. The cash text and the equals image form a
 * toggle: a pending '+' shows equals, and submit then totals the sum. With the cash text showing,
 * submit checks the amount range and opens PayEditActivity with it.
 */
package com.ellavia.s4s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.sloth.util.CommonUtils;
import com.ellavia.sloth.util.Logger;

import java.text.DecimalFormat;

public class CashInputActivity extends BaseActivity {
    /**
     * Holds only digits, '.' and '+'; every key edits this string, then overwrites mMoneyEdit with
     * it.
     */
    private String expression; // The calculation expression
    @Bind(R.id.money_edit)
    EditText mMoneyEdit;
    @Bind(R.id.money_chinese)
    TextView mMoneyChinese;
    @Bind(R.id.btn_cash)
    TextView mCashTxt;
    @Bind(R.id.btn_equals)
    ImageView mEqualsImg;
    @Bind(R.id.tip)
    TextView mTipTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_input);
        ButterKnife.bind(this);
        expression = "";
        findViewById(R.id.my_root).setBackgroundColor(getResources().getColor(io.rong.imkit.R.color.white));
        // Focus and touch both hide the system keyboard and put the cursor at the end, so input
        // comes only from the on-screen keypad.
        mMoneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mMoneyEdit.setSelection(mMoneyEdit.getText().length());
            }
        });
        mMoneyEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                mMoneyEdit.setSelection(mMoneyEdit.getText().length());
                // Returning true consumes the touch, so the EditText never handles it itself.
                return true;
            }
        });
    }

    @OnClick({ R.id.bt_7, R.id.bt_8, R.id.bt_9, R.id.bt_4, R.id.bt_5, R.id.bt_6, R.id.bt_1, R.id.bt_2, R.id.bt_3, R.id.bt_0, R.id.bt_point, R.id.bt_plus, R.id.bt_clear, R.id.bt_back, R.id.submit_linear })
    public void click(View v) {
        // appendKey codes are 0-9 for digits, 10 for the decimal point and 11 for plus.
        switch (v.getId()) {
        case R.id.bt_0:
            appendKey(0);
            break;
        case R.id.bt_1:
            appendKey(1);
            break;
        case R.id.bt_2:
            appendKey(2);
            break;
        case R.id.bt_3:
            appendKey(3);
            break;
        case R.id.bt_4:
            appendKey(4);
            break;
        case R.id.bt_5:
            appendKey(5);
            break;
        case R.id.bt_6:
            appendKey(6);
            break;
        case R.id.bt_7:
            appendKey(7);
            break;
        case R.id.bt_8:
            appendKey(8);
            break;
        case R.id.bt_9:
            appendKey(9);
            break;
        case R.id.bt_back:
            deleteOrClear(false);
            break;
        case R.id.bt_plus:
            // Add.
            appendKey(11);
            break;
        case R.id.bt_point:
            appendKey(10);
            break;
        case R.id.bt_clear:
            deleteOrClear(true);
            break;
        case R.id.submit_linear:
            submit();
            break;

        default:
            break;
        }
    }

    /**
     * submit the input.
     */
    private void submit() {
        // A visible cash text means no '+' is pending, so the field holds one amount to submit;
        // otherwise this press acts as '=' and only collapses the sum.
        if (mCashTxt.getVisibility() == View.VISIBLE) {
            String input = mMoneyEdit.getText().toString();
            if (TextUtils.isEmpty(input)) {
                input = "0";
            }
            double money = 0.0d;
            // Unparsable text leaves money at 0 and gets the minimum-amount tip; "0." parses to
            // 0.0 and gets it too.
            try {
                money = Double.parseDouble(input);
            } catch (NumberFormatException e) {
                Logger.error(TAG, " money double " + e.getMessage());
            }
            if (money > 99999999.99) {
                mTipTxt.setText("收款金额不超过一亿元");
            } else if (money > 0.0) {

                input = CommonUtils.stripTrailingZeros(input);

                Intent intent = new Intent(CashInputActivity.this, PayEditActivity.class);

                intent.putExtra("money", input);
                startActivity(intent);

            } else {
                mTipTxt.setText("收款金额最少为0.01元");
            }

        } else {
            if (expression.contains("+")) {

                double cash = 0f;
                // String.split drops trailing empty pieces, so "12.5+3+" yields "12.5" and "3",
                // sums to 15.5 and is formatted as "15.50" before stripping.
                String[] cashs = expression.split("\\+");
                for (String d : cashs) {
                    cash += Double.valueOf(Double.parseDouble(d));
                }

                expression = new DecimalFormat("###0.00").format(cash);
                expression = CommonUtils.stripTrailingZeros(expression);

                Logger.debug(TAG, "cash " + expression);
                mMoneyEdit.setText(expression);
                refreshDisplay();
            }
            // The toggle always returns to cash mode here, so the next submit validates and sends
            // the total.
            mCashTxt.setVisibility(View.VISIBLE);
            mEqualsImg.setVisibility(View.GONE);

        }
    }

    /**
     * clear true wipes the whole expression; false removes its last character and does nothing
     * when the expression is empty.
     */
    private void deleteOrClear(boolean clear) {
        if (clear) {
            expression = "";
            if (mCashTxt.getVisibility() == View.GONE) {
                mCashTxt.setVisibility(View.VISIBLE);
                mEqualsImg.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.isEmpty(expression)) {
                return;
            }

            expression = expression.substring(0, expression.length() - 1);

            // Only when no '+' is left does the toggle go back to cash mode: "12+" becomes "12"
            // and switches, while "12+3" becomes "12+" and keeps equals.
            if (!expression.contains("+")) {
                mCashTxt.setVisibility(View.VISIBLE);
                mEqualsImg.setVisibility(View.GONE);
            }

        }

        Logger.debug(TAG, "delete " + expression);
        mMoneyEdit.setText(expression);
        refreshDisplay();
    }

    private void appendKey(int key) {
        if (key <= 9) {

            /* If the current number already has two decimal places, do not
             * append more digits.
             */
            if (!TextUtils.isEmpty(expression) &&
                    expression.length() > 3
                    && expression.charAt(expression.length() - 3) == '.'
                    && expression.charAt(expression.length() - 1) != '+' 
                    && expression.charAt(expression.length() - 2) != '+') {
                // The '+' checks let a new number start after a sum sign: "1.2+" has '.' three
                // from the end, but its last character is '+', so a digit is still accepted.
                return;
            }

            // Not allow double money more than 99999999.99
            if (Double.parseDouble(lastSegment(expression + key)) > 99999999.99) {
                // Only the number being typed is tested; lastSegment keeps its leading '+', which
                // parseDouble accepts, so "5+99999999" plus 9 tests "+999999999" and the key is
                // dropped.
                return;
            }

            // append key
            expression += key;

        } else if (key == 10) {

            if (TextUtils.isEmpty(expression)) {
                // A point typed first becomes "0.", and after a '+' "0." is appended too, so every
                // segment starts with a digit.
                expression = "0.";
            } else {

                if (expression.charAt(expression.length() - 1) == '.') {
                    return;
                }

                if (!lastSegmentHasDot()) { // Allowed add dot
                    // 12+ 0.
                    if (expression.charAt(expression.length() - 1) == '+') {
                        expression += "0.";
                    } else {// dot
                        expression += ".";
                    }
                }
            }

        } else if (key == 11) { // plus
            if (TextUtils.isEmpty(expression)) {
                return;
            }

            // Plus is ignored on empty input or right after another '+', so no segment is empty.
            if (expression.charAt(expression.length() - 1) == '+') {
                return;
            }

            expression += "+";
            mCashTxt.setVisibility(View.GONE);
            mEqualsImg.setVisibility(View.VISIBLE);
        }
        mMoneyEdit.setText(expression);
        refreshDisplay();
    }

    /**
     * Only the text after the last '+' counts (or all of it when there is none), so "1.5+2" has no
     * dot in its last segment and may take one.
     */
    private boolean lastSegmentHasDot() {
        Logger.debug(TAG, "lastDataContainsDot ");
        String last = null;
        int index = expression.lastIndexOf('+');
        if (index != -1) {
            last = expression.substring(index);
            Logger.debug(TAG, "last sub " + last);

            if (last == null || !last.contains(".")) {
                return false;
            }
        } else {

            if (!expression.contains(".")) {
                return false;
            }

        }
        return true;
    }

    /**
     * The returned segment keeps its '+' prefix: "3+45" gives "+45", and input without '+' is
     * returned whole.
     */
    private String lastSegment(String expreession) {
        int index = expreession.lastIndexOf('+');
        if (index != -1) {
            expreession = expreession.substring(index);
            Logger.debug(TAG, "last sub " + expreession);
        }
        return expreession;
    }

    private void refreshDisplay() {
        mMoneyEdit.setSelection(mMoneyEdit.getText().length());
        String data = mMoneyEdit.getText().toString();

        if (data != null && data.contains("+")) {
            // Only the first amount of a sum is spelled out; "12+3" shows 12, not 15.
            data = data.split("\\+")[0];
        }

        double showChinese;
        if (TextUtils.isEmpty(data)) {
            showChinese = 0d;
        } else {
            showChinese = Double.parseDouble(data);
            // Each tip is cleared only while its own text is showing and the amount no longer
            // breaks that limit; the minimum tip stays while the amount is 0.
            if (showChinese <= 99999999.99 && "收款金额不超过一亿元".equals(mTipTxt.getText().toString())) {
                mTipTxt.setText("");
            } else if (showChinese != 0d && "收款金额最少为0.01元".equals(mTipTxt.getText().toString())) {
                mTipTxt.setText("");
            }
        }

        mMoneyChinese.setText(toChineseMoney(showChinese));
    }

    /**
     * Converts an amount to uppercase Chinese currency text.
     */
    public static String toChineseMoney(double a) {

        String[] fraction = { "角", "分" };
        String[] digit = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
        String[][] unit = { { "元", "万", "亿" }, { "", "拾", "佰", "仟" } };

        String head = a < 0 ? "负" : "";
        a = Math.abs(a);

        String s = "";
        for (int i = 0; i < fraction.length; i++) {
            // round(a * 100) gives whole cents; i = 0 takes the tens digit (jiao) and i = 1 the
            // units digit (fen), and the regex deletes a zero digit together with its unit, e.g.
            // 12.5 gives 1250, "伍角" and an empty fen part.
            s += (digit[(int) (Math.round(a * 100) / (long) Math.pow(10, 1 - i) % 10)] + fraction[i]).replaceAll("(零.)+", "");
        }
        if (s.length() < 1) {
            // With no jiao or fen the amount is whole; for 0 nothing else is added, and the final
            // replace turns "整" into "零元整".
            s = "整";
        }
        int integerPart = (int) Math.floor(a);

        // Integer digits are taken four at a time, lowest group first, each digit with 拾, 佰 or 仟
        // and each group with 元, 万 or 亿.
        for (int i = 0; i < unit[0].length && integerPart > 0; i++) {
            String p = "";
            for (int j = 0; j < unit[1].length && a > 0; j++) {
                p = digit[integerPart % 10] + unit[1][j] + p;
                integerPart = integerPart / 10;
            }
            // Trailing zeros of a group are stripped, and a group that was all zeros becomes a
            // single 零 before its unit.
            s = p.replaceAll("(零.)*零$", "").replaceAll("^$", "零") + unit[0][i] + s;
        }

        // For 12.5 the low group is built as "零仟零佰壹拾贰", giving "零仟零佰壹拾贰元伍角"; replaceFirst drops
        // that leading zero run, leaving "壹拾贰元伍角".
        return head + s.replaceAll("(零.)*零元", "元").replaceFirst("(零.)+", "").replaceAll("(零.)+", "零").replaceAll("^整$", "零元整");
    }
}
