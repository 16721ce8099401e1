/*
 * Lets the user pick a country and its calling code from a list built out of two parallel string
 * arrays, posts the choice over EventBus, and closes. Nothing is returned through the activity
 * result, and the screen has no presenter.
 */
package com.lorribex.fyh.personal.smsphone;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.smsphone.bean.CityEntity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 选择国家和地区：列出国家名称和国际区号，点选后在 "login_sms_num_tag" 上发出 CityEntity 并关闭
 * （登录、找回密码、绑定手机页面接收）。列表来自 res/values 的 login_country_names / login_country_codes。
 */
public class CountriesListActivity extends BaseActivity {
    private TopBar topbar;
    private ListView lvCountries;
    /**
     * Filled once in bindView. The same list backs the adapter and serves the click lookup, so
     * rows and positions always match.
     */
    private List<CityEntity> cityList = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_countries_list;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        topbar = (TopBar) findViewById(R.id.topbar);
        lvCountries = (ListView) findViewById(R.id.lv_countries);
        // The left button closes the screen without posting anything; the right button is hidden
        // and does nothing.
        topbar.setTitle("选择国家和地区").setLeftBtnVisable(true).setRightBtnVisable(false).setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        String[] names = getResources().getStringArray(R.array.login_country_names);
        String[] codes = getResources().getStringArray(R.array.login_country_codes);
        // Names and codes are paired by index, and extra entries in the longer array are dropped;
        // for example, 200 names and 198 codes give 198 rows.
        for (int i = 0; i < names.length && i < codes.length; i++) {
            cityList.add(new CityEntity(names[i], codes[i]));
        }
        lvCountries.setAdapter(new CommonAdapter<CityEntity>(this, cityList, R.layout.item_countries_list) {
            @Override
            public void convert(ViewHolder helper, CityEntity item, int position) {
                helper.setText(R.id.tv_country_name, item.getName());
                // The plus sign is added only for display; the posted CityEntity carries the code
                // exactly as read from the resources.
                helper.setText(R.id.tv_country_code, "+" + item.getGjId());
            }
        });
        lvCountries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes cityList directly, which holds because the adapter shows that
                // same list with no header rows.
                EventBus.getDefault().post(cityList.get(position), "login_sms_num_tag");
                finish();
            }
        });
    }
}
