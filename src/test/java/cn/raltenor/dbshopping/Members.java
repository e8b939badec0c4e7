package cn.raltenor.dbshopping;

import mallserver.MallServer;
import org.robolectric.RuntimeEnvironment;

/** Puts the app in the state a login leaves: the server's token and the flags in the "config" preferences. */
public final class Members {
	private Members() {
	}

	public static String logIn(String mobile) {
		MallServer server = MallServer.startIfFree();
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
