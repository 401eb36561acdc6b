/*
 * Hosts a fragment chosen at run time. After onCreate sets the layout, loadFragment reads the
 * intent extras and finds the class named under "class". It builds that class by reflection
 * through a static newInstance(Bundle), adds the result to the content container and sets the
 * action-bar title from "title". Reflection failures are logged and leave the container empty. A
 * helper also shows an ActionSheet of fixed reasons.
 */
package com.ellavia.s4s.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ellavia.S4SFinancialClient.R;
import com.ellavia.s4s.BaseActivity;
import com.ellavia.sloth.app.BaseFragment;
import com.ellavia.sloth.app.widget.ActionSheet;
import com.ellavia.sloth.util.Logger;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WrapActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wrap);
    loadFragment();
  }

  private void loadFragment() {

    // The title view comes from an io.rong.imkit resource id, and it is written only after a
    // fragment has been added.
    TextView titleTv = (TextView) findViewById(io.rong.imkit.R.id.custom_actionbar_title);

    Bundle bundle = getIntent().getExtras();
    // Extras must be present: getExtras and this getString sit outside the try, so a missing
    // bundle throws before any logging.
    String clazz = bundle.getString("class");
    Class<?> fragmentClass = null;
    try {
      // The fragment class named in the extras is built through its static newInstance(Bundle)
      fragmentClass = Class.forName(clazz);
      Method method = fragmentClass.getMethod("newInstance", Bundle.class);
      Object obj = method.invoke(method, bundle);
      // A result that is null or not a BaseFragment is dropped: nothing is added and the title is
      // left unchanged.
      if (obj != null && obj instanceof BaseFragment) {
        BaseFragment fragment = (BaseFragment) obj;
        getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();

        titleTv.setText(bundle.getString("title"));
      }
    } catch (ClassNotFoundException e) {
      Logger.error(TAG, " e1 " + e.getMessage());
    } catch (NoSuchMethodException e) {
      Logger.error(TAG,  " e2 "+ e.getMessage());
    } catch (IllegalAccessException e) {
      Logger.error(TAG,  "Unexpected error while invoking "+ e.getMessage());
    } catch (InvocationTargetException e) {
      Logger.error(TAG,  "Unexpected error while invoking "+ e.getMessage());
    } catch (RuntimeException e) {
      Logger.error(TAG,  "Unexpected error while invoking "+ e.getMessage());
    }
  }

  public void showCancelReasonDialog(ActionSheet.ActionSheetListener listener) {
    String[] content = new String[] {"车主不想预约了","预约信息填写有误，重新预约","日程有变，改日重新预约","其他原因"};
    // The list is sized to the array length (four) and filled in array order, so the sheet
    // anchored on the content container lists the reasons exactly as written above.
    List<String> reasons = new ArrayList<>(Array.getLength(content));
    Collections.addAll(reasons, content);
    new ActionSheet(findViewById(R.id.content),this, "选择取消订单理由", reasons, listener);

  }


}
