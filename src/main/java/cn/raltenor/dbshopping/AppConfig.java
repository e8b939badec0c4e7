package cn.raltenor.dbshopping;

import java.io.File;

import android.os.Environment;

/**
 * 应用程序配置：头像和安装包的存放目录（以分隔符结尾）
 */
public class AppConfig {

	private static final String BASE_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "DBShopping" + File.separator;

	/** 头像存放目录 */
	public static final String AVATAR_SAVEPATH = BASE_PATH + "avatar" + File.separator;

	/** 下载的安装包存放目录 */
	public static final String APK_SAVEPATH = BASE_PATH + "apk" + File.separator;

	static {
		new File(AVATAR_SAVEPATH).mkdirs();
		new File(APK_SAVEPATH).mkdirs();
	}
}
