/*
 * Stand-in for the mall backend, which can't be had: the endpoints of the More tab's screens
 * of the mall server replacement.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreTab {
	private final MallServer server;

	MoreTab(MallServer server) {
		this.server = server;
		server.on("/api/appSetup/mdDbAppSetup/getOutJson.vhtml", this::appSetup);
		server.on("/api/appSetup/mdDbAppSetup/listOutJson.vhtml", this::helpPages);
		server.on("/api/dataManager/install/mdDbInstallRecords/saveOutJson.vhtml", this::saveInstall);
		server.on("/api/feedback/mdDbAppFeedback/saveOutJson.vhtml", this::saveFeedback);
	}

	/** The install records the server holds, oldest first. */
	public static List<InstallRecord> installRecords(MallServer server) {
		synchronized (server) {
			return new ArrayList<>(server.data.installRecords);
		}
	}

	/** The feedback the server holds, oldest first. */
	public static List<Feedback> feedbacks(MallServer server) {
		synchronized (server) {
			return new ArrayList<>(server.data.feedbacks);
		}
	}

	/** The service hotline, copyright and support texts. */
	private JsonObject appSetup(Request req) {
		if (server.data.appSetup == null) return MallServer.reply(false, "暂无设置信息");
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.add("data", MallServer.GSON.toJsonTree(server.data.appSetup));
		return reply;
	}

	/** The help pages, paged; the app shows the first one. */
	private JsonObject helpPages(Request req) {
		if (server.data.helpPages.isEmpty()) return MallServer.reply(false, "暂无帮助信息");
		return MallServer.page(req, server.data.helpPages);
	}

	/** Records a download of an update. */
	private JsonObject saveInstall(Request req) {
		if (req.param("version") == null) return MallServer.reply(false, "版本号不能为空");
		InstallRecord r = new InstallRecord();
		r.id = server.data.installRecords.size() + 1;
		r.deviceType = req.param("deviceType");
		r.installDate = req.param("installDate");
		r.deviceImei = req.param("deviceImei");
		r.deviceOs = req.param("deviceOs");
		r.version = req.param("version");
		server.data.installRecords.add(r);
		return MallServer.reply(true, "保存成功");
	}

	/** Keeps the logged-in member's feedback. */
	private JsonObject saveFeedback(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		if (req.param("content") == null) return MallServer.reply(false, "反馈内容不能为空");
		Feedback f = new Feedback();
		f.id = server.data.feedbacks.size() + 1;
		f.memberId = m.id;
		f.content = req.param("content");
		f.telephone = req.param("telephont");
		f.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		server.data.feedbacks.add(f);
		return MallServer.reply(true, "提交成功，感谢您的反馈！");
	}
}
