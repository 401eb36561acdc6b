/*
 * Screen for sending a chosen number of coupons to one staff member passed in the intent extra
 * "staff". The count lives in an EditText and can be typed, changed by one with a tap on plus or
 * subtract, or changed by ten repeatedly during a long press. A long press starts a worker thread
 * that posts a message to the UI-thread handler every 200 ms while the shared repeating flag stays
 * true. Lifting, moving or cancelling the touch clears the flag. The dispatch button sends the
 * count to the server, and on success the screen shows a toast and closes.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.s4s.entity.ShopUser;
import com.ellavia.s4s.network.ApiImpl;
import com.ellavia.s4s.network.ProgressSubscriber;
import com.ellavia.sloth.util.Logger;

/**
 * 给员工派发优惠券
 *
 */
public class DispatchToStaffAcitivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.staff_name)
    TextView mStaffName;

    @Bind(R.id.staff_tel)
    TextView mStaffTel;

    @Bind(R.id.subtract)
    ImageView subtract;

    @Bind(R.id.plus)
    ImageView plus;

    @Bind(R.id.dispatch_coupon_number)
    EditText mCouponNumberEdit;

    @Bind(R.id.dispatch_coupon)
    TextView mDispatch;

    /**
     * Created in onCreate on the main thread, so handleMessage runs there even though worker
     * threads post to it.
     */
    Handler handler; // 消息 用于长按时触发点击事件

    /**
     * The handler adds 10 for plusWhat and treats every other message code as subtract 10.
     */
    private static int plusWhat = 1;
    private static int minusWhat = 0;

    /**
     * Set by either long press and cleared by a touch up, move or cancel on either button. Both
     * buttons share it, so releasing one stops any running loop.
     */
    Boolean repeating = false; // 线程启动 or 结束

    @OnClick(R.id.dispatch_coupon)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.dispatch_coupon:
                dispatchCoupon();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.log("", "onCreate");
        setContentView(R.layout.activity_dispatch_staff);
        // Binding must come before any access to the view fields below.
        ButterKnife.bind(this);

        ShopUser staff = (ShopUser) getIntent().getSerializableExtra("staff");
        // Without a staff extra the name and phone keep their layout text, and dispatchCoupon
        // later returns early.
        if (staff != null) {
            mStaffName.setText(staff.getUser().getName());
            mStaffTel.setText(staff.getUser().getPhone());
        }
        setTitleText(getString(R.string.dispatch_staff));

        // 长按事件
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 根据消息类型 增加或减少10
                int couponNumber;
                // Empty text counts as 0. Any other text goes through Integer.parseInt, which
                // throws on non-digit text.
                if (mCouponNumberEdit.getText().toString().equals("")) {
                    couponNumber = 0;
                } else {
                    couponNumber = Integer.parseInt(mCouponNumberEdit.getText().toString());
                }

                if (msg.what == plusWhat) {
                    couponNumber = couponNumber + 10;
                } else {
                    // Subtracting never goes below zero: 15 becomes 5, but 7 stays 7.
                    if (couponNumber >= 10) {
                        couponNumber = couponNumber - 10;
                    }
                }
                // Setting "0" here fires the text watcher, which clears the field. For example, 10
                // minus 10 shows an empty field.
                mCouponNumberEdit.setText(couponNumber + "");
                //点后数据有变化  光标移动到文本的末尾
                mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
            }
        };

        mCouponNumberEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 若为0 则清空
                if (mCouponNumberEdit.getText().toString().equals("0")) {
                    // Setting "" fires afterTextChanged again, but "" is not "0", so the watcher
                    // does not loop.
                    mCouponNumberEdit.setText("");
                }
            }
        });

        mCouponNumberEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mCouponNumberEdit.getText().toString().equals("0")) {
                    mCouponNumberEdit.setText("");
                }
            }
        });

        // 增加
        plus.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the long-click and click
                // listeners still receive it.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 停止线程
                    repeating = false;
                }
                return false;
            }
        });

        plus.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Each long press starts a new thread.
                repeating = true;

                // 启动线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 若长按时间在进行中 则一直发送 重复点击消息增加
                        while (repeating) {

                            try {
                                // The flag is checked before the sleep, so a release during the
                                // sleep still lets one more +10 message through.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 发送长按增加事件
                            handler.sendEmptyMessage(plusWhat);
                        }
                    }
                }).start();
                // Returning false leaves the long press unconsumed, so Android also runs the click
                // listener on release and adds one more.
                return false;
            }
        });

        // A single tap adds 1, for example an empty field becomes 1 and 9 becomes 10.
        plus.setOnClickListener(v -> increaseCoupon(v));

        // 减少
        subtract.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // 停止线程
                    repeating = false;
                }
                return false;
            }
        });

        subtract.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                repeating = true;

                // 启动线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 若长按时间在进行中 则一直发送 重复点击消息减少
                        while (repeating) {

                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // 发送长按减少事件
                            handler.sendEmptyMessage(minusWhat);
                        }
                    }
                }).start();
                return false;
            }
        });

        subtract.setOnClickListener(v -> decreaseCoupon(v));
    }


    void increaseCoupon(View v) {
        int couponNumber;
        if (mCouponNumberEdit.getText().toString().equals("")) {
            couponNumber = 0;
        } else {
            couponNumber = Integer.parseInt(mCouponNumberEdit.getText().toString());
        }
        couponNumber++;
        mCouponNumberEdit.setText(couponNumber + "");
        //点后数据有变化  光标移动到文本的末尾
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }

    /**
     * An empty field stays 0, and setting "0" makes the watcher clear it again. A value of 1
     * becomes "0", which is then cleared to empty.
     */
    void decreaseCoupon(View v) {
        int couponNumber;
        if (mCouponNumberEdit.getText().toString().equals("")) {
            couponNumber = 0;
        } else {
            couponNumber = Integer.parseInt(mCouponNumberEdit.getText().toString());
            if (couponNumber > 0) {
                couponNumber = couponNumber - 1;
            }
        }
        mCouponNumberEdit.setText(couponNumber + "");
        //点后数据有变化  光标移动到文本的末尾
        mCouponNumberEdit.setSelection(mCouponNumberEdit.getText().length());
    }

    /**
     * Gives the typed count of the template "tid" (from the dispatcher's share "dispatchId") to the
     * staff member this screen shows, in that member's department.
     */
    public void dispatchCoupon() {
        // The staff is read from the intent again rather than kept from onCreate.
        ShopUser staff = (ShopUser) getIntent().getSerializableExtra("staff");
        if (staff == null) {
            return;
        }
        final String couponNum = mCouponNumberEdit.getText().toString().trim();
        // Whitespace is trimmed first, so a field of only spaces triggers the toast asking for a
        // quantity.
        if (TextUtils.isEmpty(couponNum)) {
            showToast("请填写发放数量");
            return;
        }
        // The count goes to the API as text. The extras tid and dispatchId become 0 when the
        // intent lacks them.
        addSubscription(ApiImpl.instance().dispatchStaffCoupon(staff.getUser().getId(), staff.getDepartmentId(), couponNum,
                getIntent().getIntExtra("tid", 0), getIntent().getIntExtra("dispatchId", 0), new ProgressSubscriber<Object>(this, true) {
                    @Override
                    protected void _onNext(Object obj) {
                        // The toast shows the staff name and the count sent, then finish closes
                        // this screen.
                        showToast("成功发放给店员" + mStaffName.getText().toString() + couponNum + "张优惠券");
                        finish();
                    }

                    @Override
                    protected void _onError(int code, String msg) {
                    }
                }));
    }

}
