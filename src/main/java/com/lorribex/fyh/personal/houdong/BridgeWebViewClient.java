/*
 * Intercepts every navigation in a BridgeWebView and decides what the app does in place of the
 * default load. Ordinary URLs are decoded and cut down to host plus path, and that key picks an
 * action: copy query text to the clipboard, open an external app or browser, open VIPActivity, or
 * reload an http(s) URL in the same view. URLs with the wvjbscheme prefix skip that switch and go
 * to the BridgeWebView. It first gets the injected bridge script and any queued startup messages,
 * then return data and queue flushes. showMyToast, checkPackage and isWeixinAvilible back the
 * external-app cases.
 */
package com.lorribex.fyh.personal.houdong;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.utils.T;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BridgeWebViewClient extends WebViewClient {

	/**
	 * The bridge view whose startup messages, return data and message queue are driven by
	 * wvjbscheme URLs; it can differ from the WebView passed to each callback.
	 */
	private BridgeWebView webView;
	/**
	 * Used for clipboard and package-manager lookups and to start every external activity.
	 */
	private Context mContext;

	public BridgeWebViewClient(Context mContext, BridgeWebView webView) {

		this.webView = webView;
		this.mContext = mContext;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Stays empty for wvjbscheme URLs, which makes the switch below skip them.
		String phan = "";
		// Keeps the undecoded URL, which only the default branch loads or opens; every other
		// branch works on the decoded form.
		final String rawUrl = url;
		try {
			url = URLDecoder.decode(url, "UTF-8");
			if (!url.contains("wvjbscheme://")) {
				if (url.contains("?")) {
					phan = url.substring(url.indexOf("//") + 2, url.lastIndexOf("?"));
				} else {
					// With no query string the whole URL, scheme included, becomes the key, so
					// such a URL normally reaches only the default branch.
					phan = url;
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(phan)) {
			switch (phan) {
			case "www.bookhost.example/ebookreader/fyhhd/copy.bookhost.example/":

				try {
					String info = Uri.parse(url).getQueryParameter("title");
					String date = Uri.parse(url).getQueryParameter("time");
					// 时间参数无效时不复制
					int num = Integer.valueOf(date);

					ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					copy.setText(info);
					T.showShort(mContext, info);

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case "copywx.bookhost.example/":
				// The check scans installed packages; when the app is absent only a toast is shown
				// and nothing is copied.
				if (!isWeixinAvilible(mContext, "com.tencent.mm")) {// 没安装
					T.showShort(mContext, "未检测到微信客户端！");
				} else {
					// Builds an explicit launcher intent for the external app's main activity;
					// FLAG_ACTIVITY_NEW_TASK lets it start from a context that need not be an
					// Activity.
					Intent intent = new Intent();
					ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
					intent.setAction("android.intent.action.MAIN");
					intent.addCategory("android.intent.category.LAUNCHER");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setComponent(cmp);

					try {
						String info = Uri.parse(url).getQueryParameter("title");
						String date = Uri.parse(url).getQueryParameter("time");
						// Defaults to 3 seconds when time is absent or empty; a non-numeric time
						// throws, and the catch then skips both copying and launching.
						int num = 3;

						if (!TextUtils.isEmpty(date)) {
							num = Integer.valueOf(date);
						}
						ClipboardManager copy = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
						copy.setText(info);

						String infos = "已复制“" + info + "”，穿越至微信进行粘贴搜索";
						Toast toast = Toast.makeText(mContext, infos, Toast.LENGTH_LONG);

						// Keeps the toast showing for num seconds and then launches the intent. A
						// time of 0 or less gives Timer a non-positive period, and the resulting
						// IllegalArgumentException lands in this catch, so the app is not opened
						// although the text was already copied.
						showMyToast(toast, num, intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case "item.taobao.com/item.htm":// 淘宝
				// When the store app is installed the URL is rewritten to its own scheme;
				// otherwise the https link opens in any browsable handler.
				if (checkPackage("com.taobao.taobao")) {
					Intent i = new Intent();
					i.setAction("android.intent.action.VIEW");
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					String rurl = url.replace("https", "taobao");
					Uri uri = Uri.parse(rurl);
					i.setData(uri);
					mContext.startActivity(i);
				} else {
					Uri u = Uri.parse(url);
					Intent it = new Intent(Intent.ACTION_VIEW, u);
					it.addCategory(Intent.CATEGORY_BROWSABLE);
					mContext.startActivity(it);
				}
				break;

			case "detail.tmall.com/item.htm":// 天猫
				// Opens the decoded URL through any app that handles it, with no installed-app
				// check.
				Uri u = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, u);
				it.addCategory(Intent.CATEGORY_BROWSABLE);
				mContext.startActivity(it);

				break;
			case "govip.bookhost.example/":
				Intent inte = new Intent(mContext, VIPActivity.class);
				mContext.startActivity(inte);
				break;
			default:
				// Links marked target=_blank leave the WebView and open the raw URL externally.
				// Other http(s) links are reloaded here, and anything else is dropped because the
				// method returns true.
				if (url.contains("target=_blank")) {
					Uri ur = Uri.parse(rawUrl);
					Intent itt = new Intent(Intent.ACTION_VIEW, ur);
					itt.addCategory(Intent.CATEGORY_BROWSABLE);
					mContext.startActivity(itt);
				} else if (url.contains("https://") || url.contains("http://")) {
					view.loadUrl(rawUrl);
				}
				break;
			}

		}

		// Bridge URLs are matched on the decoded string.
		if (url.startsWith("wvjbscheme://__BRIDGE_LOADED__")) {
			// 是内置桥梁加载,那么使用本地方式运行
			BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");

			// Startup messages queued before the script existed are dispatched once, in list
			// order. The list is then cleared so a second load signal cannot resend them.
			if (webView.getStartupMessage() != null) {
				for (Message m : webView.getStartupMessage()) {
					webView.dispatchMessage(m);
				}
				webView.setStartupMessage(null);
			}
		} else if (url.startsWith("wvjbscheme://return/")) { // 如果是返回数据
			// Hands the whole return URL to the bridge view to parse.
			webView.handlerReturnData(url);
		} else if (url.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
			webView.flushMessageQueue();
		}
		// Always true, so the WebView never navigates on its own; the only page load from here is
		// the explicit loadUrl in the default branch.
		return true;

	}

	/**
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
	 *      java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

	}

	/**
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 *      java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	/**
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
	 *      int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	// 判断APP是否安装
	public boolean checkPackage(String packageName) {
		PackageManager pm = mContext.getPackageManager();
		boolean checkPackage;
		// A null or empty name short-circuits to false before any lookup.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also counts apps that were removed but kept their data; a
			// missing package raises NameNotFoundException, which maps to false.
			pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			checkPackage = true;
		} catch (PackageManager.NameNotFoundException e) {
			checkPackage = false;
		}
		return checkPackage;
	}

	/**
	 * Shows the toast at once and again every cnt seconds, and after cnt seconds starts the intent
	 * and cancels the toast and the repeating timer. For example, cnt 3 gives a 3000 ms period and
	 * a launch at 3000 ms. Both tasks run on Timer threads, not the caller's.
	 */
	public void showMyToast(final Toast toast, final int cnt, final Intent intent) {
		int num = cnt * 1000;
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				toast.show();
			}
		}, 0, num);
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				mContext.startActivity(intent);
				toast.cancel();
				timer.cancel();
			}

		}, num);
	}
	
	/**
	 * Exact, case-sensitive match over getInstalledPackages(0), stopping at the first hit; a null
	 * list yields false.
	 */
	public static boolean isWeixinAvilible(Context context, String packageName) {
		boolean isShare = false;
		final PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals(packageName)) {
					isShare = true;
					break;
				}
			}
		}
		return isShare;
	}
}
