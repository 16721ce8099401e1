package com.lorribex.fyh.bean;

import java.io.Serializable;

/**
 * 图文书目录（tuwen/api/lm）
 */
public class BookMuLuInfo implements Serializable {
}
