/*
 * A custom title bar that inflates top_bar into itself and exposes a left button, a right button
 * and a centre title, all TextViews. Every constructor runs init, which finds the views, enlarges
 * the two buttons' touch areas through TouchRegion, and routes their clicks to onClick. onClick
 * forwards to an optional BtnClickListener. The public setters return this so calls can be
 * chained, for example setTitle("A").setLeftBtnVisable(true).
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.utils.TouchRegion;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 顶部工具条
 */
public class TopBar extends RelativeLayout implements View.OnClickListener{
	private TextView btnLeft;
	private TextView btnRight;
	private TextView tvTitle;
	/**
	 * This stays null until setTitleBarListener is called, and button clicks are ignored until
	 * then.
	 */
	private BtnClickListener listener;
	private AutoRelativeLayout mLayout;
	public TopBar(Context context) {
		super(context);
		init(context);
	}

	public TopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Inflating with this as the root attaches the layout's views as children, which is why
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.top_bar, this);
		mLayout = (AutoRelativeLayout)findViewById(R.id.rl_top);
		// Built on the layout that contains both buttons, so their touch areas can be enlarged
		// within it.
		TouchRegion touchRegion = new TouchRegion(mLayout);
		btnLeft = (TextView) findViewById(R.id.btn_titlebar_left);
		btnRight = (TextView) findViewById(R.id.btn_titlebar_right);
		tvTitle = (TextView) findViewById(R.id.tv_titlebar_name);
		touchRegion.expandViewTouchRegion(btnLeft, 300);
		touchRegion.expandViewTouchRegion(btnRight, 300);

		btnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}
	
	public void setTitleBarListener(BtnClickListener listener) {
		this.listener = listener;
	}


	@Override
	public void onClick(View v) {
		// Only the two button ids are handled, and any other id is ignored.
		switch (v.getId()) {
		case R.id.btn_titlebar_left:
			if(null != listener) {
				listener.leftClick();
			}
			break;
		case R.id.btn_titlebar_right:
			if(null != listener) {
				listener.rightClick();
			}
			break;

		default:
			break;
		}
	}
	
	public TopBar setLeftBtnVisable(boolean flag) {
		if(flag) {
			btnLeft.setVisibility(View.VISIBLE);
		}else {
			// GONE rather than INVISIBLE, so the hidden button takes up no layout space.
			btnLeft.setVisibility(View.GONE);
		}
		return this;
	}
	public TopBar setRightBtnVisable(boolean flag) {
		if(flag) {
			btnRight.setVisibility(View.VISIBLE);
		}else {
			btnRight.setVisibility(View.GONE);
		}
		return this;
	}
	/**
	 * This sets only the button's text, and its background is left unchanged.
	 */
	public TopBar setLeftBtnBackground(String leftTitle) {
		btnLeft.setText(leftTitle);
		return this;
	}

	public TopBar setRightBtnBackground(String leftTitle) {
		btnRight.setText(leftTitle);
		return this;
	}
	public TextView getLeftView(){
		return btnLeft;
	}

	public TextView getCenterView(){
		return tvTitle;
	}

	/**
	 * Sets the text and also puts the drawable resId on the button's left side.
	 */
	public TopBar setLeftBtnBackground(int resId,String leftTitle) {
		btnLeft.setText(leftTitle);
		setDefStatus(btnLeft, resId);
		return this;
	}

	public TopBar setRightBtnBackground(int resId,String leftTitle) {
		btnRight.setText(leftTitle);
		setDefStatus(btnRight, resId);
		return this;
	}

	/**
	 * 设置中间文本
	 * @param title
	 * @return
	 */
	public TopBar setTitle(String title) {
		if(title != null){
			// Titles longer than 16 characters are cut to their first 16 plus "...", so a
			// 20-character title shows as 19 characters. A null title leaves the current text
			// unchanged.
			if(title.length() > 16){
				title = title.substring(0,16) + "...";
				tvTitle.setText(title);
			}else{
                tvTitle.setText(title);
			}
		}
		return this;
	}

	/**
	 * 设置中间文本颜色
	 * @param color
	 * @return
	 */
	public TopBar setTitleColor(int color) {
		tvTitle.setTextColor(color);
		return this;
	}
	/**设置button左图片资源
	 * @param resId
	 * @param btnLeft2
	 */
	private void setDefStatus(TextView btnLeft2, int resId) {
		Drawable drawable1 = getResources().getDrawable(resId);
		// setCompoundDrawables draws a drawable at the bounds it already has, so the bounds are
		// set to its minimum size first, otherwise it would have zero size.
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
				drawable1.getMinimumHeight());
		// Passing null for top, right and bottom clears any drawables already on those sides.
		btnLeft2.setCompoundDrawables(drawable1, null, null, null);
	}

	/**设置背景颜色
	 * @param color
	 * @return
	 */
	public TopBar setBackGroundColor(int color){
		// This colours the inner rl_top layout, not the TopBar view itself.
		mLayout.setBackgroundColor(color);
		return this;
	}
	public interface BtnClickListener {
		void leftClick();
		void rightClick();
	}
}
