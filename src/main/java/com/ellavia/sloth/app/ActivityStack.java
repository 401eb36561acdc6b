/*
 * Keeps a process-wide list of live activities so other code can finish one activity or all
 * activities of one class. SlothBaseActivity pushes itself in onCreate and removes itself in
 * onDestroy. The single instance and the stack behind it are both created lazily on first use,
 * with no synchronization.
 */
package com.ellavia.sloth.app;

import android.app.Activity;

import com.ellavia.sloth.util.Logger;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityStack {

    private static ActivityStack instance;
    private static final String tag = ActivityStack.class.getSimpleName();
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
        Logger.debug(tag,"add :" + activity);
    }

    public void remove(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.remove(activity);
        Logger.debug(tag,"remove :" + activity);
    }


    /**
     * The stack must already exist, because this method does not create it. Removing the activity
     * first means the later remove from onDestroy finds nothing to remove.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * The runtime class must match exactly, so subclasses of cls are not finished.
     */
    public void finishActivitiesOfClass(Class<?> cls) {
        // iterate over a copy, finishActivity removes from the stack
        for(Activity activity : new ArrayList<>(activityStack)){
            if(activity.getClass().equals(cls) ){
                finishActivity(activity);
            }
        }
    }

}
