/*
 * Shows a book stored as one encrypted PDF file per page position, and opens each file on demand
 * as a MuPDFCore kept in list by position. getView reuses a core that is already open. Otherwise
 * it checks the file on disk against a length stored in PdfInfoDao and opens it through getCore,
 * or downloads it again through DownManager with a Handler that repeats the same steps when
 * message 1 arrives. Page sizes come from a background task and are cached in mPageSizes. Once a
 * size is known, the view renders the page or, for a book that is not free, shows a buy page from
 * the free page count on. Buy pages read their price from mPdfInfo, so setPdfInfo has to run
 * before such a page can appear.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageView;
import com.artifex.mupdfdemo.OutlineActivityData;
import com.artifex.mupdfdemo.PageView;
import com.facebook.crypto.Entity;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bookstore.presenter.BuyBookPresenter;
import com.lorribex.fyh.database.PdfInfoDao;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.utils.DownManager;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.PdfUtils;
import com.lorribex.fyh.widget.RechargeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for buy pages, so the buttons on those pages end up in onBuy and onToVip.
 */
public class PDFPageAdapter extends BaseAdapter implements PageView.onBuyViewClickListenter {
	private static final String TAG = "MuPDFPageAdapter";
	private final Context context;
	private final FilePicker.FilePickerSupport mFilePickerSupport;
	/**
	 * Opened documents by position, filled only by getCore. A position that was never opened, or
	 * failed to open, stays absent, and getView reads that as needing the file check.
	 */
	private SparseArray<MuPDFCore> list = new SparseArray<>();
	/**
	 * One high-quality bitmap the size of the parent, handed to every page view and replaced only
	 * when the parent size changes.
	 */
	private Bitmap mSharedHqBm;
	/**
	 * Page sizes by position, written by the sizing task so that later getView calls for the same
	 * position can render at once.
	 */
	private final SparseArray<PointF> mPageSizes = new SparseArray<PointF>();
	private List<String> pathList;
	private PdfInfo mPdfInfo;
	/**
	 * The last buy page shown and its position; updatePrice refreshes this view.
	 */
	private MuPDFPageView mBuyView;
	private int mBuyIndex;
	/**
	 * Supplies the book number for downloads and for the expected file length, while price and
	 * yuan come from mPdfInfo.
	 */
	private PdfInfo bookInfo;
	RechargeDialog rechargeDialog;
	public interface onShowPdfThumbListener{
		public void showPdfThumb(int position);
	}
	private onShowPdfThumbListener listener;
	public PDFPageAdapter(Context c, FilePicker.FilePickerSupport filePickerSupport, List<String> list, PdfInfo info , onShowPdfThumbListener listener) {
		super();
		this.context = c;
		this.mFilePickerSupport = filePickerSupport;
		this.pathList = list;
		bookInfo = info;
		this.listener = listener;
	}

	public void setPdfInfo(PdfInfo pdfInfo){
		mPdfInfo = pdfInfo;
	}

	/**
	 * True shows every path in pathList; false limits the pages to the free page count plus a buy
	 * page.
	 */
	private boolean isFree = true;

	public void setIsFree(boolean isFree) {
		this.isFree = isFree;
	}

	/**
	 * With a free page count of 5, a paid book gives 6 items: positions 0 to 4 are pages and
	 * position 5 is the buy page.
	 */
	public int getCount() {
		if (!isFree) {
			// 免费页数再加一页购买页
			return MyApp.mAppData.getPdfFreeNum() + 1;
		}
		else {
			return pathList != null ? pathList.size() : 0;
		}
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// Recreating the bitmap only on a size change lets all pages share it instead of
			// allocating one per view.
			if (mSharedHqBm == null || mSharedHqBm.getWidth() != parent.getWidth() || mSharedHqBm.getHeight() != parent.getHeight())
				mSharedHqBm = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);

