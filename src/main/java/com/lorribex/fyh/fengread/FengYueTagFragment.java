/*
 * Shows a horizontally scrolling grid of tags that the user can switch on and off, loads those
 * tags from the server once the enter animation ends, and saves the chosen set when the read
 * button is pressed. bindView sets up the top bar, an adapter over mDatas, and a multi-state view
 * whose retry action calls getFyTag again. getFyTag fills mDatas and the adapter, then switches
 * the state view to content or error. Each tag's sel string, "1" or "0", is the state shared
 * between item taps and onClick. onClick joins the selected ids, sends them, broadcasts and stores
 * them, then pops the fragment.
 */
package com.lorribex.fyh.fengread;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.HomeAdapter;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.FyTag;
import com.lorribex.fyh.inter.IBaseView;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.FySpaceItemDecoration;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FengYueTagFragment extends BaseFragment implements IBaseView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.fy_tv)
    TextView tv_fy;
    @Bind(R.id.fy_recyclerView)
    RecyclerView fy_recyclerView;
    @Bind(R.id.bt_fyread)
    Button bt_fy_read;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    private HomeAdapter mAdapter;
    /**
     * The adapter receives this same list in bindView. Item taps change sel values in it, and
     * onClick reads them back, so every position refers to this list.
     */
    private List<FyTag> mDatas = new ArrayList<FyTag>();


    public FengYueTagFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FengYueTagFragment.
     */
    public static FengYueTagFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments Bundle rather than fields, so they survive
        // recreation of the fragment. onCreate reads them back.
        FengYueTagFragment fragment = new FengYueTagFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_feng_yue_tag;
    }

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter. The fragment makes its own network calls and drives its own view
        // states.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        topbar.setTitle("锋阅").setLeftBtnBackground(R.drawable.back, "").setRightBtnVisable(false)
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        pop();
                    }

                    @Override
                    public void rightClick() {
                    }
                });

        mAdapter = new HomeAdapter(getActivity(), mDatas);
        // A span count of 4 with HORIZONTAL orientation gives four rows. Tags fill those rows and
        // the grid scrolls sideways.
        fy_recyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL));
        fy_recyclerView.setAdapter(mAdapter);
        fy_recyclerView.addItemDecoration(new FySpaceItemDecoration(6));
        mAdapter.setOnItemClickLitener(new HomeAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                // Toggles selection. "1" becomes "0", and any other value becomes "1", so a tag
                // tapped twice ends up unselected again.
                mDatas.get(position).setSel(mDatas.get(position).getSel().equals("1") ? "0" : "1");
                // Only the tapped cell is redrawn, not the whole grid.
                mAdapter.notifyItemChanged(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        // The empty, retry, loading and no-network layouts are registered before build(). The
        // reload listener then makes a retry tap call getFyTag again.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet).build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        getFyTag();
                    }
                });
    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        // Loading begins only when the enter animation has finished, not while the fragment is
        // being created.
        getFyTag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void showSuccess() {
        mSimpleMultiStateView.showContent();
    }

    @Override
    public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {
        mSimpleMultiStateView.showErrorView();
    }

    @Override
    public void showNoNet() {
        // Having no network shows the same error view as a failed request, so the same retry path
        // covers both cases.
        mSimpleMultiStateView.showErrorView();
    }

    private void getFyTag() {
        // When offline, the error view is shown at once and no request is made.
        if (!checkNet()) {
            showNoNet();
            return;
        }
        HashMap<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            // appkey, devid and uid are each DES-encrypted with the same key, while devtype is
            // sent as plain "1". If encryption throws, the trace is printed and the request still
            // goes out with whatever entries were already added.
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getFyTag(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                List<FyTag> _List = new ArrayList<>();
                // The JSON body is parsed into a FyTag list, which replaces the empty list created
                // on the line above.
                _List = GsonUtils.jsonToBeanList(data, FyTag.class);
                // The parsed tags are added to mDatas and also passed to the adapter's updateData.
                // After that, the state view switches to content.
                mDatas.addAll(_List);
                mAdapter.updateData(_List);
                showSuccess();
            }

            @Override
            public void onError(String message) {
                showFaild();
            }
        });
    }

    /**
     * Builds the same request parameters as getFyTag, with two differences: uid is added only when
     * it is non-empty, and tagids carries the comma-joined ids.
     */
    private void setUserTag(String tag) {

        HashMap<String, String> params = null;
        try {
            params = new HashMap<String, String>();
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            if (!TextUtils.isEmpty(MyApp.user.uid)) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
            params.put("tagids", tag);
            params.put("devtype", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses a plain Retrofit Callback instead of CusCallBack. On a successful response, the
        // body is parsed as JSON and its status is read. The "ok" branch takes no action, and
        // failures are not reported to the user.
        HttpClient.getHttpManager().getApiService().SetFyTag(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    JSONObject getset_obj;
                    try {
                        getset_obj = new JSONObject(response.body());
                        String status = getset_obj.getString("status");
                        if (status.equals("ok")) {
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


    @OnClick(R.id.bt_fyread)
    public void onClick() {

        String select_str = "";
        // Adds "id," for every tag whose sel is "1". For example, if tags 3 and 7 are selected,
        // the string becomes "3,7,", and trimming the last character gives "3,7".
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getSel().equals("1"))
                select_str = select_str + mDatas.get(i).getId() + ",";
        }
        if (!TextUtils.isEmpty(select_str)) {
            // drop the trailing comma
            select_str = select_str.substring(0, select_str.length() - 1);
            // Order matters here. The tags are sent to the server asynchronously, posted on
            // EventBus under the "userSetTag" tag, saved under "usertag" in preferences, and every
            // stored FyData row is deleted before the fragment pops.
            setUserTag(select_str);
            EventBus.getDefault().post(select_str, "userSetTag");
            SpUtils.setString(getActivity(), "usertag", select_str);
            DataSupport.deleteAll(FyData.class);
            pop();
        } else {
            // With no tag selected, only a toast is shown and the fragment stays open.
            T.showShort(getActivity(), "请选择您感兴趣的标签");
        }
    }
}
