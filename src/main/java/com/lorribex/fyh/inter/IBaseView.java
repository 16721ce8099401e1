/*
 * Declares display callbacks for empty, success, failed and no-network states, plus a network
 * check.
 */
package com.lorribex.fyh.inter;

public interface IBaseView {


    void showEmpty();

    void showSuccess();


    void showFaild();

    void showNoNet();

    boolean  checkNet();
}
