/*
 * Stand-in for the mall backend, which can't be had: the mini game endpoints
 * of the mall server replacement: the games, and a finished game's score with its reward.
 */
package mallserver;

import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MiniGames {
	private final MallServer server;

	MiniGames(MallServer server) {
		this.server = server;
		server.on("/api/game/minigame/mdDbMinigame/listOutJson.vhtml", this::list);
		server.on("/api/game/minigamesPlay/mdDbMinigamesPlay/saveOutJson.vhtml", this::play);
	}

	/** The finished games of the member with this mobile, oldest first. */
	public static List<MinigamePlay> plays(MallServer server, String mobile) {
		synchronized (server) {
			List<MinigamePlay> rows = new ArrayList<>();
			for (MinigamePlay p : server.data.minigamePlays) {
				if (p.memberId == server.member(mobile).id) rows.add(p);
			}
			return rows;
		}
	}

	/** Every game (the app sends no paging), total = their number. */
	private JsonObject list(Request req) {
		JsonObject reply = MallServer.reply(true, "查询成功");
		reply.addProperty("total", server.data.minigames.size());
		reply.add("rows", MallServer.GSON.toJsonTree(server.data.minigames));
		return reply;
	}

	/**
	 * Records the score; the first awardIntegralPrevNum plays of the game a member finishes
	 * each day earn playRewardIntegral points. The message is the points earned (the app shows it
	 * as the reward).
	 */
	private JsonObject play(Request req) {
		Member m = server.sessions.memberOf(req);
		if (m == null) return Sessions.unlogin();
		Minigame game = null;
		for (Minigame g : server.data.minigames) {
			if (String.valueOf(g.id).equals(req.param("minigameId"))) game = g;
		}
		if (game == null) return MallServer.reply(false, "游戏不存在");
		int score;
		try {
			score = Integer.parseInt(req.param("score"));
		} catch (NumberFormatException e) {
			return MallServer.reply(false, "得分无效");
		}
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		int rewarded = 0;
		for (MinigamePlay p : server.data.minigamePlays) {
			if (p.memberId == m.id && p.minigameId == game.id && p.integral > 0 && p.createDate.startsWith(now.substring(0, 10))) rewarded++;
		}
		MinigamePlay play = new MinigamePlay();
		play.id = server.data.minigamePlays.stream().mapToInt(p -> p.id).max().orElse(0) + 1;
		play.memberId = m.id;
		play.minigameId = game.id;
		play.score = score;
		play.integral = rewarded < game.awardIntegralPrevNum ? game.playRewardIntegral : 0;
		play.createDate = now;
		server.data.minigamePlays.add(play);
		server.data.balanceOf(m.id).integral += play.integral;
		game.playTimes++;
		return MallServer.reply(true, String.valueOf(play.integral));
	}
}
