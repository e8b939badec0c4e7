package cn.raltenor.dbshopping;

import cn.raltenor.dbshopping.api.ApiClient;
import mallserver.MallServer;
import org.robolectric.RuntimeEnvironment;

/**
 * Puts the app in the state a login leaves: the server's token and the flags in the "config"
 * preferences. ApiClient, a singleton, is dropped so that it reads this test's preferences.
 */
public final class Members {
	private Members() {
	}

	public static String logIn(String mobile) {
		MallServer server = MallServer.startIfFree();
		ApiClient.setInstance(null);
		String token = server.issueToken(mobile);
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putString("token", token)
				.putBoolean("isLogin", true)
				.putBoolean("haspermission", server.member(mobile).hasPermission)
				.putString("account", mobile)
				.commit();
		return token;
	}
}
