/*
 * Stand-in for the mall backend, which can't be had: the "invite friends" endpoints
 * of the mall server replacement: the member's invite code, the links and shares, and
 * the east coins a reported share pays (once a day per channel).
 */
package mallserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;

class Invites {
	static final String DOWNLOAD = "http://wap.shop.example:8080/app/down.myapp.com/appDownload.vhtml";
	private final MallServer server;

	Invites(MallServer server) {
		this.server = server;
		server.on("/api/memberManager/installSetup/mdDbInviteInstallSetup/listInviteInstall.vhtml", this::setup);
		server.on("/api/memberManager/inviteInstall/mdDbInviteInstall/saveOutJson.vhtml", this::share);
	}

	private static String inviteCode(Member m) {
		return String.format("DB%06d", m.id);
	}

	/** The invite code, the download links (downLoad, TodownLoadUrl for WeChat) and the shares. */
	private JsonObject setup(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		JsonArray installs = new JsonArray();
		for (InviteInstall i : server.data.inviteInstalls) {
			JsonObject o = MallServer.GSON.toJsonTree(i).getAsJsonObject();
			o.addProperty("imageAbsolutePath", "http://wap.shop.example:8080/static/" + i.imageRelativePath);
			installs.add(o);
		}
		JsonObject data = new JsonObject();
		data.addProperty("inviteCode", inviteCode(m));
		data.addProperty("downLoad", DOWNLOAD + "?inviteCode=" + inviteCode(m));
		data.addProperty("TodownLoadUrl", DOWNLOAD + "?from=weixin&inviteCode=" + inviteCode(m));
		data.add("inviteInstall", installs);
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", data);
		return reply;
	}

	/**
	 * Records a share the member made (shareto the channel, shareTitle, targetUrl, inviteCode); the
	 * first of the day on a channel pays the share's east coins.
	 */
	private JsonObject share(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		String shareto = req.param("shareto");
		if (shareto == null) return MallServer.reply(false, "请选择分享渠道");
		if (!inviteCode(m).equals(req.param("inviteCode"))) return MallServer.reply(false, "邀请码无效");
		InviteInstall install = server.data.inviteInstalls.get(0);
		for (InviteInstall i : server.data.inviteInstalls) {
			if (i.shareTitle.equals(req.param("shareTitle"))) install = i;
		}
		Share s = new Share();
		s.memberId = m.id;
		s.shareto = shareto;
		s.shareTitle = req.param("shareTitle");
		s.targetUrl = req.param("targetUrl");
		s.shareTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		boolean paid = false;
		for (Share other : server.data.shares) {
			if (other.memberId == m.id && other.shareto.equals(shareto) && other.reward > 0
					&& other.shareTime.startsWith(s.shareTime.substring(0, 10))) paid = true;
		}
		s.reward = paid ? 0 : install.integral;
		server.data.shares.add(s);
		if (paid) return MallServer.reply(true, "分享成功，今天" + shareto + "的分享奖励已领取过");
		server.data.balanceOf(m.id).eastCoin += s.reward;
		server.data.record(m.id, true, "3", "分享到" + shareto + "奖励", s.reward);
		return MallServer.reply(true, "分享成功，获得" + s.reward + "东币");
	}
}
