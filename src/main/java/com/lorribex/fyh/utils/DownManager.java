/*
 * Downloads book content from the server into per-user cache folders and reports to the caller
 * through a Handler. Most entry points hash the user id with a content id to name a folder and its
 * archive. Each one builds a query whose fields are encrypted with Des.encryptDES and passes the
 * URL to FileDownloader or DLManager. When an archive arrives, ZipUtil.upZipFile unpacks it in
 * place. A PDF page is instead thumbnailed and then re-encrypted on disk with MyApp.crypto. The
 * hashing methods read MyApp.user.uid outside their try blocks, so MyApp.user must be set before
 * they are called.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.IDListener;

import com.artifex.mupdfdemo.MuPDFThumb;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.facebook.crypto.Entity;
import com.facebook.crypto.exception.CryptoInitializationException;
import com.facebook.crypto.exception.KeyChainException;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.DireInInfo;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bean.TwReadInfo;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.runbao.des.Des;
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

public class DownManager {
	private static final String TAG = "DownManager";
	/**
	 * Nothing in this class assigns it, so every method returns -1 and results arrive only through
	 * the Handler.
	 */
	private static int value = -1;

	/**
	 * Fetches the archive for a FyData item into <cache>/jp/<hash>/, where hash is
	 * MD5Encoder.EncoderByMd5 of uid followed by keyid; uid 7 and keyid k1 hash the string 7k1.
	 * The handler gets 1 after a successful unzip, and 0 when the download errors or unzipping
	 * throws.
	 */
	public static int startDownThread(final FyData data, final Context context, final Handler handler) {
		String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid+data.getKeyid());
		final String path = MyApp.CACHE_BOOK.getPath()+File.separator+"jp"+File.separator+md5Url+File.separator;
		File dir = new File(path);
		final String zippath = path+md5Url+".zip";
		try {
			// Appfyzip format: each field is encrypted on its own and appended as a separate
			// parameter, while zip stays plain. The leading & joins it after devtype=1.
			String val = "&appkey="+Des.encryptDES("YOUR_APP_KEY","YOUR_KEY")+"&keyid="+Des.encryptDES(data.getKeyid(),"YOUR_KEY")+"&zip="+ data.getZip() + "&devid="+Des.encryptDES(PhoneUtil.getPhoneId(context), "YOUR_KEY") + "&uid=" + Des.encryptDES(MyApp.user.uid,"YOUR_KEY");
			final String requestpath = "http://www.bookhost.example/tuwen/appfyzip/getzip?devtype=1" + val;
			Log.i(TAG, "startDownThread: "+requestpath);
			// setForceReDownload(true) fetches again even if an archive already sits at zippath.
			// setPath with false treats zippath as the target file rather than a folder.
			FileDownloader.getImpl().create(requestpath)
					.setPath(zippath,false)
					.setForceReDownload(true)
					.setListener(new FileDownloadListener() {
						@Override
						protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "pending: "+totalBytes);

						}

						@Override
						protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "progress: ");
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							// The archive is unpacked into the folder it was saved in, so the
							// extracted files sit beside the zip.
							File zipfile = new File(zippath);
							try {
								ZipUtil.upZipFile(zipfile, path);
							} catch (IOException e) {
								e.printStackTrace();
								// Uses 0, the same code error() sends.
								handler.sendEmptyMessage(0);
								return;
							}
							handler.sendEmptyMessage(1);
							Log.i(TAG, "completed: ");
						}

						@Override
						protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "paused: ");
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							Log.i(TAG, "error: "+e.getMessage());
							handler.sendEmptyMessage(0);
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							Log.i(TAG, "warn: ");
						}
					})
					.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


	/**
	 * Fetches with DLManager into <cache>/<bno>/<hash>/, with hash built from uid plus bid. The
	 * folder is created first because dlStart receives the folder and the file name separately.
	 * Only success is signalled: unzip failure returns early and onError is empty, so the handler
	 * hears nothing on failure.
	 */
	public static int startDownThread(final DireInInfo data, final Context context, final Handler handler) {
		String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid+ data.getBid());
		final String path = MyApp.CACHE_BOOK.getPath()+File.separator+data.getBno()+File.separator+md5Url+File.separator;
		File dir = new File(path);
		final String zippath = path+md5Url+".zip";
		if(!dir.exists()){
			dir.mkdirs();
		}
		try {
			// Apizip format: the fields are joined into one string that is then encrypted whole
			// and sent as the single val parameter, with zip and bookdir plain inside it.
			String val = "book_no=" + Des.encryptDES(data.getBno(), "YOUR_KEY") + "&id="+
					Des.encryptDES(data.getBid(),"YOUR_KEY") +
					"&zip="+ data.getZippath() + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_KEY") + "&bookdir=" + data.getBookdir();
			String requestpath = "http://www.bookhost.example/tuwen/apizip/get?devtype=1&val=" + Des.encryptDES(val, "YOUR_KEY");
			Logger.i("requestpath",requestpath);
			DLManager.getInstance(context).dlStart(requestpath,path,md5Url+".zip",new IDListener(){
				@Override
				public void onPrepare() {

				}

				@Override
				public void onStart(String fileName, String realUrl, int fileLength) {

				}

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onStop(int progress) {

				}

				@Override
				public void onFinish(File file) {
					File zipfile = new File(zippath);
					try {
						ZipUtil.upZipFile(zipfile, path);
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onError(int status, String error) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}


	/**
	 * Follows the FyData overload, but the folder is <cache>/<bookno>/<hash> with hash built from
	 * uid plus the content id. Failures are signalled with -1 instead of 0.
	 */
	public static int startDownThread(final TwReadInfo readInfo, final Context context, final Handler handler) {
		String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid+ readInfo.getContentBean().getId());
		final String path = MyApp.CACHE_BOOK.getPath()+File.separator+readInfo.getBookno()+File.separator+md5Url+File.separator;
		File dir = new File(path);
		final String zippath = path+md5Url+".zip";
		try {
			String val, requestpath;
			// Book numbers starting with FY use the appfyzip request keyed by bookdir. Any other
			// number uses the apizip request keyed by the content id.
			if(readInfo.getBookno().startsWith("FY")){
				 val = "&appkey="+Des.encryptDES("YOUR_APP_KEY","YOUR_KEY")+"&keyid="+Des.encryptDES(readInfo.getBookdir(),"YOUR_KEY")+"&zip="+ readInfo.getContentBean().getZip() + "&devid="+Des.encryptDES(PhoneUtil.getPhoneId(context), "YOUR_KEY") + "&uid=" + Des.encryptDES(MyApp.user.uid,"YOUR_KEY");
				 requestpath = "http://www.bookhost.example/tuwen/appfyzip/getzip?devtype=1" + val;
			}else {
				val = "book_no=" + Des.encryptDES(readInfo.getBookno(), "YOUR_KEY") + "&id="+
						Des.encryptDES(readInfo.getContentBean().getId(),"YOUR_KEY") +
						"&zip="+ readInfo.getContentBean().getZip() + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_KEY") + "&bookdir=" + readInfo.getBookdir();
				 requestpath = "http://www.bookhost.example/tuwen/apizip/get?devtype=1&val=" + Des.encryptDES(val, "YOUR_KEY");
			}
			FileDownloader.getImpl().create(requestpath)
					.setPath(zippath,false)
					.setForceReDownload(true)
					.setListener(new FileDownloadListener() {
						@Override
						protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "pending: "+totalBytes);

						}

						@Override
						protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "progress: ");
						}

						@Override
						protected void completed(BaseDownloadTask task) {
							File zipfile = new File(zippath);
							try {
								ZipUtil.upZipFile(zipfile, path);
							} catch (IOException e) {
								e.printStackTrace();
								handler.sendEmptyMessage(-1);
								return;
							}
							handler.sendEmptyMessage(1);
							Log.i(TAG, "completed: ");
						}

						@Override
						protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "paused: ");
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							Log.i(TAG, "error: "+e.getMessage());
							handler.sendEmptyMessage(-1);
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							Log.i(TAG, "warn: ");
						}
					})
					.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * Downloads one PDF page to <cache>/<bookno>/<page>.pdf, where page is a zero-based decimal
	 * string. The server request and the thumbnail name use page+1, so page 0 is requested as 1
	 * and thumbnailed as 1.png. A non-numeric page makes Integer.valueOf throw, and the outer
	 * catch swallows it. Only completion is reported, since error() sends nothing.
	 */
	public static int startDownThread(final PdfInfo data, final Context context, final Handler handler,final String page) {
		final String path = MyApp.CACHE_BOOK.getPath()+File.separator+data.getBookno()+File.separator;
		File dir = new File(path);
		final String zippath = path+page+".pdf";
		try {
			String val = "appid=" + Des.encryptDES(MyApp.mAppData.getAppid(), "YOUR_KEY") + "&devid="+
					Des.encryptDES(MyApp.devid,"YOUR_KEY") +
					"&bookno="+ Des.encryptDES(data.getBookno(), "YOUR_KEY") + "&id=" + Des.encryptDES(data.getBid(), "YOUR_KEY")+"&page="+Des.encryptDES(String.valueOf(Integer.valueOf(page) + 1), "YOUR_KEY");
			String requestpath = "http://www.bookhost.example/tuwen/apipmzip/get?devtype=1&val=" + Des.encryptDES(val,"YOUR_KEY");
			Logger.i("downpath","val="+val+"-----id="+String.valueOf(page+"1"));
			FileDownloader.getImpl().create(requestpath).setForceReDownload(true)
					.setPath(zippath,false)
					.setListener(new FileDownloadListener() {
						@Override
						protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "pending: "+totalBytes);

						}

						@Override
						protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "progress: ");
						}

						@Override
						protected void completed(BaseDownloadTask task) {
                            // Thumbnailing and encryption run on a new thread so the completion
                            // callback returns at once. The handler message is sent from that
                            // thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        // Runs before the encryption below, while zippath still
                                        // holds the PDF exactly as downloaded.
                                        MuPDFThumb pdfthum=new MuPDFThumb(context,PdfUtils.getBuffer(zippath),null);
                                        OutlineActivityData.set(null);
                                        Bitmap bm=pdfthum.thumbOfFirstPage(200,200);

                                        // The thumbnail path is <picture
                                        // cache>/<bookno>/<page+1>.png. An existing image is kept
                                        // and not redrawn.
                                        File f=new File(MyApp.CACHE_PICTURE.getPath()+File.separator+data.getBookno()+File.separator,String.valueOf(Integer.valueOf(page) + 1)+".png");
                                        File file1=new File(MyApp.CACHE_PICTURE.getPath()+File.separator+data.getBookno()+File.separator);
                                        if(!f.exists())
                                        {
                                            // mkdir creates only the last folder, so the picture
                                            // cache root must already exist.
                                            file1.mkdir();
                                            try {
                                                FileOutputStream out = new FileOutputStream(f);
                                                // For PNG the quality value 90 is ignored by
                                                // Bitmap.compress, since PNG is lossless.
                                                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                                                out.flush();
                                                out.close();

                                            } catch (FileNotFoundException e1) {
                                                e1.printStackTrace();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }catch (UnsatisfiedLinkError e1){
                                        EventBus.getDefault().post("", "showPdfFailDialog");
                                        e1.printStackTrace();
                                    }catch (Exception e1){
                                        e1.printStackTrace();
                                    }
                                    //--缓存：将下载的pdf加密后写回原路径
                                    try {
                                        FileInputStream fin = new FileInputStream(zippath);
                                        // The whole file is read into memory before any output
                                        // stream opens on the same path. FileOutputStream
                                        // truncates that path, so reversing the order would
                                        // destroy the download.
                                        byte[] buffer = new byte[fin.available()];
                                        fin.read(buffer);
                                        fin.close();
                                        // For .../B7/0.pdf this gives the folder .../B7/ and,
                                        // below, the name 0.pdf, so the encrypted file replaces
                                        // the plain one at the same path.
                                        String newpath = zippath.substring(0,zippath.lastIndexOf("/")+1);

                                        String fileName;
                                        File dest= new File(newpath);
                                        if (!dest.exists()) {
                                            dest.mkdirs();
                                        }
                                        int lastSlashPos = zippath.lastIndexOf('/');
                                        fileName =new String(lastSlashPos == -1
                                                ? zippath
                                                : zippath.substring(lastSlashPos + 1));
                                        File file = new File(dest, fileName);
                                        if (!file.exists()) {
                                            file.createNewFile();
                                        }
                                        OutputStream fileStream = new BufferedOutputStream(new FileOutputStream(file));
                                        // Readers must decrypt through MyApp.crypto with an Entity
                                        // of the same file name, such as 0.pdf.
                                        OutputStream ouStream =MyApp.crypto.
                                                getCipherOutputStream(fileStream, new Entity(fileName));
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
                                    // Message 1 is sent whether or not the thumbnail or encryption
                                    // succeeded, because their exceptions are only printed.
                                    if (handler != null) {
                                        handler.sendEmptyMessage(1);
                                    }
                                }
                            }).start();
						}

						@Override
						protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
							Log.i(TAG, "paused: ");
						}

						@Override
						protected void error(BaseDownloadTask task, Throwable e) {
							Log.i(TAG, "error: "+e.getMessage());
						}

						@Override
						protected void warn(BaseDownloadTask task) {
							Log.i(TAG, "warn: ");
						}
					})
					.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Variant for a saved item. It uses the folder <cache>/<book_no>/<hash>, with hash built from
	 * uid plus wid, created up front for DLManager. It picks the request format by the FY prefix
	 * as the TwReadInfo overload does. Like the DireInInfo overload, it reports only success, with
	 * message 1.
	 */
	public static int starScDownThread(final MyTuWenSCBean data, final Context context, final Handler handler) {
		String md5Url = MD5Encoder.EncoderByMd5(MyApp.user.uid+ data.getWid());
		final String path = MyApp.CACHE_BOOK.getPath()+File.separator+data.getBook_no()+File.separator+md5Url+File.separator;
		File dir = new File(path);
		final String zippath = path+md5Url+".zip";
		if(!dir.exists()){
			dir.mkdirs();
		}
		try {
			String val,requestpath;
			if(data.getBook_no().startsWith("FY")){
				 val = "&appkey="+Des.encryptDES("YOUR_APP_KEY","YOUR_KEY")+"&keyid="+Des.encryptDES(data.getBookdir(),"YOUR_KEY")+"&zip="+ data.getZip() + "&devid="+Des.encryptDES(PhoneUtil.getPhoneId(context), "YOUR_KEY") + "&uid=" + Des.encryptDES(MyApp.user.uid,"YOUR_KEY");
				 requestpath = "http://www.bookhost.example/tuwen/appfyzip/getzip?devtype=1" + val;
			}else {
				val = "book_no=" + Des.encryptDES(data.getBook_no(), "YOUR_KEY") + "&id="+
						Des.encryptDES(data.getWid(),"YOUR_KEY") +
						"&zip="+ data.getZip() + "&devid=" + Des.encryptDES(MyApp.devid, "YOUR_KEY") + "&bookdir=" + data.getBookdir();
				 requestpath = "http://www.bookhost.example/tuwen/apizip/get?devtype=1&val=" + Des.encryptDES(val, "YOUR_KEY");
			}
			DLManager.getInstance(context).dlStart(requestpath,path,md5Url+".zip",new IDListener(){
				@Override
				public void onPrepare() {

				}

				@Override
				public void onStart(String fileName, String realUrl, int fileLength) {

				}

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onStop(int progress) {

				}

				@Override
				public void onFinish(File file) {
					File zipfile = new File(zippath);
					try {
						ZipUtil.upZipFile(zipfile, path);
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onError(int status, String error) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