            final MuPDFPageView pageView = new MuPDFPageView(context, mFilePickerSupport, new Point(parent.getWidth(), parent.getHeight()), mSharedHqBm);
			final PointF pageSize = mPageSizes.get(position);
			if (pageSize == null) {
                // A page without a known size starts as a blank placeholder until the size
                // arrives.
                pageView.blank(position);
            }
            // Runs only after the core for this position has been stored in list, because
            // doInBackground reads it from there.
            final SafeAsyncTask<Void, Void, PointF> sizingTask = new SafeAsyncTask<Void, Void, PointF> () {
				@Override
                protected PointF doInBackground(Void... arg0) {

					return list.get(position).getPageSize(-3);

                }

                @Override
                protected void onPostExecute(PointF result) {
					if (!isCancelled()) {
						// The size is cached even if the view has since been given another page,
						// so the next getView for this position skips the task.
						mPageSizes.put(position, result);

						if (pageView.getPage() == position) {// 判断这个view是否会收回
							// 如果是免费书籍
							if (isFree)
								pageView.setPage(position, result);
							else {
								// 不是免费但有可以查看的权限
								if (position < MyApp.mAppData.getPdfFreeNum())
									pageView.setPage(position, result);
								else {
									// Reached when the book is not free and the position is at or
									// beyond the free count, e.g. position 5 with 5 free pages.
									pageView.setBuyPage(position, mPdfInfo.getPrice(),mPdfInfo.getYuan(), PDFPageAdapter.this);
									mBuyView = pageView;
									mBuyIndex = position;
								}
							}
							listener.showPdfThumb(position);
						}
					}
                }
			};
			// Receives the download result. Message 1 triggers the same length check, decryption
			// and display as the path below, using the page size captured when this view was made.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						File file = new File(pathList.get(position));
						// The expected length is looked up under the book number combined with the
						// 1-based page number, so position 0 uses page 1.
						if (file.exists() && file.length() >= PdfInfoDao.getPdfFileLength(bookInfo.getBookno() + (position + 1))) {
							if (getCore(position, pathList.get(position)) != null) {
								pageView.setmCore(list.get(position));
								if (pageSize != null) {//显示
									if (pageView.getPage() == position) {// 判断这个view是否会收回
										// 如果是免费书籍
										if (isFree)
											pageView.setPage(position, pageSize);
										else {
											// 不是免费但有可以查看的权限
											if (position < MyApp.mAppData.getPdfFreeNum())
												pageView.setPage(position, pageSize);
											else {
												pageView.setBuyPage(position, mPdfInfo.getPrice(),mPdfInfo.getYuan(), PDFPageAdapter.this);
												mBuyView = pageView;
												mBuyIndex = position;
											}
										}
										listener.showPdfThumb(position);
									}
								} else {
									sizingTask.execute();
								}
							} else {
								// A file that passes the length check but fails to open is
								// downloaded again up to three times. Each attempt passes this
								// handler, so it comes back here; after the third attempt the
								// counter resets and only a log line remains.
								if (retryNumber < 3) {
									retryNumber++;
									DownManager.startDownThread(bookInfo, context, this, String.valueOf(position));
								} else {
									retryNumber = 0;
									Logger.i("linge_pdf", "下载失败，请稍后再试！");
								}
							}
						}
					}
					super.handleMessage(msg);
				}
			};

			// Fast path: the document was opened by an earlier getView for this position.
			if(list.get(position) != null) {
                pageView.setmCore(list.get(position));
                if (pageSize != null) {//显示
                    // 如果是免费书籍
                    if (isFree) {
						pageView.setPage(position, pageSize);
					} else {
						// 不是免费但有可以查看的权限
						if (position < MyApp.mAppData.getPdfFreeNum()) {
							pageView.setPage(position, pageSize);
						} else {
							pageView.setBuyPage(position, mPdfInfo.getPrice(), mPdfInfo.getYuan(), PDFPageAdapter.this);
							mBuyView = pageView;
							mBuyIndex = position;
						}
					}
                } else {
					sizingTask.execute();
				}
            } else {
				File file = new File(pathList.get(position));
				file.length();
				Logger.i("pdf_read", position + " : dbbno=" + bookInfo.getBookno() + (position + 1) + "dblength=" + PdfInfoDao.getPdfFileLength(bookInfo.getBookno() + (position + 1)) + "-----file=" + file.getPath() + "-length" + file.length());
				// A file shorter than the stored length counts as partly downloaded and goes to
				// the delete-and-download branch.
				if (file.exists() && (file.length() >= PdfInfoDao.getPdfFileLength(bookInfo.getBookno() + (position + 1)))) {
					if (getCore(position, pathList.get(position)) != null) {
						pageView.setmCore(list.get(position));
						if (pageSize != null) {//显示
							// 如果是免费书籍
							if (isFree)
								pageView.setPage(position, pageSize);
							else {
								// 不是免费但有可以查看的权限
								if (position < MyApp.mAppData.getPdfFreeNum())
									pageView.setPage(position, pageSize);
								else {
									pageView.setBuyPage(position, mPdfInfo.getPrice(),mPdfInfo.getYuan(), PDFPageAdapter.this);
									mBuyView = pageView;
									mBuyIndex = position;
								}
							}
						} else {
							sizingTask.execute();
						}
					} else {
						// The file has full length but could not be decrypted or opened, so it is
						// fetched again if a network is present.
						if (NetWorkUtil.isNetWorkConnected(MyApp.getContext())) {
							DownManager.startDownThread(bookInfo, context, handler, String.valueOf(position));
						} else {
							Toast.makeText(context, "请连接网络后再试", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					// 文件不完整，删除后重新下载
					if (file.exists()) {
						file.delete();
					}
					if (NetWorkUtil.isNetWorkConnected(MyApp.getContext())) {
						DownManager.startDownThread(bookInfo, context, handler, String.valueOf(position));
					} else {
						Toast.makeText(context, "请连接网络后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}

		return pageView;
	}

	int retryNumber = 0;

	/**
	 * Decrypts the file at path fully into memory and opens it from that buffer. On any exception
	 * it returns null and stores nothing, and getView answers that with a download.
	 */
	private MuPDFCore getCore(int position, String path) {

		MuPDFCore mu = null;
		try {
			File fileNew = new File(path);
			int a = path.lastIndexOf('/');
			// The decryption entity is the file name after the last '/', e.g. "/books/3.pdf" gives
			// "3.pdf", or the whole path when there is no slash.
			String name = new String(a != -1 ? path.substring(a + 1) : path);
			FileInputStream in = null;
			in = new FileInputStream(fileNew);
			InputStream stream = MyApp.crypto.getCipherInputStream(in, new Entity(name));
			// The stream is read to its end so the buffer holds the full decrypted content.
			// 用来保存解密数据
			byte[] buffer = PdfUtils.getBuffer(stream);

			mu = new MuPDFCore(context, buffer, null);
			// Clears the shared outline data so that an outline from an earlier document is not
			// shown for this one.
			OutlineActivityData.set(null);
			list.put(position, mu);
			return mu;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	// 验证是否有足够的粉币和峰币来购买
	@Override
	public void onBuy() {
		// Without a loaded balance nothing happens: no purchase and no recharge dialog.
		if (TextUtils.isEmpty(MyApp.fengb) || TextUtils.isEmpty(MyApp.moneyBean.getBuyfb())){
			return;
		}
		try {
			// Both balances must cover the cost: buyfb against half the price rounded half up, and
			// fengb against the full price. With price 5, accuracy(5, 2.0) gives "3", so buyfb
			// must be at least 3 and fengb at least 5.
			if (Integer.valueOf(MyApp.moneyBean.getBuyfb())
					.intValue() >= Integer.valueOf(accuracy(Integer.valueOf(mPdfInfo.getPrice())
                    .intValue(), 2.0)).intValue() && (Integer.valueOf(MyApp.moneyBean.getFengb()).intValue() >= Integer.valueOf(mPdfInfo.getPrice()).intValue())) {// 如果足够就直接购买
				// 购买书籍
				BuyBookPresenter.buyBook(mPdfInfo);

			} else {
				// If either balance falls short, a recharge dialog opens with the price in yuan
				// and in coins; dismissDailog closes it.
				rechargeDialog = new RechargeDialog(Integer.valueOf(mPdfInfo.getYuan()),Integer.valueOf(mPdfInfo.getPrice()), context);
				rechargeDialog.show();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public void dismissDailog(){
		if (rechargeDialog != null){
			rechargeDialog.dismiss();
		}
	}

	/**
	 * Divides num by total and formats it with no decimals, rounding half up: 5 / 2.0 = 2.5 gives
	 * "3", with no grouping separators, so that Integer.valueOf takes large results too.
	 */
	public static String accuracy(double num, double total) {
		// Locale.US keeps the digits ASCII so that the result parses with Integer.valueOf.
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		df.setGroupingUsed(false);
		//可以设置精确几位小数
		df.setMaximumFractionDigits(0);
		//模式 例如四舍五入
		df.setRoundingMode(RoundingMode.HALF_UP);
		double accuracy_num = num / total;
		return df.format(accuracy_num);
	}
	// 更新价格
	public void updatePrice(){
		// Needs a buy page to have been shown, since mBuyView is set only when one is.
		mBuyView.upadtePrice();
	}
	// 购买VIP
	@Override
	public void onToVip() {
		Intent intent = new Intent(context,VIPActivity.class);
		context.startActivity(intent);
	}
}
