/*
 * Shows a feedback conversation between the user and customer service, with a header row of
 * contact details, and lets the user post new messages. initView wires the title bar and submit
 * button, builds the adapter over an empty list and starts the first fetch. Getfankui and
 * AddFanKui send DES-encrypted parameters through the shared HTTP client, parse the JSON reply
 * into FanKuiBean lists and pass them to the handler, which replaces or extends the adapter's data
 * and refreshes the list. The last message id received is kept in SpUtils under "Message_id" and
 * sent with each new post.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.FanKuiBean;
import com.lorribex.fyh.bean.personalbean.KeFuDataBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.customview.CircleImageView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FanKuiActivity extends BaseActivity {
	@Bind(R.id.topbar)
	TopBar topbar;
	@Bind(R.id.fb_list)
	ListView listview;
	@Bind(R.id.fankui_content)
	EditText fankui_content;
	@Bind(R.id.submit)
	TextView Submit;
	@Bind(R.id.mSimpleMultiStateView)
	SimpleMultiStateView mSimpleMultiStateView;
	private List<FanKuiBean> flist;
	private FankuiAdapter adapter;
	/**
	 * Message codes for the handler: the two success codes carry a List<FanKuiBean> in msg.obj,
	 * while the two ...FAIL codes carry nothing and only show a toast.
	 */
	public static final int GETFANKUI = 0X1001;
	public static final int ADDANKUI = 0X1002;
	public static final int GETFANKUIFAIL = 0X1003;
	public static final int ADDANKUIFAIL = 0X1004;
	/**
	 * Created during field initialization, so it is bound to the looper of the thread constructing
	 * the activity. Network callbacks post their results here, and the adapter and list view are
	 * changed through handleMessage.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETFANKUI:
				// The full list replaces both the activity's copy and the adapter's backing list,
				// so later ADDANKUI items are appended to this same list.
				flist = (List<FanKuiBean>) msg.obj;
				adapter.update(flist);
				adapter.notifyDataSetChanged();
				break;
			case ADDANKUI:
				List<FanKuiBean> nlist = (List<FanKuiBean>) msg.obj;
				// Items are appended one by one after the existing rows, so the reply's entries
				// and the local acknowledgement show up at the bottom.
				for (int i = 0; i < nlist.size(); i++) {
					adapter.addData(nlist.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			case GETFANKUIFAIL:
				T.showShort(FanKuiActivity.this, "获取数据失败,请检查网络！");
				break;
			case ADDANKUIFAIL:
				T.showShort(FanKuiActivity.this, "发送失败,请重试！");
				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	private void initView() {
		// The title bar setters return the bar, so the calls chain. The left button closes the
		// screen, and the right one is hidden and has an empty handler.
		topbar.setTitle("意见反馈").setLeftBtnVisable(true)
				.setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "")
				.setTitleBarListener(new TopBar.BtnClickListener() {
					@Override
					public void leftClick() {
						finish();
					}

					@Override
					public void rightClick() {
					}
				});
		Submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = fankui_content.getText().toString();
				// Blank input only shows a prompt; otherwise the box is cleared before the request
				// is queued.
				if (TextUtils.isEmpty(str)) {
					T.showShort(FanKuiActivity.this, "请输入您的留言！");
				} else {
					fankui_content.setText("");
					AddFanKui(FanKuiActivity.this, str);
				}
			}
		});
		try {
			// Contact details saved earlier under this key feed the header row, and a null result
			// leaves the header texts as laid out. Any exception here skips adapter setup and the
			// first fetch.
			KeFuDataBean kf = (KeFuDataBean) SpUtils.getObject(this, "uesr_fk_tag", KeFuDataBean.class);
			flist = new ArrayList<FanKuiBean>();
			adapter = new FankuiAdapter(this, flist, kf);
			listview.setAdapter(adapter);
			Getfankui(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取意见反馈列表
	private void Getfankui(final Context context) {
		// When offline, the method returns without a request or any handler message, so the list
		// keeps its current rows.
		if (!MyApp.isNetWorkConnected()) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		try {
			// All values but devtype are DES-encrypted. If encryption throws, the trace is printed
			// and the request still goes out with whatever entries were added before the failure.
			params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
			params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
			params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
			params.put("devtype", "1");
			params.put("message_id", Des.encryptDES("0", "YOUR_DES_KEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClient.getHttpManager().getApiService().getURL_getfklist(params).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					JSONObject objs = null;
					try {
						// The reply must be a JSON object with status "ok" and a data array whose
						// items carry type, info, createtime and id. A missing key ends parsing
						// with a printed trace.
						objs = new JSONObject(response.body().toString());
						String states = objs.getString("status");
						if (states.equals("ok")) {
							List<FanKuiBean> flist = new ArrayList<FanKuiBean>();
							JSONArray array = objs.getJSONArray("data");
							int length = array.length();
							for (int i = 0; i < length; i++) {
								FanKuiBean fan = new FanKuiBean();
								JSONObject obj = array.getJSONObject(i);
								// A type of 0 marks a row written by the user, and any other value
								// marks a customer-service row; getView picks the layout from
								// this.
								fan.setType(obj.getInt("type"));
								fan.setInfo(obj.getString("info"));
								fan.setCreatetime(obj.getString("createtime"));
								fan.setMessage_id(obj.getString("id"));
								flist.add(fan);

								if (i == flist.size() - 1) {
									SpUtils.setString(context, "Message_id", flist.get(i).getMessage_id());
								}
								Message msg = handler.obtainMessage(GETFANKUI);
								msg.obj = flist;
								handler.sendMessage(msg);
							}

						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}

	private void AddFanKui(final Context context, String info) {
		// The stored id is read before the network check and defaults to "0" when none has been
		// saved yet.
		String message_id = SpUtils.getString(context, "Message_id", "0");
		if (!MyApp.isNetWorkConnected()) {
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		try {
			params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
			params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
			params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
			params.put("devtype", "1");
			params.put("info", info);
			params.put("message_id", Des.encryptDES(message_id, "YOUR_DES_KEY"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpClient.getHttpManager().getApiService().getURL_addfk(params).enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				if (response.isSuccessful()) {
					JSONObject obj = null;
					String date="";
					try {
						obj = new JSONObject(response.body());
						String status = obj.getString("status");
						if (status.equals("ok")) {
							List<FanKuiBean> flist = new ArrayList<FanKuiBean>();
							JSONArray array = obj.getJSONArray("data");
							int length = array.length();
							for (int i = 0; i < length; i++) {
								FanKuiBean fan = new FanKuiBean();
								JSONObject list = array.getJSONObject(i);
								fan.setInfo(list.getString("info"));
								fan.setType(list.getInt("type"));
								fan.setCreatetime(list.getString("createtime"));
								fan.setMessage_id(list.getString("id"));
								flist.add(fan);
								// Only the last item of the reply updates the stored Message_id
								// and supplies the timestamp reused for the acknowledgement row.
								// With an empty data array, the stored id is unchanged and date
								// stays empty.
								if (i == array.length() - 1) {
									SpUtils.setString(context, "Message_id", list.getString("id"));
									date=list.getString("createtime");
								}

							}
							// A local acknowledgement with type 1 is appended after the server
							// items so it renders as a customer-service bubble. It has no message
							// id and is only added to the adapter.
							FanKuiBean fan=new FanKuiBean();
							fan.setInfo("感谢您的反馈，我们收到留言会尽快给你回复");
							fan.setType(1);
							fan.setCreatetime(date);
							flist.add(fan);
							Message msg = handler.obtainMessage(ADDANKUI);
							msg.obj = flist;
							handler.sendMessage(msg);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				// A transport failure only shows the retry toast. A non-successful HTTP status, or
				// a reply whose status is not "ok", sends nothing.
				handler.sendEmptyMessage(ADDANKUIFAIL);
			}
		});
	}

	/**
	 * Adapts the message list plus one leading header row for the contact details.
	 */
	private class FankuiAdapter extends BaseAdapter {
		private Context context;
		private List<FanKuiBean> flist;
		private KeFuDataBean kf;
		private View topview;
		private TextView kefutel, kefuQQ, fworktime;

		public FankuiAdapter(Context context, List<FanKuiBean> flist, KeFuDataBean kf) {
			this.context = context;
			this.flist = flist;
			this.kf = kf;
		}

		public void update(List<FanKuiBean> flist) {
			this.flist = flist;
		}

		public void addData(FanKuiBean fan) {
			flist.add(fan);
		}

		/**
		 * Example: three messages give four rows, with row 0 as the header and rows 1 to 3 mapping
		 * to flist indices 0 to 2.
		 */
		@Override
		public int getCount() {
			// 第一行是客服信息头部
			return flist == null ? 0 : flist.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position == 0 ? 0 : position - 1;
		}

		@Override
		public int getItemViewType(int position) {
			// The header gets its own view type so a recycled header view is never handed back for
			// a message row. Message rows rely on convertView carrying a ViewHolder tag.
			return position > 0 ? 0 : 1;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Inflates the header once and caches it in topview. convertView is ignored and the same
		 * view object is returned on every call, so its texts are set only at first inflation.
		 */
		private View getTopView(View convertView) {
			if (topview == null) {
				topview = LayoutInflater.from(context).inflate(R.layout.fk_llistview_top, null);
				kefutel = (TextView) topview.findViewById(R.id.kefutel);
				kefuQQ = (TextView) topview.findViewById(R.id.kefuQQ);
				fworktime = (TextView) topview.findViewById(R.id.fworktime);
				if (kf != null) {
					kefutel.setText("电话：" + kf.getKftel());
					kefuQQ.setText("Q\tQ:" + kf.getKfqq());
					fworktime.setText("邮箱：" + kf.getKfemail());
				}
			}
			return topview;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				return getTopView(convertView);
			}
			// position - 1 skips the header, so position 1 maps to the first message.
			FanKuiBean fan = flist.get(position - 1);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.fb_item_client, parent, false);
				holder.myll = (LinearLayout) convertView.findViewById(R.id.myll);
				holder.kefull = (RelativeLayout) convertView.findViewById(R.id.kefull);
				holder.replyContent = (TextView) convertView.findViewById(R.id.fb_item_tv_info);
				holder.kreplyContent = (TextView) convertView.findViewById(R.id.kefu_info);
				holder.ima_user_pic = (CircleImageView) convertView.findViewById(R.id.ima_user_pic);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Type 0 shows the user's layout and hides the customer-service one, and any other
			// type does the reverse. Each branch sets the text of the visible side, because
			// recycled views keep their old content.
			if (fan.getType() == 0) {
				holder.myll.setVisibility(View.VISIBLE);
				holder.kefull.setVisibility(View.GONE);
				holder.replyContent.setText(fan.getInfo());
				Glide.with(context).load(MyApp.user.face).error(R.drawable.user_pic).crossFade().into(holder.ima_user_pic);
			} else {
				holder.kefull.setVisibility(View.VISIBLE);
				holder.myll.setVisibility(View.GONE);
				holder.kreplyContent.setText(fan.getInfo());
				Glide.with(context).load(MyApp.user.face).error(R.drawable.user_pic ).crossFade().into(holder.ima_user_pic);
			}

			return convertView;
		}

		/**
		 * Holds the item's child views in the convertView tag, so a recycled row needs no further
		 * findViewById lookups.
		 */
		class ViewHolder {
			TextView replyContent;
			TextView kreplyContent;
			CircleImageView ima_user_pic;
			LinearLayout myll;
			RelativeLayout kefull;

		}

	}

	@Override
	public BasePresenter getPresenter() {
		// No presenter is used; network work happens directly in this activity.
		return null;
	}

	@Override
	public void bindView(Bundle savedInstanceState) {
		// Views must be bound before initView, which dereferences them immediately.
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public int getContentLayout() {
		return R.layout.fankui_lin;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
}
