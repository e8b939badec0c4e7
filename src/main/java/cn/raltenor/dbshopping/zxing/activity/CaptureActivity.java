/*
 * Scans QR codes with the camera, sends each decoded text to the server check chosen by the "type"
 * extra, and opens the matching result screen. The camera opens in initCamera, but only once the
 * preview surface exists and camera permission is granted; onResume either opens it at once or
 * waits for surfaceCreated. onPause stops the decode handler and closes the camera. handleDecode
 * starts one server request tagged with a request code. Handler_Code takes the response and either
 * calls showResult, which copies the fields into an intent and finishes, or shows the server's
 * message and asks the decode handler to scan again.
 */
package cn.raltenor.dbshopping.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.ui.BaseActivity;
import cn.raltenor.dbshopping.ui.EWMLotteryResultActivity;
import cn.raltenor.dbshopping.ui.EwmAppointResultActivity;
import cn.raltenor.dbshopping.ui.EwmGiftResultActivity;
import cn.raltenor.dbshopping.ui.EwmMemberResultActivity;
import cn.raltenor.dbshopping.ui.MyEWMDetailActivity;
import cn.raltenor.dbshopping.util.NoticeUtils;
import cn.raltenor.dbshopping.zxing.camera.CameraManager;
import cn.raltenor.dbshopping.zxing.decoding.CaptureActivityHandler;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 二维码扫描（店员核销）：相机预览中识别二维码，按传入的 "type" 把二维码交给服务器验证，
 * 验证通过打开对应的结果页面；验证不通过提示服务器的消息并继续扫描。
 * Extras: "type" 为 MyEWMDetailActivity 的 LOTTERY_QRCODE、APPOINT_QRCODE、MEMBER_QRCODE、GIFT_QRCODE 之一，
 * "storeId" 为门店（可为null）。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	/** 验证抽奖二维码 */
	private final static int LOTTERY_CODE = 1;
	/** 验证邀约二维码 */
	private final static int APPOINT_CODE = 2;
	/** 验证会员活动二维码 */
	private final static int MEMBER_CODE = 3;
	/** 验证礼品提货码 */
	private final static int GIFT_CODE = 4;
	/** 申请相机权限的请求码 */
	private final static int REQUEST_CAMERA = 1;

	/**
	 * Created in initData and exposed through getCameraManager; onPause closes its driver and
	 * initCamera reopens it.
	 */
	private CameraManager cameraManager;
	/**
	 * Set only while the camera is open and cleared in onPause. restartScan sends to it only when
	 * it is set, so a response after onPause does not restart scanning.
	 */
	private CaptureActivityHandler handler;
	/**
	 * Gets the server responses. showResult switches on each response's message type, compared
	 * with the request codes handleDecode passes.
	 */
	private Handler_Code handler_Code;
	private SurfaceView surfaceView;
	/**
	 * Tells onResume whether to open the camera now or to wait for surfaceCreated.
	 */
	private boolean hasSurface;
	/**
	 * Limits the permission request to one per activity instance, so the resume after the
	 * permission dialog does not ask again.
	 */
	private boolean permissionRequested;
	// 扫描类型与门店
	private String type;
	private String storeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		initData();
		initTitle();
		initComponent();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		type = getIntent().getStringExtra("type");
		// storeId may be null; the lottery check does not send it.
		storeId = getIntent().getStringExtra("storeId");
		cameraManager = new CameraManager();
		handler_Code = new Handler_Code();
		hasSurface = false;
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.tv_chatdetail_title);
		title.setText(getString(R.string.scan_text));
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void initComponent() {
		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			// 预览界面准备好后在 surfaceCreated 里打开相机
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		if (handler != null) {
			// The decode handler is stopped and cleared before the camera closes; initCamera makes
			// a new one after the camera reopens.
			handler.quitSynchronously();
			handler = null;
		}
		cameraManager.closeDriver();
		if (!hasSurface) {
			// If the surface never arrived, the callback registered in onResume is removed, since
			// the next onResume registers it again.
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera only for the first surface, not for one it already knows.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The next onResume then waits for a new surface instead of opening the camera on one that
		// is gone.
		hasSurface = false;
	}

	/**
	 * 打开相机并开始扫描；没有相机权限时先申请
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// Runtime permission checks apply only from API 23; on earlier versions the manifest grant
		// is enough.
		if (Build.VERSION.SDK_INT >= 23
				&& checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (!permissionRequested) {
				permissionRequested = true;
				requestPermissions(new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
			}
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException e) {
			// An IOException and a RuntimeException from opening the camera both end the screen
			// through cameraFailed.
			cameraFailed();
			return;
		} catch (RuntimeException e) {
			cameraFailed();
			return;
		}
		// A handler is made only when none exists; onPause clears it, so each reopening gets a
		// fresh one.
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CAMERA
				&& (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
			cameraFailed();
		}
		// 同意后回到界面时 onResume 会打开相机
	}

	private void cameraFailed() {
		NoticeUtils.showToast(this, "无法打开相机，请检查相机权限");
		finish();
	}

	/**
	 * @return 扫描用的相机
	 */
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	/**
	 * 识别出二维码：按扫描类型交给服务器验证，等待结果期间不再扫描
	 */
	public void handleDecode(Result result) {
		String resultString = result.getText();
		// A null or empty decode is dropped and scanning resumes without contacting the server.
		if (resultString == null || resultString.equals("")) {
			restartScan();
			return;
		}
		ApiClient apiClient = ApiClient.getInstance(this);
		if (MyEWMDetailActivity.LOTTERY_QRCODE.equals(type)) {
			// A loading dialog is shown for each request, and Handler_Code hides it when the
			// response arrives.
			NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
			// The lottery check is the only one sent without the store.
			apiClient.getLotteryCodeRequest(resultString, handler_Code, LOTTERY_CODE);
		} else if (MyEWMDetailActivity.APPOINT_QRCODE.equals(type)) {
			NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
			apiClient.getAppointCodeRequest(resultString, storeId, handler_Code, APPOINT_CODE);
		} else if (MyEWMDetailActivity.MEMBER_QRCODE.equals(type)) {
			NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
			apiClient.getMemberCodeRequest(resultString, storeId, handler_Code, MEMBER_CODE);
		} else if (MyEWMDetailActivity.GIFT_QRCODE.equals(type)) {
			NoticeUtils.showDialog(this, null, getString(R.string.load_ing));
			apiClient.getGiftCodeRequest(resultString, storeId, handler_Code, GIFT_CODE);
		} else {
			// With a missing or unknown type, nothing is sent to the server and the camera keeps
			// scanning.
			restartScan();
		}
	}

	/**
	 * 继续扫描下一个二维码
	 */
	private void restartScan() {
		if (handler != null) {
			// With the camera closed, handler is null and nothing is sent.
			handler.sendEmptyMessage(R.id.restart_preview);
		}
	}

	/**
	 * 打开验证结果页面
	 */
	private void showResult(int messageType, HashMap<?, ?> map, List<HashMap<String, Object>> items) {
		Intent intent;
		switch (messageType) {
		case LOTTERY_CODE:
			intent = new Intent(this, EWMLotteryResultActivity.class);
			// valueOf passes absent keys on as null extras rather than as the text "null".
			intent.putExtra("img", valueOf(map.get("img")));
			intent.putExtra("awardDecript", valueOf(map.get("awardDecript")));
			intent.putExtra("loginName", valueOf(map.get("loginName")));
			intent.putExtra("mobile", valueOf(map.get("mobile")));
			intent.putExtra("awardTime", valueOf(map.get("awardTime")));
			intent.putExtra("awardName", valueOf(map.get("awardName")));
			break;
		case APPOINT_CODE:
			intent = new Intent(this, EwmAppointResultActivity.class);
			intent.putExtra("loginName", valueOf(map.get("loginName")));
			intent.putExtra("mobile", valueOf(map.get("mobile")));
			intent.putExtra("usedDate", valueOf(map.get("usedDate")));
			intent.putExtra("inviteName", valueOf(map.get("inviteName")));
			break;
		case MEMBER_CODE:
			intent = new Intent(this, EwmMemberResultActivity.class);
			intent.putExtra("loginName", valueOf(map.get("loginName")));
			intent.putExtra("mobile", valueOf(map.get("mobile")));
			intent.putExtra("usedDate", valueOf(map.get("usedDate")));
			intent.putExtra("actName", valueOf(map.get("actName")));
			break;
		case GIFT_CODE:
			intent = new Intent(this, EwmGiftResultActivity.class);
			intent.putExtra("loginName", valueOf(map.get("loginName")));
			intent.putExtra("cardNo", valueOf(map.get("cardNo")));
			intent.putExtra("mobile", valueOf(map.get("mobile")));
			// The server's createTimeToStr field is passed on under the key createDate.
			intent.putExtra("createDate", valueOf(map.get("createTimeToStr")));
			intent.putExtra("orderNo", valueOf(map.get("orderNo")));
			// 订单里的礼品，五个列表按行一一对应
			ArrayList<String> storeNameList = new ArrayList<String>();
			ArrayList<String> giftNameList = new ArrayList<String>();
			ArrayList<String> giftPriceList = new ArrayList<String>();
			ArrayList<String> giftNumList = new ArrayList<String>();
			ArrayList<String> giftImgList = new ArrayList<String>();
			// A missing item list still gives five empty list extras, so the result screen finds
			// every key.
			if (items != null) {
				for (HashMap<String, Object> item : items) {
					storeNameList.add(valueOf(item.get("storeName")));
					giftNameList.add(valueOf(item.get("giftName")));
					giftPriceList.add(valueOf(item.get("giftPrice")));
					giftNumList.add(valueOf(item.get("quantity")));
					giftImgList.add(valueOf(item.get("img")));
				}
			}
			intent.putStringArrayListExtra("storeNameList", storeNameList);
			intent.putStringArrayListExtra("giftNameList", giftNameList);
			intent.putStringArrayListExtra("giftPriceList", giftPriceList);
			intent.putStringArrayListExtra("giftNumList", giftNumList);
			intent.putStringArrayListExtra("giftImgList", giftImgList);
			break;
		default:
			// Any other message type opens nothing and resumes scanning.
			restartScan();
			return;
		}
		startActivity(intent);
		// Finishing removes the scanner, so Back from the result screen does not return to it.
		finish();
	}

	private static String valueOf(Object value) {
		// null stays null, where String.valueOf would give the text "null".
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * 处理二维码验证结果的Handler
	 */
	private final class Handler_Code extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 服务器返回结果
			case ApiClient.RESPONSE_MESSAGE:
				// The dialog is hidden first, even when the screen is already finishing.
				NoticeUtils.hideDialog();
				// A response that arrives after the user has left is dropped.
				if (isFinishing()) {
					return;
				}
				ReturnData returnData = (ReturnData) msg.obj;
				// 说明：Issucess = -1为系统错误，0为业务逻辑错误，1为请求成功
				if (returnData.getIssucess() != ReturnData.SUCCESS) {
					NoticeUtils.showToast(CaptureActivity.this, returnData.getMsg());
					restartScan();
					return;
				}
				// Only the first row of the response data is read.
				HashMap<?, ?> map = returnData.getData().get(0);
				// 二维码无效（已使用、不属于本门店等）时提示服务器的说明
				if (!Boolean.TRUE.equals(map.get("isSuccess"))) {
					NoticeUtils.showToast(CaptureActivity.this, valueOf(map.get("message")));
					restartScan();
					return;
				}
				// 礼品提货码的订单礼品在 otherData 里
				showResult(returnData.getMessageType(), map, returnData.getOtherData());
				break;

			default:
				// Other message types are ignored.
				break;
			}
		}
	}
}
