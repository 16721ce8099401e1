/*
 * Fills the personal-centre menu with eight fixed rows whose labels and icons share an index in
 * strs and imgs. The right-hand text and badges depend on the row and on the PersonalHomeListBean.
 * The account row shows the balance in MyApp.fengb, and the VIP row shows the membership date or a
 * prompt to join. Three flags turn on badges for rows 2, 3 and 5. Rows are reused through a
 * ViewHolder kept in the view tag.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.PersonalHomeListBean;
import com.zhy.autolayout.utils.AutoUtils;

public class PersonalAdapter extends BaseAdapter {
	private PersonalHomeListBean mPersonalHomeListBean;
	private LayoutInflater inflater;
	private Context mc;
	/**
	 * The row count comes from strs.length, so strs and imgs must keep the same length and order.
	 */
	private String[] strs = { "我的账户", "加入VIP", "我的订购", "我的关注", "我的收藏",
			"兑换专区", "免费赚锋阅币", "设置", };
	private int[] imgs = { R.drawable.my_account_img, R.drawable.my_join_vip_img,
			R.drawable.my_order_img, R.drawable.my_gz_img,
			R.drawable.my_sc_img, R.drawable.my_exchange_img,
			R.drawable.my_fb_img, R.drawable.my_set_img, };

	public PersonalAdapter(Context mContext,
			PersonalHomeListBean mPersonalHomeListBean) {
		this.mPersonalHomeListBean = mPersonalHomeListBean;
		inflater = LayoutInflater.from(mContext);
		this.mc = mContext;
	}

	/**
	 * Only replaces the bean; rows show the new values when getView runs again.
	 */
	public void setData(PersonalHomeListBean mPersonalHomeListBean) {
		this.mPersonalHomeListBean = mPersonalHomeListBean;
	}

	class ViewHolder {
		TextView tvLeft,tvRight,tv_fg;
		ImageView im_left,im_myTag,im_my_new,im_my_dg,im_my_vip;
	}

	@Override
	public int getCount() {
		return strs.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView){
			convertView = inflater.inflate(R.layout.personal_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvLeft = (TextView) convertView.findViewById(R.id.tv_Left);
			holder.im_left = (ImageView) convertView.findViewById(R.id.img_left);
			holder.tvRight = (TextView) convertView.findViewById(R.id.tv_right);
			holder.im_myTag = (ImageView) convertView.findViewById(R.id.im_my);//个人收藏书籍有没有更新
			holder.im_my_new = (ImageView) convertView.findViewById(R.id.im_my_new);
			holder.im_my_dg = (ImageView) convertView.findViewById(R.id.im_dg);
			holder.im_my_vip = (ImageView) convertView.findViewById(R.id.im_my_vip);
			holder.tv_fg = (TextView) convertView.findViewById(R.id.tv_fg);// 字符分割
			convertView.setTag(holder);
			// Scales the inflated layout once, when the view is first created.
			AutoUtils.autoSize(convertView);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.im_left.setImageDrawable(mc.getResources().getDrawable(
				(int) imgs[position]));
		holder.tvLeft.setText(strs[position]);
		switch (position) {
		case 0:// 我的账户
			// A balance of "0" shows the recharge prompt; any other value, e.g. "12", shows
			// "12锋阅币".
			if(String.valueOf(0).equals(MyApp.fengb))
				holder.tvRight.setText("充值");
			else
				holder.tvRight.setText(MyApp.fengb + "锋阅币");
			holder.im_my_vip.setVisibility(View.GONE);
			holder.tv_fg.setVisibility(View.GONE);
			break;
		case 1:// 加入VIP
			// A positive remaining period shows the date from the bean as HTML; otherwise the row
			// shows the join prompt.
			if (mPersonalHomeListBean.getLeftDate() > 0) {
				holder.tvRight.setText(Html.fromHtml(mPersonalHomeListBean
						.getDate()));
			} else {
				holder.tvRight.setText("开通");
			}
			holder.im_my_vip.setVisibility(View.VISIBLE);
			holder.tv_fg.setVisibility(View.GONE);
			break;
		case 2:// 我的订购
			holder.tv_fg.setVisibility(View.VISIBLE);
			break;
		case 6:// 免费赚锋阅币
			holder.tv_fg.setVisibility(View.VISIBLE);
			break;
		case 7:// 设置
			holder.tv_fg.setVisibility(View.VISIBLE);

			break;
		// Rows 3, 4 and 5 clear the right text, the VIP icon and the divider, since a reused view
		// may still carry them.
		default:
			holder.tvRight.setText("");
			holder.im_my_vip.setVisibility(View.GONE);
			holder.tv_fg.setVisibility(View.GONE);
			break;
		}
		// Each badge is set on every row and shown only on its own row, so a reused view does not
		// keep a badge from another position.
		if (mPersonalHomeListBean.getDg_tag()==1) {
			if(position == 2){
				holder.im_my_dg.setVisibility(View.VISIBLE);
			}else {
				holder.im_my_dg.setVisibility(View.GONE);
			}
		}else{
			holder.im_my_dg.setVisibility(View.GONE);
		}
		
		if (mPersonalHomeListBean.getNumTag()>0) {
			if(position == 3){
				holder.im_myTag.setVisibility(View.VISIBLE);
			}else {
				holder.im_myTag.setVisibility(View.GONE);
			}
		}else{
			holder.im_myTag.setVisibility(View.GONE);
		}
		if(mPersonalHomeListBean.getTy_Tag() == 0){//动态获取new标记
			if(position == 5){
				holder.im_my_new.setVisibility(View.VISIBLE);
			}else {
				holder.im_my_new.setVisibility(View.GONE);
			}
		}else{
			holder.im_my_new.setVisibility(View.GONE);
		}
		return convertView;
	}

}
