/*
 * Holds a user's identity and profile strings and a list of ThreeLogin entries as public, mutable,
 * serializable fields. clear() resets most of them in place, so one instance can be reused rather
 * than replaced.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The first four fields start as empty strings. status, code, tel, utype and isvip start as
     * null until something assigns them.
     */
    public String username= "" ;
    public String uid = "";
    public String face = "";
    public String necheng = "";
    public String status;
    public String peruid = "";
    public String code;
    public String tel;
    public String utype;
    public String isvip;
    public List<ThreeLogin> threeLogin;
    /**
     * Empties threeLogin in place rather than setting it to null, so any other holder of the same
     * list sees it emptied too. Most strings go to "", but status and peruid keep their current
     * values.
     */
    public void clear(){
        if(threeLogin!=null){
            threeLogin.clear();
        }
        username="";
        uid="";
        necheng="";
        face="";
        code="";
        tel="";
        utype="";
        isvip="";
    }
    @Override
    public String toString() {
        return "User{" +
                "username='" + username + '\'' +
                ", uid='" + uid + '\'' +
                ", face='" + face + '\'' +
                ", necheng='" + necheng + '\'' +
                ", status='" + status + '\'' +
                ", peruid='" + peruid + '\'' +
                ", code='" + code + '\'' +
                ", tel='" + tel + '\'' +
                ", utype='" + utype + '\'' +
                ", isvip='" + isvip + '\'' +
                ", threeLogin=" + threeLogin +
                '}';
    }
}
