/*
 * Downloads a book's PDF pages in a serial FileDownloader queue and post-processes each finished
 * page. addDownLoadTask submits a runnable that enqueues one task per page, all sharing one
 * listener, and then starts that queue. Each completion does three things: it bumps a static
 * counter and posts a percentage on EventBus under "ChangeDownProgress", it renders a first-page
 * thumbnail to PNG, and it rewrites the downloaded file through MyApp.crypto's cipher stream. The
 * counter and total are static, so every queued book shares them.
 */
package com.lorribex.fyh.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;

import com.artifex.mupdfdemo.MuPDFThumb;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.MD5Encoder;
import com.lorribex.fyh.utils.PdfUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.simple.eventbus.EventBus;

/**PDF 文件下载*/
public class PdfDownLoadService extends Service {

	private static Handler handler = null;

	public static final int DOWN_LOAD_SUCCESS = 512;// 下载成功
	public static final int ERROR_UNZIP = 513;// 解压失败
	public static final int ERROR_FILE_IO = 514;// IO 错误
	public static final int SDCARD_NO_SPEC = 515;

	@Override
	public void onCreate() {
		super.onCreate();

	}

	/**
	 * Every call builds a new downThread, and its constructor resets the shared counter to zero.
	 * Starting another book mid-download therefore restarts progress counting for all books.
	 */
	public static void addDownLoadTask(Context context, int ChapterNo, String bookno, String id, boolean isFree) {
		ThreadPoolUtil.executor(new downThread(ChapterNo, bookno, id, isFree));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Instance fields hold one book's request; loadingindex and count are shared by all instances
	 * and listeners.
	 */
	private static class downThread implements Runnable {

		private int mChapterNo;// 章节编号
		private String mBookno, mid;
		private boolean isFree;

		/**
		 * Number of pages that have completed, paused, errored or warned since the last reset; it
		 * is the numerator of the posted percentage.
		 */
		public static int loadingindex = 0;
		/**
		 * Total pages expected for the current run; it is the denominator of the posted percentage
		 * and is set in run.
		 */
		private static int count = 0;

		/**
		 * Synchronized because completion callbacks each increment it from their own new thread.
		 */
		private static synchronized int nextIndex() {
			return ++loadingindex;
		}

		downThread(int ChapterNo, String bookno, String id, boolean isFree) {
			loadingindex = 0;
			mChapterNo = ChapterNo;
			mBookno = bookno;
			mid = id;
			this.isFree = isFree;
		}

		@Override
		public void run() {

			final FileDownloadListener serialTarget = createListener(mBookno);
			// Sets the page count. Free books fetch mChapterNo pages. Otherwise the count is
			// getPdfFreeNum()+1: with a free number of 3, four pages, requested as 1..4 and saved
			// as 0.pdf..3.pdf.
			int startindex = MyApp.mAppData.getPdfFreeNum() + 1;
			if (isFree) {
				startindex = mChapterNo;
				count = mChapterNo;
			} else {
				count = MyApp.mAppData.getPdfFreeNum() + 1;
			}
			int i = 0;
			try {
				for (i = 0; i < startindex; i++) {
					// Each parameter value is DES-encrypted on its own, and then the joined string
					// is encrypted again as the single val parameter.
					StringBuffer buf = new StringBuffer();
					buf.append("appid=");
					buf.append(Des.encryptDES(MyApp.mAppData.getAppid(), "DES_KEY_PLACEHOLDER"));
					buf.append("&devid=");
					buf.append(Des.encryptDES(MyApp.devid, "DES_KEY_PLACEHOLDER"));
					buf.append("&bookno=");
					buf.append(Des.encryptDES(mBookno, "DES_KEY_PLACEHOLDER"));
					buf.append("&id=");
					buf.append(Des.encryptDES(mid, "DES_KEY_PLACEHOLDER"));
					buf.append("&page=");
					// The server page number is 1-based, while the local file name uses the
					// 0-based loop index.
					int pageindex = i + 1;
					buf.append(Des.encryptDES(String.valueOf(pageindex), "DES_KEY_PLACEHOLDER"));
					String val = buf.toString();
					// 请求路径
					final String requestpath = "http://www.books.example/tuwen/apipmzip/get?devtype=1&val=" + Des
							.encryptDES(val, "DES_KEY_PLACEHOLDER");
					// 保存路径

					MD5Encoder.EncoderByMd5(MyApp.user.uid + mid);
					final String path = MyApp.CACHE_BOOK.getPath() + File.separator + mBookno + File.separator + i +
							".pdf";
					// The tag "bookno/i" is what completed parses back into book and page.
					// asInQueueTask with enqueue only queues the task under the shared listener;
					// nothing downloads until start. With setForceReDownload(false), an existing
					// complete file may be kept instead of fetched again.
					FileDownloader.getImpl().create(requestpath)
							.setListener(serialTarget)
							.setAutoRetryTimes(1)
							.setCallbackProgressTimes(1)
							.setTag(mBookno + "/" + i)
							.setForceReDownload(false)
							.setPath(path, false)
							.asInQueueTask()
							.enqueue();
				}
				// Starts every task queued under this listener; true runs them serially, one page
				// at a time.
				FileDownloader.getImpl().start(serialTarget, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * One listener per run serves every page task of that book; mBookno is captured for the
		 * progress events.
		 */
		private static FileDownloadListener createListener(final String mBookno) {
			return new FileDownloadListener() {
				@Override
				protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
				}

				@Override
				protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int
						totalBytes) {
					String tagIndex = (String) task.getTag();
					tagIndex.substring(tagIndex.lastIndexOf("/") + 1);
					super.connected(task, etag, isContinue, soFarBytes, totalBytes);
				}

				@Override
				protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

				}

				@Override
				protected void blockComplete(BaseDownloadTask task) {
				}

				@Override
				protected void retry(final BaseDownloadTask task, final Throwable ex,
				                     final int retryingTimes, final int soFarBytes) {
					super.retry(task, ex, retryingTimes, soFarBytes);
				}

				@Override
				protected void completed(final BaseDownloadTask task) {
					// Rendering and encryption run on a new thread instead of the download
					// callback thread.
					new Thread(new Runnable() {
						@Override
						public void run() {

							// For the tag "B/3", newbookno is "B" and index is "3".
							String bookno = (String) task.getTag();
							String newbookno = bookno.substring(0, bookno.lastIndexOf("/"));
							String index = bookno.substring(bookno.lastIndexOf("/") + 1);
							// With count 4 and this the second page, percent 0.5 gives progress
							// 50; paused, errored and warned pages also advance the counter.
							int loaded = nextIndex();
							float percent = (float) Integer.valueOf(loaded) / count;
							int progress = (int) (percent * 100);
							// The stored down value gives a second percentage, and the larger of
							// the two is posted, so the bar does not move backwards.
							int downvlaue = LocalBookDao.getDownValue(newbookno);
							float localpercent = (float) Integer.valueOf(downvlaue) / count;
							int localprogress = (int) (localpercent * 100);
							// Reaching 100 resets the shared counter for the next run.
							if (progress == 100) {
								loadingindex = 0;
								EventBus.getDefault().post("100," + mBookno, "ChangeDownProgress");
							} else if (progress < 100) {
								if (progress > localprogress){
									EventBus.getDefault().post(progress + "," + mBookno,
											"ChangeDownProgress");
								}else {
									EventBus.getDefault().post(localprogress + "," + newbookno,
											"ChangeDownProgress");
								}
							}
							String path = task.getPath();
							String newpath = path.substring(0, path.lastIndexOf("/") + 1);

							try {
								// Renders a 200x200 thumbnail of the page's first page into
								// CACHE_PICTURE/bookno/(index+1).png, so 0.pdf becomes 1.png.
								MuPDFThumb pdfthum = new MuPDFThumb(MyApp.getContext(), PdfUtils.getBuffer(path),
										null);
								OutlineActivityData.set(null);
								Bitmap bm = pdfthum.thumbOfFirstPage(200, 200);
								FileOutputStream out = null;
								File f = new File(MyApp.CACHE_PICTURE.getPath() + File.separator + newbookno +
										File.separator, (Integer.valueOf(index) + 1) + ".png");
								File file = new File(MyApp.CACHE_PICTURE.getPath() + File.separator + newbookno +
										File.separator);
								// mkdir creates only the last directory level; the parent must
								// already exist.
								if (!f.exists()) file.mkdir();
								if (f.exists()) {
								}
								try {
									out = new FileOutputStream(f);
									bm.compress(Bitmap.CompressFormat.PNG, 90, out);
									out.flush();
									out.close();

								} catch (FileNotFoundException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								} catch (UnsatisfiedLinkError e) {
									e.printStackTrace();
								}
							} catch (UnsatisfiedLinkError e) {
								EventBus.getDefault().post("", "showFailDialog");
								FileDownloader.getImpl().pauseAll();
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The target is the same directory and file name as the download. The
							// whole plain file is read into memory first, because opening the
							// output truncates that file, which then holds only encrypted bytes.
							try {
								FileInputStream fin = new FileInputStream(task.getPath());
								int length = fin.available();
								byte[] buffer = new byte[length];
								fin.read(buffer);
								fin.close();
								File dest = new File(newpath);
								if (!dest.exists()) {
									dest.mkdirs();
								}
								int lastSlashPos = path.lastIndexOf('/');
								if (lastSlashPos != -1)
									path = path.substring(lastSlashPos + 1);
								String fileName = new String(path);
								File file = new File(dest, fileName);
								if (!file.exists())
									file.createNewFile();
								OutputStream fileStream = new BufferedOutputStream(new FileOutputStream(file));
								// The Entity is named after the file name, so reading it back
								// needs that same name.
								OutputStream ouStream = MyApp.crypto.getCipherOutputStream(
										fileStream,
										new Entity(fileName)
								);
								ouStream.write(buffer);
								ouStream.flush();
								ouStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							} catch (CryptoInitializationException e) {
								e.printStackTrace();
							} catch (KeyChainException e) {
								e.printStackTrace();
							}


						}
					}).start();
				}

				@Override
				protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
					// Stores the counter plus five under "loadingindex" in preferences, then
					// counts the paused page.
					SpUtils.setInt(MyApp.getContext(), "loadingindex", loadingindex + 5);
					nextIndex();
				}

				@Override
				protected void error(BaseDownloadTask task, Throwable e) {
					// A failed page still counts, so later percentages can reach 100 without every
					// page succeeding.
					nextIndex();
				}

				@Override
				protected void warn(BaseDownloadTask task) {
					// A warned task is counted the same way as a finished page.
					nextIndex();
				}
			};
		}
	}
}
