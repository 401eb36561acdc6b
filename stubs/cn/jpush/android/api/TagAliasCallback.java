/*
 * Stand-in for JPush's TagAliasCallback, which no registry here serves: told the outcome of
 * JPushInterface.setAlias (0 = done).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
