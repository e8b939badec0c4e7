package cn.raltenor.dbshopping.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.widget.Game2048View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * 2048小游戏：滑动移动方块，相同的相邻方块合并，无法移动时游戏结束并提交得分
 */
public class MyGame2048Activity extends BaseActivity {

	/** 提交得分 */
	public static final int DATA_LOADING = 1;

	/** SharedPreferences "config" key of the best score. */
	private static final String KEY_BEST_SCORE = "game2048_best_score";

	private static final int SIZE = Game2048View.SIZE;

	private TextView tv_currenScore;
	private TextView tv_bestScore;
	private Game2048View gameView;

	private String gameId;
	/** board[row][col], 0 is an empty cell. */
	int[][] board = new int[SIZE][SIZE];
	private int score;
	private int bestScore;
	private boolean gameOver;
	private Random random = new Random();
	private SharedPreferences sp;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ApiClient.RESPONSE_MESSAGE:
				NoticeUtils.hideDialog();
				ReturnData rd = (ReturnData) msg.obj;
				if (rd.getIssucess() == ReturnData.NET_UNUSED || rd.getIssucess() == ReturnData.FAILED) {
					showResult("0");
				} else if (rd.getIssucess() == ReturnData.SUCCESS) {
					switch (rd.getMessageType()) {
					case DATA_LOADING:
						showResult(rd.getMsg());
						break;
					default:
						break;
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game2048);
		initTitle();
		initComponent();
		newGame();
	}

	private void initTitle() {
		View layout_head = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(layout_head, R.drawable.ic_go_back, null,
				getString(R.string.my_game_2048), null, null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, null, null);
	}

	private void initComponent() {
		gameId = getIntent().getStringExtra("id");
		sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		bestScore = sp.getInt(KEY_BEST_SCORE, 0);
		tv_currenScore = (TextView) findViewById(R.id.tv_currenScore);
		tv_bestScore = (TextView) findViewById(R.id.tv_bestScore);
		// The board has no id of its own: it is the view right after the row holding the two
		// score boxes.
		View scoreRow = (View) findViewById(R.id.ll_current).getParent();
		ViewGroup page = (ViewGroup) scoreRow.getParent();
		gameView = (Game2048View) page.getChildAt(page.indexOfChild(scoreRow) + 1);
		gameView.setOnSwipeListener(new Game2048View.OnSwipeListener() {
			@Override
			public void onSwipe(int direction) {
				move(direction);
			}
		});
	}

	private void newGame() {
		for (int[] row : board) {
			Arrays.fill(row, 0);
		}
		score = 0;
		gameOver = false;
		addRandomTile();
		addRandomTile();
		showScore();
		gameView.showBoard(board);
	}

	/**
	 * Moves all tiles toward direction (a Game2048View direction). A move that changes the board
	 * adds a new tile and the merged values to the score; a board with no move left ends the
	 * game. Returns whether the board changed.
	 */
	boolean move(int direction) {
		if (gameOver) {
			return false;
		}
		boolean moved = false;
		int[] line = new int[SIZE];
		for (int i = 0; i < SIZE; i++) {
			// line[0] is the cell at the edge the tiles move toward
			for (int j = 0; j < SIZE; j++) {
				line[j] = board[row(direction, i, j)][col(direction, i, j)];
			}
			int[] before = line.clone();
			score += slideRow(line);
			if (!Arrays.equals(before, line)) {
				moved = true;
			}
			for (int j = 0; j < SIZE; j++) {
				board[row(direction, i, j)][col(direction, i, j)] = line[j];
			}
		}
		if (!moved) {
			return false;
		}
		addRandomTile();
		showScore();
		gameView.showBoard(board);
		if (!canMove(board)) {
			gameOver = true;
			getGameAwards(DATA_LOADING);
		}
		return true;
	}

	private static int row(int direction, int i, int j) {
		switch (direction) {
		case Game2048View.UP:
			return j;
		case Game2048View.DOWN:
			return SIZE - 1 - j;
		default:
			return i;
		}
	}

	private static int col(int direction, int i, int j) {
		switch (direction) {
		case Game2048View.LEFT:
			return j;
		case Game2048View.RIGHT:
			return SIZE - 1 - j;
		default:
			return i;
		}
	}

	/**
	 * Slides one line toward index 0: tiles close up and two equal neighbours merge once, so
	 * [2,2,2,2] becomes [4,4,0,0] and [2,2,4,0] becomes [4,4,0,0]. Returns the sum of the merged
	 * values.
	 */
	static int slideRow(int[] line) {
		int[] out = new int[line.length];
		int gained = 0;
		int next = 0;
		// value of out[next - 1] while it may still merge, 0 once it has merged
		int last = 0;
		for (int value : line) {
			if (value == 0) {
				continue;
			}
			if (value == last) {
				out[next - 1] = value * 2;
				gained += value * 2;
				last = 0;
			} else {
				out[next++] = value;
				last = value;
			}
		}
		System.arraycopy(out, 0, line, 0, line.length);
		return gained;
	}

	/** Whether some move changes the board: an empty cell or two equal neighbours. */
	static boolean canMove(int[][] board) {
		for (int r = 0; r < board.length; r++) {
			for (int c = 0; c < board[r].length; c++) {
				if (board[r][c] == 0) {
					return true;
				}
				if (c + 1 < board[r].length && board[r][c] == board[r][c + 1]) {
					return true;
				}
				if (r + 1 < board.length && board[r][c] == board[r + 1][c]) {
					return true;
				}
			}
		}
		return false;
	}

	/** Puts a 2, or one time in ten a 4, on a random empty cell. */
	private void addRandomTile() {
		List<int[]> empty = new ArrayList<int[]>();
		for (int r = 0; r < SIZE; r++) {
			for (int c = 0; c < SIZE; c++) {
				if (board[r][c] == 0) {
					empty.add(new int[] { r, c });
				}
			}
		}
		if (empty.isEmpty()) {
			return;
		}
		int[] cell = empty.get(random.nextInt(empty.size()));
		board[cell[0]][cell[1]] = random.nextInt(10) == 0 ? 4 : 2;
	}

	private void showScore() {
		if (score > bestScore) {
			bestScore = score;
			sp.edit().putInt(KEY_BEST_SCORE, bestScore).commit();
		}
		tv_currenScore.setText(String.valueOf(score));
		tv_bestScore.setText(String.valueOf(bestScore));
	}

	/**
	 * 提交得分
	 */
	private void getGameAwards(int messageType) {
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(MyGame2048Activity.this)
				.getGameOverRequest(gameId, String.valueOf(score), mHandler, messageType);
	}

	/** Shows the score and the reward; confirming starts a new game. */
	private void showResult(String award) {
		if (isFinishing()) {
			return;
		}
		new AlertDialog.Builder(this)
				.setTitle("游戏结束")
				.setMessage("本局得分：" + score + "\n获得积分：" + award)
				.setCancelable(false)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						newGame();
					}
				}).show();
	}

}
