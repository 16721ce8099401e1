/*
 * Plays a timed intro guide and then opens MainActivity. bindView prepares the views and starts a
 * two-second interval that drives a five-step sequence through the index counter. That sequence
 * crossfades the picture twice, swaps the two caption texts, fades in the open button and then
 * stops itself. The open button and both skip controls lead to gotomain, which records the guide
 * as seen and finishes this activity. The interval subscription is held in mDisposables so
 * onDestroy can stop it before the views go away.
 */
package com.lorribex.fyh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.widget.SecretTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewGuideActivity extends BaseActivity{

    @Bind(R.id.textview1)
    SecretTextView mTextview1;
    @Bind(R.id.textview2)
    SecretTextView mTextview2;
    @Bind(R.id.relativelayout)
    RelativeLayout mRelativelayout;
    @Bind(R.id.imageView)
    ImageView mImageView;
    @Bind(R.id.bt_open)
    Button mBtOpenRead;
    @Bind(R.id.tv_skip)
    TextView mTvSkip;
    @Bind(R.id.rl_skip)
    RelativeLayout mRlSkip;

    /**
     * Step counter for the timer sequence; it only moves from 0 up to 4, and each tick handles
     * exactly one step.
     */
    int index = 0;
    /**
     * Set once the sequence reaches its final step.
     */
    private boolean isOpen = false;
    /**
     * Holds the interval subscription; clearing it ends the sequence at step 4 and also stops
     * ticks after destroy.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Embedded JSON array of channel objects, each with a title, picture fields, a tag id and
     * selection flags, parsed in bindView.
     */
    private String json = "[{\"title\":\"推荐\",\"pic\":\"\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170628164549.png\",\"initsel\":\"1\",\"isdel\":\"1\",\"tag_id\":\"4767\",\"sel\":\"1\"},{\"title\":\"新闻\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225173700.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150530.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"41\",\"sel\":\"1\"},{\"title\":\"娱乐\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225173454.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150740.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"37\",\"sel\":\"1\"},{\"title\":\"财经\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225175430.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150832.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"52\",\"sel\":\"1\"},{\"title\":\"美食\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225170800.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170524103534.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"3\",\"sel\":\"1\"},{\"title\":\"生活\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225174751.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150925.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"50\",\"sel\":\"1\"},{\"title\":\"人物\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225174231.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150452.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"42\",\"sel\":\"1\"},{\"title\":\"旅游\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225171233.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150952.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"18\",\"sel\":\"1\"},{\"title\":\"商业\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225172536.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627151039.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"7\",\"sel\":\"1\"},{\"title\":\"艺术\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225173341.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627151219.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"36\",\"sel\":\"1\"},{\"title\":\"运动\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225174417.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150716.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"49\",\"sel\":\"1\"},{\"title\":\"时尚\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225172232.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170622175626.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"6\",\"sel\":\"0\"},{\"title\":\"体育\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/adimg/20170707142508.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150530.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"5102\",\"sel\":\"0\"},{\"title\":\"美文\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/dz/20161124094418.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150804.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"4997\",\"sel\":\"0\"},{\"title\":\"历史\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20170705163102.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150832.png\",\"initsel\":\"1\",\"isdel\":\"0\",\"tag_id\":\"4996\",\"sel\":\"0\"},{\"title\":\"汽车\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225180130.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627150425.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"61\",\"sel\":\"0\"},{\"title\":\"科技\",\"pic\":\"http://www.channels.example/tuwen/public/upload/images/20151225172919.jpg\",\"icopic\":\"http://www.channels.example/tuwen/public/upload/images/webpng/20170627151117.png\",\"initsel\":\"0\",\"isdel\":\"0\",\"tag_id\":\"31\",\"sel\":\"0\"}]";

    @Override
    public BasePresenter getPresenter() {
        // No presenter backs this screen.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_new_guide;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The whole embedded array is parsed into Channel beans each time the view is bound.
        List<Channel> mList = GsonUtils.jsonToBeanList(json,Channel.class);
        mImageView.setImageResource(R.drawable.guide_1);
        // The open button is visible but fully transparent, so step 3 can fade it in with
        // animate().alpha without any layout change.
        mBtOpenRead.setAlpha(0);
        mBtOpenRead.setVisibility(View.VISIBLE);
        mTvSkip.setAlpha(0.4f);
        // mutate gives this view its own copy of the background drawable, so alpha 30 out of 255
        // dims only the skip container and not other views sharing that drawable.
        mRlSkip.getBackground().mutate().setAlpha(30);//设置该View背景的透明度
        mBtOpenRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotomain();
            }
        });

        // The first captions appear at once; the timer only takes over two seconds later.
        mTextview1.show();
        mTextview2.show();

        // interval emits its first value after 2000 ms and then every 2000 ms on a background
        // scheduler, so observeOn moves each tick to the main thread before any view is touched;
        // steps 0 to 4 fall at about 2, 4, 6, 8 and 10 seconds.
        mDisposables.add(
                Observable.interval(2000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(@NonNull Long aLong) throws Exception {
                                switch (index){
                                    case 0:
                                        // The layout background is set to guide_1, the picture the
                                        // image view shows at this point, before the image view
                                        // starts fading out.
                                        mRelativelayout.setBackgroundResource(R.drawable.guide_1);
                                        mTextview1.hide();
                                        mTextview2.hide();
                                        // The crossfade takes 4 seconds (2 s out, 2 s in), so it
                                        // spans this tick and the next; step 1 shows new captions
                                        // while the new picture is still fading in.
                                        switchWithAnim(R.drawable.guide_2);
                                        index++;
                                        break;
                                    case 1:
                                        mTextview1.setText(getResources().getString(R.string.info_3));
                                        mTextview2.setText(getResources().getString(R.string.info_4));
                                        mTextview1.show();
                                        mTextview2.show();
                                        index++;
                                        break;
                                    case 2:
                                        // Same pattern as step 0, one picture further on: guide_2
                                        // goes to the background and the image fades to guide_3.
                                        mRelativelayout.setBackgroundResource(R.drawable.guide_2);
                                        mTextview1.hide();
                                        mTextview2.hide();
                                        switchWithAnim(R.drawable.guide_3);
                                        index++;
                                        break;
                                    case 3:
                                        mTextview1.setText(getResources().getString(R.string.info_5));
                                        mTextview2.setText(getResources().getString(R.string.info_6));
                                        mTextview1.show();
                                        mTextview2.show();
                                        index++;
                                        // The button fades from alpha 0 to 1 over 2000 ms; passing
                                        // a null listener drops any listener left on the view's
                                        // animator.
                                        mBtOpenRead.animate().alpha(1.0f).setDuration(2000).setListener(null);
                                        break;
                                    case 4:
                                        // The last tick ends the sequence: clearing the composite
                                        // disposes the interval, so no further ticks arrive and
                                        // index stays at 4.
                                        isOpen = true;
                                        mDisposables.clear();
                                        break;
                                }
                            }
                        })
        );
    }

    private void switchWithAnim(final int imageResource) {
        // Fades the image view out and, only once that fade ends, swaps its picture and fades it
        // back in.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        // Fill-after keeps the view at alpha 0 when the fade-out ends; without it the old picture
        // would snap back fully opaque before the swap.
        animation.setFillAfter(true);
        animation.setDuration(2000);
        mImageView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new picture is set while the view is still held at alpha 0 by the finished
                // fade-out, so it only appears through the fade-in.
                mImageView.setImageResource(imageResource);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(2000);
                alphaAnimation.setFillAfter(true);
                mImageView.startAnimation(alphaAnimation);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void gotomain() {
        // Stores 1 under the key NewisFrist through SpUtils, then opens MainActivity without a
        // transition; finish removes this activity so Back does not return to the guide.
        SpUtils.setInt(this,"NewisFrist",1);
        Intent intent = new Intent();
        intent.setClass(this,MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing here disposes an interval that is still running, so no tick can reach the views
        // after destroy; clear also leaves the composite reusable, unlike dispose.
        if(mDisposables != null){
            mDisposables.clear();
        }
        super.onDestroy();
    }

    @OnClick({R.id.rl_skip, R.id.tv_skip})
    public void onViewClicked(View view) {
        // Both skip controls lead to gotomain; the switch on id lets one handler serve the two
        // views wired in the view binder.
        switch (view.getId()) {
            case R.id.rl_skip:
                gotomain();
                break;
            case R.id.tv_skip:
                gotomain();
                break;
        }
    }
}
