/*
 * Shows a set of images full screen in a swipeable pager and closes on any tap. bindView reads the
 * extras, clamps the start index and attaches ImagePagerAdapter. Each page asks getImageSource to
 * turn its entry into either a remote URL string or a local File, and Glide loads it. The static
 * flags are shared by all instances and stay set until a caller changes them, so they must be set
 * before this activity starts.
 */
package com.lorribex.fyh.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;

import java.io.File;

/**
 * 文章里的图片大图浏览：左右翻页，点击图片关闭
 * extras：index 当前图片序号，imageurl 全部图片（String[]），bookno 书号，md5url 章节目录（GK 书）
 * 图片来源由调用方先设好的静态开关决定：IsHelp 网络图片；IsFy 锋阅文章（book/jp 下）；
 * 其余是书里的图片（book/书号 下，带 md5url 时在该章节目录下）
 */
public class ImageActivity extends BaseActivity {
    public static boolean IsHelp = false;
    public static boolean IsTw = false;
    /**
     * When true, bare relative image names resolve under CACHE_BOOK/jp, ahead of any md5url.
     */
    public static boolean IsFy = false;

    private ViewPager mViewPager;
    private TextView mTvIndex;
    private String[] mImageUrls;
    private String mBookno;
    private String mMd5url;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_image;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Swipe-back is off, so a horizontal drag only turns pages.
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        mViewPager = (ViewPager) findViewById(R.id.image_viewpager);
        mTvIndex = (TextView) findViewById(R.id.tv_image_index);
        int index = getIntent().getIntExtra("index", 0);
        mImageUrls = getIntent().getStringArrayExtra("imageurl");
        mBookno = getIntent().getStringExtra("bookno");
        mMd5url = getIntent().getStringExtra("md5url");
        // A missing imageurl extra becomes an empty array, so the adapter and the label never see
        // null. The pager then has no pages and the label is blank.
        if (mImageUrls == null) {
            mImageUrls = new String[0];
        }
        // An out-of-range start falls back to the first image; for example, 3 images with index 5
        // open on image 1.
        if (index < 0 || index >= mImageUrls.length) {
            index = 0;
        }
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The label is set directly because the listener only fires on a change, and opening on
        // page 0 is not one.
        mViewPager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        if (mImageUrls.length > 0) {
            // One-based; for example, position 2 of 5 images reads 3/5.
            mTvIndex.setText((position + 1) + "/" + mImageUrls.length);
        } else {
            mTvIndex.setText("");
        }
    }

    /**
     * 图片的地址：网络图片直接用，本地图片转成文件
     */
    private Object getImageSource(String url) {
        // Checks run in order and the first match wins, so an http address is never treated as a
        // path.
        url = url.trim();
        //IsHelp 由调用方按 http 开头设好，但 TwReadFragment 不会把它复位，故这里直接看地址
        if (url.startsWith("http")) {
            return url;
        }
        if (url.startsWith("file://")) {
            return new File(url.substring("file://".length()));
        }
        if (url.startsWith("/")) {
            return new File(url);
        }
        if (url.startsWith("../")) {
            //相对阅读页 APPROOT/androidread/read.html 的地址
            return new File(new File(MyApp.APPROOT, "androidread"), url);
        }
        // Example: with IsFy false, bookno B1, md5url c2 and name p.jpg, the result is
        // CACHE_BOOK/B1/c2/p.jpg.
        File dir;
        if (IsFy) {
            dir = new File(MyApp.CACHE_BOOK, "jp");
        } else if (mMd5url != null) {
            dir = new File(new File(MyApp.CACHE_BOOK, mBookno), mMd5url);
        } else {
            dir = new File(MyApp.CACHE_BOOK, mBookno == null ? "" : mBookno);
        }
        return new File(dir, url);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so each view is its own key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Object source = getImageSource(mImageUrls[position]);
            // The type check picks Glide's File overload for local images and its String overload
            // for URLs.
            if (source instanceof File) {
                Glide.with(ImageActivity.this).load((File) source).into(imageView);
            } else {
                Glide.with(ImageActivity.this).load((String) source).into(imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added, so off-screen pages do not pile up in
            // the container.
            container.removeView((View) object);
        }
    }
}
