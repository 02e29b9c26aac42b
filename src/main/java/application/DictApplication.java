/*
 * Sets up shared resources once when the application process starts: a folder for cached images,
 * the global image loader that caches into it, a greenDAO session over the "main_info_db"
 * database, and a typeface loaded from assets. Other code reads the session and typeface through
 * the getters after onCreate has run.
 */
package application;

import android.app.Application;
import android.graphics.Typeface;

import com.peltevia.bean.DaoMaster;
import com.peltevia.bean.DaoSession;
import com.peltevia.common.FileConstants;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

import mydownloader.AuthImageDownloader;

import org.greenrobot.greendao.database.Database;

public class DictApplication extends Application {

	/**
	 * 字体
	 */
	private Typeface fontFace;

	/**
	 * 数据库name
	 */
	private static final String dbName = "main_info_db";

	/**
	 * 数据库保存对象
	 */
	private DaoSession daoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		// The image loader's disk cache is handed this folder, so the folder is created here
		// before initImageLoader runs.
		String imgDownLoadPath = getExternalFilesDir(null).getAbsolutePath() + FileConstants.HOME_PAGE_PIC_PATH;
		File imgDownLoadFile = new File(imgDownLoadPath);
		if (!imgDownLoadFile.exists()) {
			imgDownLoadFile.mkdir();
		}
		// 初始化图片加载器
		initImageLoader(imgDownLoadFile);
		// 数据库
		DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(this, dbName);
		Database db = devOpenHelper.getWritableDb();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		// 字体
		fontFace = Typeface.createFromAsset(getAssets(), "himalaya.ttf");
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	/**
	 * 初始化图片加载器的缓存信息
	 */
	private void initImageLoader(File imgDownLoadFile) {
		// Worked sizes: memory cache 2 * 1024 * 1024 = 2,097,152 bytes, disk size 50 * 1024 * 1024
		// * 10 = 524,288,000 bytes (still inside int range), file count 100 * 5 = 500, and thread
		// priority NORM_PRIORITY - 2 = 3.
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(720, 1280).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024 * 10).diskCacheFileCount(100 * 5).imageDownloader(new AuthImageDownloader(this))
				.diskCache(new UnlimitedDiskCache(imgDownLoadFile))
				.build();

		// The loader is a process-wide singleton, so this must run before any code asks it to load
		// an image.
		ImageLoader.getInstance().init(config);
	}

	public Typeface getFontFace() {
		return fontFace;
	}

}
