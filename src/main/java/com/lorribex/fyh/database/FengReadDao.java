/*
 * Manages the locally stored Channel list in LitePal: the whole table, the selected subset (sel =
 * 1) and the unselected one (sel = 0). saveChannels replaces the table asynchronously with a new
 * list, and cleanChanels empties it synchronously. contrastObj compares two Channel objects field
 * by field to build ContentValues for an update.
 */
package com.lorribex.fyh.database;

import android.content.ContentValues;
import android.util.Log;

import com.lorribex.fyh.bean.Channel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class FengReadDao {

    private static final String TAG = "FengReadDao";

    public static List<Channel> getChannels() {
        List<Channel> channels = DataSupport.findAll(Channel.class);
        return channels;
    }

    public static List<Channel> getMyChannels() {
        List<Channel> channels = DataSupport.where("sel = 1").find(Channel.class);
        return channels;
    }

    public static List<Channel> getOtherChannels() {
        List<Channel> channels = DataSupport.where("sel = 0").find(Channel.class);
        return channels;
    }

    public static void saveChannels(final List<Channel> channels) {
        // A null or empty list leaves the stored channels untouched.
        if(channels != null) {
            Log.i(TAG, "onFinish: " + channels.size());
            if (channels.size() > 0) {
                // Copied so that adding or removing items in the caller's list afterwards does not
                // change what gets saved.
                final List<Channel> channelList = new ArrayList<>();
                channelList.addAll(channels);
                DataSupport.deleteAllAsync(Channel.class).listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int rowsAffected) {
                        // Saving starts only after the delete has finished; markAsDeleted resets
                        // the models' saved state so LitePal inserts them as new rows instead of
                        // updating the rows just removed.
                        DataSupport.markAsDeleted(channelList);

                        DataSupport.saveAllAsync(channelList).listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                Log.i(TAG, "onFinish: " + channelList.size());
                                Log.i(TAG, "onFinish: " + success);
                            }
                        });
                    }
                });
            }
        }
    }

    public static void cleanChanels() {
        DataSupport.deleteAll(Channel.class);
    }

    public static ContentValues contrastObj(Object obj1, Object obj2) {
        if (obj1 instanceof Channel && obj2 instanceof Channel) {
            Channel pojo1 = (Channel) obj1;
            Channel pojo2 = (Channel) obj2;
            try {
                Class<?> temp = pojo1.getClass();// 获取类对象obj1
                Class<?> temp2 = pojo2.getClass();// 获取类对象obj2

                // Fields of the two objects are paired by their position in these arrays.
                Field[] fa = temp.getDeclaredFields();// 获取字段
                Field[] fa2 = temp2.getDeclaredFields();// 获取字段
                ContentValues values = new ContentValues();
                for (int i = 0; i < fa.length; i++) {
                    fa[i].getType();// 得到字段类型
                    fa[i].getModifiers();// 得到修饰符
                    // 获取字段名
                    Field f = temp.getDeclaredField(fa[i].getName());
                    f.setAccessible(true);// 设置可访问
                    Object value = f.get(pojo1);// 获取字段值
                    // 获取字段名
                    Field f2 = temp2.getDeclaredField(fa2[i].getName());
                    f2.setAccessible(true);// 设置可访问
                    Object value2 = f2.get(pojo2);// 获取字段值

                    // The id field is skipped so the result never overwrites the primary key; each
                    // other field whose values differ is stored as obj1's value in text form, e.g.
                    // name "A" against "B" yields name="A".
                    if (!fa[i].getName().equals("id")) {
                        if (!value.equals(value2)) {
                            values.put(fa[i].getName(), value.toString());
                        }
                    }
                }
                return values;
            } catch (Exception e) {
            }
        }
        // Returned when either argument is not a Channel or when any reflection or comparison step
        // throws.
        return null;
    }
}
