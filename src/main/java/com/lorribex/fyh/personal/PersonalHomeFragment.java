/*
 * Shows the user's profile page: avatar, name, support ID, balance, VIP state, badge icons and
 * rows that open other screens. Views are bound in onCreateView and cleared in onDestroyView.
 * bindView registers the fragment on the EventBus, and onDestroy unregisters it, so results posted
 * under the matching tags reach the @Subscriber methods. onSupportVisible re-requests data and
 * refreshes local state each time the page shows. A logged-in tap on the avatar opens a popup to
 * take or pick a photo; onActivityResult passes the file path to ClipActivity and, when cropping
 * succeeds, calls UserInfoPresenter.getURL_fyhuser_face.
 */
package com.lorribex.fyh.personal;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.CursorLoader;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.customview.CircleImageView;
import com.lorribex.fyh.personal.presenter.DuiHuanPresenter;
import com.lorribex.fyh.personal.presenter.GuanZhuPresenter;
import com.lorribex.fyh.personal.presenter.KeFuPresenter;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.qdview.MyMethod;
import com.lorribex.fyh.personal.qdview.QDDialog;
import com.lorribex.fyh.personal.ui.activity.ClipActivity;
import com.lorribex.fyh.personal.ui.activity.DuiHuanActivity;
import com.lorribex.fyh.personal.ui.activity.IntegralCentreActivity;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.MyAccountActivity;
import com.lorribex.fyh.personal.ui.activity.MyGZActivity;
import com.lorribex.fyh.personal.ui.activity.MyOrderActivity;
import com.lorribex.fyh.personal.ui.activity.MySCActivity;
import com.lorribex.fyh.personal.ui.activity.PersonalSetActivity;
import com.lorribex.fyh.personal.ui.activity.XiuGaiNichActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class PersonalHomeFragment extends BaseFragment {
    private static final String ARG_TYPE = "arg_pos";
    @Bind(R.id.ima_user_pic)
    CircleImageView imaUserPic;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_user_vipS)
    ImageView tvUserVipS;
    @Bind(R.id.tv_user_kefu)
    TextView tvUserKefu;
    @Bind(R.id.tv_user_fb)
    TextView tvUserFb;
    @Bind(R.id.tv_user_exit)
    TextView tvUserExit;
    @Bind(R.id.im_my_vip_info_img)
    ImageView imMyVipInfoImg;
    @Bind(R.id.tv_acc_right_but)
    TextView tvAccRightBut;
    @Bind(R.id.tv_acc_right)
    TextView tvAccRight;
    @Bind(R.id.tv_vip_right_but)
    TextView tvVipRightBut;
    @Bind(R.id.tv_vip_right)
    TextView tvVipRight;
    @Bind(R.id.im_dg_img)
    ImageView imDgImg;
    @Bind(R.id.im_gz_img)
    ImageView imGzImg;
    @Bind(R.id.im_dh_img)
    ImageView imDhImg;
    //请求相机
    public static final int PHOTOTAKE = 1;
    //请求相册
    public static final int PHOTOZOOM = 0;
    //图片裁切完成
    public static final int IMAGE_COMPLETE = 2;
    private static final int REQUECT_CODE_SDCARD = 2;
    /**
     * Image file path last resolved in onActivityResult, from the gallery query or the camera
     * file, and handed to ClipActivity under the "path" extra.
     */
    private String path;
    private LayoutInflater layoutInflater;
    /**
     * Built on the first logged-in avatar tap and reused afterwards; the three popup buttons set
     * up in initPop each dismiss it.
     */
    private PopupWindow popWindow;
    private TextView photograph;
    private LinearLayout cancel;
    private TextView ac_password;
    private TextView albums;
    /**
     * 返回获取照片的名字
     */
    private String photoSaveName;
    /**
     * 返回获取照片的路径
     */
    private String photoSavePath;
    private static final String TAG = "PersonalHomeFragment";
    public static int TYPE_HOT = 1;
    public static int TYPE_FAV = 2;
    /**
     * Set by showqdDialog and dismissed by getmJiFenDialog when the "mJiFenDialogtc" event carries
     * "ok".
     */
    private QDDialog mJiFenDialog;

    @Override
    public BasePresenter getPresenter() {
        // The fragment has no presenter instance of its own; it calls the presenters' static
        // methods directly.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration comes before the request below, so any result that request posts to the bus
        // can already reach this fragment's subscribers.
        EventBus.getDefault().register(this);
        KeFuPresenter.getKFData(getActivity());
        initView();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in bindView. Without it the bus would keep a reference to
        // this fragment and could call its subscribers after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSupportVisible() {
        // The tag string passed here is the same one getVIP(String) subscribes to.
        MyAccountPresenter.getVipCartoon("CARTOON_VIP4");
        MyAccountPresenter.getAccountBalance(getActivity());
        GuanZhuPresenter.getApigzNum(getActivity());
        DuiHuanPresenter.getDHData(getActivity());
        getLoginData();
        getLoginStatus();
        // dhzq_tag reads 0 when never set, which shows the exchange badge. onViewClicked stores 1
        // on the first logged-in exchange visit, so from the next time the page shows, this branch
        // hides the badge.
        int s = SpUtils.getInt(getActivity(), "dhzq_tag", 0);
        if (s == 0){
            imDhImg.setVisibility(View.VISIBLE);
        }else {
            imDhImg.setVisibility(View.GONE);
        }
        super.onSupportVisible();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_feng_yue_personalhome;
    }
    /**
     * The argument bundle is empty; nothing in this fragment reads it.
     */
    public static PersonalHomeFragment newInstance() {
        Bundle args = new Bundle();
        PersonalHomeFragment fragment = new PersonalHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // The piccache folder under APPROOT is created if missing because the camera is told to
        // write its photo there.
        File file = new File(MyApp.APPROOT.getPath() + "/piccache");
        if (!file.exists()) {
            file.mkdirs();
        }
        photoSavePath = MyApp.APPROOT.getPath() + "/piccache/";
        if (MyApp.user!=null){
            // Default name is the uid plus "_ic.png", for example uid 42 gives 42_ic.png. The
            // camera button replaces it with a new name for each shot.
            photoSaveName = MyApp.user.uid + "_ic.png";
        }
        // Asks for CAMERA under code 2; the answer comes back through onRequestPermissionsResult.
        // The rationale check runs at once, before the user answers, so its toast appears only
        // when the platform already reports an earlier denial.
        MPermissions.requestPermissions(this, 2, Manifest.permission.CAMERA);
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {
            Toast.makeText(getActivity(), "为保证应用正常使用，请同意权限申请", Toast.LENGTH_SHORT).show();
        }
        int s = SpUtils.getInt(getActivity(), "dhzq_tag", 0);
        if (s == 0){
            imDhImg.setVisibility(View.VISIBLE);
        }else {
            imDhImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result by request code to
        // PersonalHomeFragment$$PermissionProxy, which calls requestSdcardFailed on a denial of
        // code 2.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @PermissionDenied(value = 2)
    public void requestSdcardFailed() {
        Toast.makeText(getActivity(), "为保证应用正常使用，请同意权限申请!", Toast.LENGTH_SHORT).show();
    }
    /**
     * An empty face string leaves path as "", which Glide cannot load, so the user_pic drawable is
     * shown. getFB runs last, after tvUserFb is filled, to choose between the balance text and the
     * recharge button.
     */
    public void getLoginData() {
        String path = "";
        if (!MyApp.user.face.isEmpty()) {
            path = MyApp.user.face;
        }
        Glide.with(getActivity()).load(path).error(R.drawable.user_pic).crossFade().into(imaUserPic);
        tvUserName.setText(MyApp.user.necheng);
        tvUserKefu.setText("客服支持号:\t" + MyApp.user.uid);
        tvUserFb.setText(MyApp.fengb);
        getFB();
    }
    public void getFB() {
        // A balance of "0", an empty one or null shows the recharge button. Any other value, e.g.
        // "120", shows "120" followed by the currency name in tvAccRight and hides the button.
        if ("0".equals(MyApp.fengb) || TextUtils.isEmpty(MyApp.fengb)) {
            tvAccRightBut.setVisibility(View.VISIBLE);
            tvAccRight.setVisibility(View.GONE);
        } else {
            tvAccRight.setText(MyApp.fengb + "锋阅币");
            tvAccRight.setVisibility(View.VISIBLE);
            tvAccRightBut.setVisibility(View.GONE);
        }
    }
    @Subscriber(tag = "viphd_tag")
    public void   getDg(int s) {
        // Only a value of exactly 1 shows the order badge; every other value hides it.
        if (s == 1) {
            imDgImg.setVisibility(View.VISIBLE);
        } else {
            imDgImg.setVisibility(View.GONE);
        }
    }
    @Subscriber(tag = "uesr_account_balance_tag")
    public void   getFB(String fb) {
        // Empty or null results are ignored, so the last known balance stays on screen. A value is
        // also stored in MyApp.fengb so later getLoginData calls show it.
        if (!TextUtils.isEmpty(fb)) {
            MyApp.fengb = fb;
            tvUserFb.setText(fb);
            getFB();
        }

    }
    @Subscriber(tag = "uesr_apigz_num_tag")
    public void   getNum(int s) {
        // Any positive count shows the follow badge; 0 or a negative count hides it.
        if (s > 0) {
            imGzImg.setVisibility(View.VISIBLE);
        } else {
            imGzImg.setVisibility(View.GONE);
        }
    }
    private void getLoginStatus() {
        // The login/exit link is shown only to users who are not logged in.
        if (!UserInfoPresenter.getLogin()) {
            tvUserExit.setVisibility(View.VISIBLE);
        } else {
            tvUserExit.setVisibility(View.GONE);
        }
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after super returns the inflated root, so every id looked up by the view
        // binder exists in rootView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 销毁视图
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is torn down.
        ButterKnife.unbind(this);//解除绑定
    }

    @OnClick({R.id.ima_user_pic, R.id.tv_user_name, R.id.tv_user_exit, R.id.tv_user_vipS})
    public void onClick(View view) {
        switch (view.getId()) {
            // Logged-in users get the photo popup, and guests get a guest notice and the login
            // screen.
            case R.id.ima_user_pic:
                MobclickAgent.onEvent(MyApp.getContext(), "logo");
                if (UserInfoPresenter.getLogin()) {
                    showPopupWindow(imaUserPic);
                } else {
                    T.showShort(getContext(), "您是游客,请先登录或注册!");
                    NextView.nextView(getActivity(), LoginActivity.class);
                }
                break;
            case R.id.tv_user_name:
                if (!UserInfoPresenter.getLogin()) {
                    T.showShort(getActivity(), "您是游客,请先登录或注册!");
                    // Returning here instead of breaking has the same effect, since nothing
                    // follows the switch.
                    return;
                }
                NextView.nextView(getActivity(), XiuGaiNichActivity.class);
                break;
            case R.id.tv_user_exit:
                MobclickAgent.onEvent(MyApp.getContext(), "login");
                NextView.nextView(getActivity(), LoginActivity.class);
                break;
            case R.id.tv_user_vipS:
                NextView.nextView(getActivity(), MyOrderActivity.class);
                break;
        }

    }
    /**
     * 提供一个方法，在点击按钮的时候进行调用
     */
    private void showPopupWindow(View view) {
        //1.设置一个控件的引用，需要一个view，设置一个布局，宽、高、是否获得焦点
        if (popWindow == null) {
            // The content fills the screen in both directions, and passing true makes the window
            // focusable from creation.
            layoutInflater = LayoutInflater.from(getActivity());
            View contentView = layoutInflater.inflate(R.layout.pop_select_photo, null);
            popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            initPop(contentView);
        }
        //4.设置动画
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        //5.设置背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        //6.设置输入模式
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //7.设置显示位置
        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    //初始化弹出框对应控件
    @SuppressLint("WrongViewCast")
    public void initPop(View contentView) {
        photograph = (TextView) contentView.findViewById(R.id.photograph);
        albums = (TextView) contentView.findViewById(R.id.albums);
        cancel = (LinearLayout) contentView.findViewById(R.id.cancel);
        photograph.setOnClickListener(new View.OnClickListener() {//拍照
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Each shot gets a fresh millisecond-timestamp name, so a new photo does not
                // overwrite the last one. onActivityResult case 1 rebuilds the same path from
                // photoSavePath and this name.
                photoSaveName = System.currentTimeMillis() + ".png";
                Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri imageUri = Uri.fromFile(new File(photoSavePath, photoSaveName));
                openCameraIntent.putExtra("orientation", 1);
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The camera writes into the file given by EXTRA_OUTPUT, so the result intent is
                // not read for the PHOTOTAKE case.
                startActivityForResult(openCameraIntent, PHOTOTAKE);
            }
        });

        albums.setOnClickListener(new View.OnClickListener() {//相册

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setType("image/*");
                // setAction replaces the GET_CONTENT action given to the constructor, so a pick on
                // the external images URI is what gets sent.
                openAlbumIntent.setAction(Intent.ACTION_PICK);
                openAlbumIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(openAlbumIntent, PHOTOZOOM);
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });
    }

    //返回拍照照片或相册，并进行裁切
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FragmentActivity activity = getActivity();
        // Only RESULT_OK is handled; a cancelled camera, gallery or crop screen leaves everything
        // unchanged. Cases 0, 1 and 2 are PHOTOZOOM, PHOTOTAKE and IMAGE_COMPLETE.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 0://相册返回的
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked content URI is turned into a file path by querying its DATA
                        // column. Any exception, such as a null cursor or missing column, shows a
                        // try-later toast instead of opening the crop screen.
                        String[] proj = {MediaStore.Images.Media.DATA};
                        android.support.v4.content.CursorLoader cursorLoader = new android.support.v4.content.CursorLoader(
                                getActivity(),
                                uri, proj, null, null, null);
                        Cursor cursor = cursorLoader.loadInBackground();
                        try {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            path = cursor.getString(column_index);//解析到文件路径
                            Intent intent = new Intent(getActivity(), ClipActivity.class);
                            intent.putExtra("path", path);
                            startActivityForResult(intent, IMAGE_COMPLETE);
                        } catch (Exception e) {
                            T.showShort(getActivity(), "请稍后再试");
                        }
                    } else {
                        return;
                    }
                    break;
                case 1:
                    // Rebuilds the camera file path, for example APPROOT path + "/piccache/" + the
                    // timestamp name chosen when the camera button was pressed.
                    path = photoSavePath + photoSaveName;
                    Uri uri = Uri.fromFile(new File(path));
                    Intent intent1 = new Intent(getActivity(), ClipActivity.class);
                    intent1.putExtra("path", path);
                    startActivityForResult(intent1, IMAGE_COMPLETE);
                    break;
                case 2:
                    // Runs only after ClipActivity returns RESULT_OK for the IMAGE_COMPLETE
                    // request.
                    UserInfoPresenter.getURL_fyhuser_face(getActivity());
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //修改头像成功，显示本地头像图片
    @Subscriber(tag = "uesr_face_tag")
    public void getFace(String path) {
        Log.i("tag", "path" + path);
        // The image is decoded straight from the local file rather than through Glide; if the file
        // is missing, getLoacalBitmap returns null.
        if (path != null && !path.isEmpty()) {
            imaUserPic.setImageBitmap(getLoacalBitmap(path));
        }
    }

    @Subscriber(tag = "uesr_nicn_tag")//用户名
    public void getNicn(String name) {
        Log.i("tag", "path" + name);
        // If username is non-empty, it is shown with the nickname in parentheses after a label.
        // For example, username abc and name bob give abc, then the label and bob in parentheses.
        // Otherwise only the nickname is shown.
        if (name != null && !name.isEmpty()) {
            T.showShort(getActivity(), "获取成功");
            if (!MyApp.user.username.isEmpty()) {
                tvUserName.setText(MyApp.user.username + "(昵称:" + name + ")");
            } else {
                tvUserName.setText(name);
            }

        } else {
            T.showShort(getActivity(), "失败");
        }
    }

    //Presenter返回用户VIP状态
    @Subscriber(tag = "CARTOON_VIP4")
    public void getVIP(String str) {
        // For "t", the VIP badge appears only when logged in, and the VIP text replaces the join
        // button. For "f", the badge and text hide and the join button shows. Any other string
        // changes nothing.
        if ("t".equals(str)) {
            if (!UserInfoPresenter.getLogin()) {
                tvUserVipS.setVisibility(View.GONE);
            } else {
                tvUserVipS.setVisibility(View.VISIBLE);
            }

            tvVipRight.setVisibility(View.VISIBLE);
            tvVipRightBut.setVisibility(View.GONE);
        } else if ("f".equals(str)) {
            tvUserVipS.setVisibility(View.GONE);
            tvVipRight.setVisibility(View.GONE);
            tvVipRightBut.setVisibility(View.VISIBLE);
        }
    }

    @Subscriber(tag = "uesr_apivip_tag")//VIP时间
    public void getVIP(JSONObject json) {
        if (json != null) {
            try {
                // A missing key or a wrong type makes getString or getInt throw JSONException. It
                // is printed, and views already changed in this call keep their new state.
                String status = json.getString("status");
                if (status.equals("nody")) {
                    tvUserVipS.setVisibility(View.GONE);
                    tvVipRightBut.setVisibility(View.VISIBLE);
                    tvVipRight.setVisibility(View.GONE);
                } else if (status.equals("dy")) {
                    String title = json.getString("title");
                    int num = json.getInt("num");
                    String day = json.getString("day");
                    int leftDate = json.getInt("leftday");
                    if (!UserInfoPresenter.getLogin()) {
                        tvUserVipS.setVisibility(View.GONE);
                    } else {
                        tvUserVipS.setVisibility(View.VISIBLE);
                    }

                    // Days remaining decide the display: leftday 5 shows the day string rendered
                    // as HTML, and leftday 0 or less shows the join button again.
                    if (leftDate > 0) { //展示会员到期时间
                        tvVipRight.setVisibility(View.VISIBLE);
                        tvVipRight.setText(Html.fromHtml(day));
                        tvVipRightBut.setVisibility(View.GONE);
                    } else { //还是展示开通会员
                        tvVipRight.setVisibility(View.GONE);
                        tvVipRightBut.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A status other than nody or dy only hides the badge and leaves the VIP text
                    // and button as they were.
                    tvUserVipS.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //根据图片地址返回图片
    public static Bitmap getLoacalBitmap(String url) {
        try {
            // Returns null when the file does not exist. decodeStream also yields null when the
            // bytes are not an image.
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showqdDialog(String path) {
        MyMethod.method(getActivity());
        // Each call builds a new dialog and replaces the reference held in mJiFenDialog.
        mJiFenDialog = new QDDialog(getActivity(), R.style.commentdialog, path);
        WindowManager wm = getActivity().getWindowManager();
        int screenHeight = wm.getDefaultDisplay().getHeight(); // 获取屏幕的高度
        mJiFenDialog.show();
    }

    @Subscriber(tag = "mJiFenDialogtc")
    public void getmJiFenDialog(String path) {
        if (!path.isEmpty()) {
            // Only the exact string ok dismisses the dialog; empty and other strings are ignored.
            if (path.equals("ok")) {
                mJiFenDialog.dismiss();
            }
        }
    }

    @OnClick({R.id.rlt_acc, R.id.rlt_vip,R.id.rlt_anime, R.id.rlt_dg, R.id.rlt_gz, R.id.rlt_sc, R.id.rlt_dh, R.id.rlt_fb, R.id.rlt_sz, R.id.tv_acc_right_but,R.id.tv_vip_right_but})
    public void onViewClicked(View view) {
        // The account and VIP buttons share cases with their rows, so a tap on either opens the
        // same screen and sends the same analytics event.
        switch (view.getId()) {
            case R.id.rlt_acc:
            case R.id.tv_acc_right_but:
                MobclickAgent.onEvent(MyApp.getContext(), "recharge");
                NextView.nextView(getActivity(), MyAccountActivity.class);
                break;
            case R.id.rlt_anime:
                NextView.nextView(getActivity(),MIguDmActivity.class);
               break;
            case R.id.rlt_vip:
            case R.id.tv_vip_right_but:
                MobclickAgent.onEvent(MyApp.getContext(), "vip");
                // VIP goes through MainActivity with an "intentions" extra of "vip" rather than
                // opening a dedicated screen.
                Intent intent=new Intent(getActivity(),MainActivity.class);
                intent.putExtra("intentions","vip");
                getActivity().startActivity(intent);
                break;
            case R.id.rlt_dg:
                MobclickAgent.onEvent(MyApp.getContext(), "order");
                // Stores MyApp.dg_tag under viphd_tag before re-requesting exchange data and
                // opening the order list.
                SpUtils.setString(getActivity(),"viphd_tag", MyApp.dg_tag);
                DuiHuanPresenter.getDHData(getActivity());
                NextView.nextView(getActivity(), MyOrderActivity.class);
                break;
            case R.id.rlt_gz:
                MobclickAgent.onEvent(MyApp.getContext(), "attention");
                NextView.nextView(getActivity(), MyGZActivity.class);
                break;
            case R.id.rlt_sc:
                MobclickAgent.onEvent(MyApp.getContext(), "collect");
                NextView.nextView(getActivity(), MySCActivity.class);
                break;
            case R.id.rlt_dh:
                MobclickAgent.onEvent(MyApp.getContext(), "duihuan");
                // Guests get only a toast. For logged-in users the first visit flips dhzq_tag from
                // 0 to 1, which hides imDhImg the next time the page shows.
                if (!UserInfoPresenter.getLogin()) {
                    T.showShort(getActivity(), "请先登录再兑换!");
                }else {
                    int s = SpUtils.getInt(getActivity(), "dhzq_tag", 0);
                    if (s == 0){
                        SpUtils.setInt(getActivity(), "dhzq_tag", 1);
                    }
                    NextView.nextView(getActivity(), DuiHuanActivity.class);
                }
                break;
            case R.id.rlt_fb:
                MobclickAgent.onEvent(MyApp.getContext(), "earn");
                // The balance row opens the points centre, not the account screen that rlt_acc
                // opens.
                NextView.nextView(getActivity(), IntegralCentreActivity.class);
                break;
            case R.id.rlt_sz:
                MobclickAgent.onEvent(MyApp.getContext(), "set");
                NextView.nextView(getActivity(), PersonalSetActivity.class);
                break;
        }
    }
}
