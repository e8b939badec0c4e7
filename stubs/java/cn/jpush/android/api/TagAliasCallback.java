// Stand-in for JPush, the old API (push service, can't be had): told the outcome of setAliasAndTags (responseCode 0 means set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
