package com.peltevia.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;


import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays the URL given to setRes on a background thread, optionally cycling three images while it
 * plays.
 */
public class SoundTools {

	/**
	 * Static, so every instance shares one player; setRes on any instance releases it and drops it.
	 */
	public static MediaPlayer mediaPlayer;

	private Context context;
	private String url;
	private Timer timer;
	// 修改界面的消息类型
	private static final int CHANGE_UI = 0;
	// 动画计数
	private int recordCount;

	// 声音播放所用线程
	private Thread thread;

	public SoundTools(Context context) {
		this.context = context;
	}

	/**
	 * 播放通过setRes设置的声音
	 */
	public void playSound() {
		// prepare() blocks until the source is ready, so playback is started off the caller's
		// thread.
		new Thread() {
			@Override
			public void run() {
				
				// This thread keeps its own reference, as setRes may release and drop the shared
				// player at any time; the player's calls then fail and the voice is not started.
				final MediaPlayer player;
				synchronized (SoundTools.class) {
					// 初始化MediaPlayer
					if (mediaPlayer == null) {
						mediaPlayer = new MediaPlayer();
					}
					player = mediaPlayer;
				}
				try {
					// 如果正在播放，就先停止，相当于重置
					if (player.isPlaying()) {
						player.stop();
					}

					// 设置播放资源
					// setDataSource needs a new or reset player, which is why setRes must run
					// before each play call.
					player.setDataSource(url);
					player.prepare();
					player.start();
				} catch (IllegalStateException | IOException e) {
					return;
				}

				player
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
							}
						});
			}
		}.start();
	}

	public void playSoundAnim(final ImageView imageView, final int frame3Res,
			final int frame1Res, final int frame2Res) {
		new Thread() {
			@Override
			public void run() {
				// The count restarts so the first tick shows frame1Res (1 % 3 = 1).
				recordCount = 0;
				// The timer ticks every 300 ms from now: frame1, frame2, frame3, frame1, and so
				// on.
				timer = new Timer();
				MyTimeTask myTimeTask = new MyTimeTask(imageView, frame3Res,
						frame1Res, frame2Res);
				// 立刻执行，300毫秒执行一次
				timer.schedule(myTimeTask, 0, 300);
				
				final MediaPlayer player;
				synchronized (SoundTools.class) {
					// 初始化MediaPlayer
					if (mediaPlayer == null) {
						mediaPlayer = new MediaPlayer();
					}
					player = mediaPlayer;
				}
				try {
					// 如果正在播放，就先停止，相当于重置
					if (player.isPlaying()) {
						player.stop();
					}

					// 设置播放资源
					player.setDataSource(url);
					player.prepare();
					player.start();
				} catch (IllegalStateException | IOException e) {
					// A voice that cannot be played ends its animation as a finished one does.
					myTimeTask.cancel();
					handler.obtainMessage(CHANGE_UI, frame3Res, 0, imageView).sendToTarget();
					return;
				}

				player
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								// When playback ends, the animation stops and the image settles on
								// frame3Res.
								if (timer != null) {
									timer.cancel();
								}
								// This callback and the timer ticks may run off the UI thread, so
								// image changes go through the handler.
								Message msg = handler.obtainMessage(CHANGE_UI);
								msg.arg1 = frame3Res;
								msg.obj = imageView;
								handler.sendMessage(msg);
							}
						});
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds SoundTools, so
	 * construct it on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHANGE_UI:
				ImageView imageView = (ImageView) msg.obj;
				imageView.setImageResource(msg.arg1);
				break;
			}
		};
	};

	class MyTimeTask extends TimerTask {
		private ImageView imageView;
		private int frame3Res;
		private int frame1Res;
		private int frame2Res;

		public MyTimeTask(ImageView imageView, int frame3Res, int frame1Res,
				int frame2Res) {
			this.imageView = imageView;
			this.frame3Res = frame3Res;
			this.frame1Res = frame1Res;
			this.frame2Res = frame2Res;
		}

		@Override
		public void run() {
			// 三个图片交替
			recordCount++;
			// The remainder picks the frame: 1 gives frame1Res, 2 gives frame2Res, 0 gives
			// frame3Res.
			int flag = recordCount % 3;
			int resId = frame1Res;
			switch (flag) {
			case 1:
				resId = frame1Res;
				break;
			case 2:
				resId = frame2Res;
				break;
			case 0:
				resId = frame3Res;
				break;
			default:
				resId = frame1Res;
				break;
			}
			// 发送给handler
			Message msg = handler.obtainMessage(CHANGE_UI);
			msg.arg1 = resId;
			msg.obj = imageView;// 对应哪个ImageView
			handler.sendMessage(msg);
		}
	}

	/**
	 * 复位,必须调用，否则出错
	 * 
	 * @param url
	 *            传进来的声音url
	 */
	public void setRes(String url) {
		// This must precede each play call: it releases and drops the shared player so a fresh one
		// is built, and it stops any running animation timer.
		this.url = url;
		synchronized (SoundTools.class) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		if (timer != null) {
			timer.cancel();
		}
	}

}
