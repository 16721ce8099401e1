/*
 * Loads a page of FyData items for a list view, tells the view which state to show, and mirrors
 * the items into the local LitePal table. getFyData checks connectivity first, then parses the
 * data array and tags each item with a layout type. Depending on isLoadMore it either replaces the
 * list or appends to it, and finally inserts new rows and updates changed ones by keyid, using
 * contrastObj to find the changed columns.
 */
package com.lorribex.fyh.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.fengread.impl.IFyListView;
import com.lorribex.fyh.net.ApiService;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.utils.GsonUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FyListPresenter extends BasePresenter<IFyListView> {

    /**
     * This mApiService hides the inherited field of the same name, so the service built in the
     * constructor is stored here while BasePresenter.mApiService keeps the HttpClient one.
     */
    ApiService mApiService; int count = 0; FyData data = null;

    public FyListPresenter(Context context, IFyListView iBaseView) {
        super(context,iBaseView);
        // With ScalarsConverterFactory, services from this Retrofit return response bodies as
        // plain Strings.
        Retrofit mRetrofit = new Retrofit
                .Builder()
                .baseUrl("http://www.reader-service.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        mApiService = mRetrofit.create(ApiService.class);
    }

    public void getFyData(final Map<String, String> param, final boolean isLoadMore) {
        // Offline, both the refresh and load-more indicators are stopped so neither stays
        // spinning, and no request is sent.
        if (!mView.checkNet()) {
            mView.onRefreshComplete();
            mView.onLoadMoreComplete();
            mView.showNoNet();

            return;
        }

        // This call goes through HttpClient's shared service, not the one created in the
        // constructor.
        HttpClient.getHttpManager().getApiService().getFyData(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    List<FyData> alist = new ArrayList<FyData>();
                    try {
                        JSONObject reJo = new JSONObject(response.body().toString());
                        List<FyData> ds = new ArrayList<>();
                        alist = GsonUtils.jsonToBeanList(reJo.getString("data"), FyData.class);
                        // Items without a big picture get itemType 2 and the rest get 1, so the
                        // adapter can pick a layout per item; an empty string counts as missing.
                        for (FyData d : alist) {
                            if (TextUtils.isEmpty(d.getBigpic()))
                                d.itemType = 2;
                            else
                                d.itemType = 1;
                        }
                        // A refresh replaces the adapter contents; an empty page shows the empty
                        // state instead.
                        if (!isLoadMore) {
                            if (alist.size() > 0) {
                                mView.showSuccess();
                                ((IFyListView) mView).setAdapter(alist);
                                mView.onRefreshComplete();
                            } else {
                                mView.showEmpty();
                            }
                        } else {
                            // Load-more appends the page even when it is empty and always reports
                            // success.
                            mView.onLoadMoreComplete();

                                mView.showSuccess();
                                ((IFyListView) mView).loadMore(alist);

                        }
                        List<FyData> FyDatas = new ArrayList<>();
                        // Each item is looked up by keyid: unseen items are collected for one
                        // saveAll, while stored ones are updated only in the columns contrastObj
                        // reports as changed.
                        for (int i=0;i<alist.size();i++){
                            FyData d = alist.get(i);
                            List<FyData> mList=DataSupport.where("keyid = ?",d.getKeyid()).find(FyData.class);
                            if (mList.size()<1){
                                FyDatas.add(d);
                            }else {
                                // The fresh item goes first, so its values are the ones written;
                                // the stored row is only the comparison side.
                                ContentValues values = contrastObj(d, mList.get(0));
                                if (null!=values &&!values.equals(""))
                                    DataSupport.updateAll(FyData.class, values,"keyid=?",mList.get(0).getKeyid());

                            }
                        }

                        DataSupport.saveAll(FyDatas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("devlog", "onResponse: " + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // mView may be null here if detachView ran before the call failed.
                if (mView != null)
                    mView.showFaild();
            }
        });


    }

    /**
     * Only the offline case is handled here, telling the view to show its no-reward state; the
     * param map is not read.
     */
    public void getRwAd(Map<String, String> param) {
        if (!mView.checkNet()) {
            mView.showNoRwad();
        }


    }


    /**
     * 要求obj1和obj2必须为FyData的实例对象
     * 对比两个实例对象的属性，如果存在相同属性名且属性值不同，则放入ContentValues对象用于数据库更新
     * 返回包含不同属性值的ContentValues，类型不符或出错时返回null
     */
    public ContentValues contrastObj(Object obj1, Object obj2){
        //要求两个对象为FyData的实例
        if (!(obj1 instanceof FyData) || !(obj2 instanceof FyData)){

            // Non-FyData input yields null, which getFyData treats as nothing to update.
            return null;
        }
        FyData equipmentInfo1= (FyData) obj1;
        FyData equipmentInfo2 = (FyData) obj2;
        try {
            Class class1 = equipmentInfo1.getClass();
            Class class2 = equipmentInfo2.getClass();
            //获取所有属性
            Field[] fields1 =  class1.getDeclaredFields();
            Field[] fields2 = class2.getDeclaredFields();

            //保存新的属性值
            ContentValues values = new ContentValues();

            //遍历属性
            for (int i = 0; i < fields1.length; i++) {
                //获取属性的类型
                Class type = fields1[i].getType();
                int m = fields1[i].getModifiers();//获取所修饰符的int值

                //排除itemType、logo、id、lasttime、isread属性
                if(fields1[i].getName().equals("itemType") || fields1[i].getName().equals("logo")
                        ||fields1[i].getName().equals("id")||fields1[i].getName().equals("lasttime")
                        ||fields1[i].getName().equals("isread")){
                    //不对比上述属性
                }else {
                    //判断属性值是否相同
                    Field field1 = class1.getDeclaredField(fields1[i].getName());
                    field1.setAccessible(true);

                    //获取属性值
                    Object value1 = field1.get(equipmentInfo1);
                    Field field2 = class2.getDeclaredField(fields2[i].getName());
                    field2.setAccessible(true);
                    Object value2 = field2.get(equipmentInfo2);


                    //属性值不同添加到新的ContentValues对象中
                    if (value1 != null && !value1.equals(value2)){
                        // Only non-null values of obj1 that differ from obj2 are recorded, stored
                        // as strings, so a field that became null is never cleared. For example, a
                        // field holding "B" in obj1 and "A" in obj2 puts "B" under that field's
                        // name.
                        values.put(fields1[i].getName(),value1.toString());
                    }
                }
            }
            //返回包含新的属性值的ContentValues对象
            return values;

        }catch (Exception e){

        }
        // Any reflection error also yields null, so the row is left unchanged rather than partly
        // updated.
        return null;
    }



}
