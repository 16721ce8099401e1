/*
 * Plain data holder with no checks: the no-argument constructor leaves both name and gjId null,
 * and the setters accept any value, including null or an empty string.
 */
package com.lorribex.fyh.personal.smsphone.bean;

/**
 * 国家或地区：名称和国际区号（不带“+”，如 "86"）。
 * CountriesListActivity 选中后在 "login_sms_num_tag" 上发出。
 */
public class CityEntity {
    private String name;
    private String gjId;

    public CityEntity() {
    }

    public CityEntity(String name, String gjId) {
        this.name = name;
        this.gjId = gjId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGjId() {
        return gjId;
    }

    public void setGjId(String gjId) {
        this.gjId = gjId;
    }
}
