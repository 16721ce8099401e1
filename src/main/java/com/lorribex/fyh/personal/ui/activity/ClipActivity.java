/*
 * Shows the image whose path arrives in the launching intent inside a crop view. On confirm it
 * crops the image, saves the result as a PNG under the app's piccache folder named after the user
 * id, and returns that path to the caller with RESULT_OK. When the path is empty, the file is
 * missing or decoding fails, a toast is shown and no button gets a listener. Cropping and saving
 * run on a background thread, which then finishes the activity.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.customview.ClipImageLayout;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ImageTools;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.T;

import java.io.File;

public class ClipActivity extends BaseActivity {
    private ProgressDialog loadingDialog;
    private ClipImageLayout mClipImageLayout;
    private String path;
    private TextView tv_left;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_clipimage;
    }

    public void initView(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
       tv_left=(TextView)findViewById(R.id.tv_left);
        path = getIntent().getStringExtra("path");

        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // The 600, 600 arguments go to ImageTools.convertToBitmap. A null return is treated as
            // a load failure.
            Bitmap bitmap = ImageTools.convertToBitmap(path, 600, 600);
            if (bitmap == null) {
                Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
            } else {

                mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
                mClipImageLayout.setBitmap(bitmap);

                Button btn_action_clip = (Button) findViewById(R.id.id_action_clip);
                btn_action_clip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cropping is refused without a network connection even though the crop
                        // itself is local, and a toast asks the user to connect.
                        if(NetWorkUtil.isNetWorkConnected(getApplicationContext())){

                            // 在后台线程裁剪并保存头像，完成后返回图片路径
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bitmap and path declared in here shadow the outer ones.
                                    // The caller receives the saved path, not the input path.
                                    Bitmap bitmap = mClipImageLayout.clip();
                                    // The name depends only on the uid, so uid 42 gives
                                    // <root>/piccache/42_ic.png and every crop targets that same
                                    // file.
                                    String path = MyApp.APPROOT
                                            .getPath()
                                            + "/piccache/"+ MyApp.user.uid + "_ic.png";
                                    ImageTools.savePhotoToSDCard(bitmap, path);
                                    Intent intent = new Intent();
                                    intent.putExtra("path", path);
                                    // setResult comes before finish so the caller's
                                    // onActivityResult receives the path.
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                }
                            }).start();
                        }else {
                            T.showShort(ClipActivity.this,"请连接你的网络");
                        }
                    }
                });

                // The back control is wired only when the image loaded. Otherwise this code gives
                // it no listener.
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        finish();
                    }
                });
            }
        } else {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
