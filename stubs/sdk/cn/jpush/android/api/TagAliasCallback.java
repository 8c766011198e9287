// Stand-in for the JPush SDK (not served by any registry): hears the outcome of setting the push alias (code 0: success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
