package com.lorribex.fyh.bean;

/**
 * 书城排行（fyh/indextype）的一项：一种期刊，字段同 Qklist
 */
public class FyPhData extends Qklist {
}
