/*
 * Stores one chosen date as separate year, month and day strings. Because it extends LitePal's
 * DataSupport, the date can be saved and queried as a database row.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
* 用于储存选中日期的重要属性
*/
public class SignInIntegralDateListBean extends DataSupport implements Serializable {
    /**
     * Each part is stored as given, with no checks, so "2" and "02" are different values. Queries
     * that match on these columns must use the same format that was saved.
     */
    private String mSelYear;
    private String mSelMonth;
    private String mSelDay;

    /**
     * The accessors keep the m prefix, as in getmSelYear.
     */
    public String getmSelYear() {
        return mSelYear;
    }

    public void setmSelYear(String mSelYear) {
        this.mSelYear = mSelYear;
    }

    public String getmSelMonth() {
        return mSelMonth;
    }

    public void setmSelMonth(String mSelMonth) {
        this.mSelMonth = mSelMonth;
    }

    public String getmSelDay() {
        return mSelDay;
    }

    public void setmSelDay(String mSelDay) {
        this.mSelDay = mSelDay;
    }

    @Override
    public String toString() {
        return "SignInIntegralDateListBean{" +
                "mSelYear='" + mSelYear + '\'' +
                ", mSelMonth='" + mSelMonth + '\'' +
                ", mSelDay='" + mSelDay + '\'' +
                '}';
    }
}
