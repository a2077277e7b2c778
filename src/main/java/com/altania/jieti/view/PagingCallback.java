/*
 * Two no-argument hooks, initView and onLoadOlder, for implementers to supply.
 */
package com.altania.jieti.view;

public interface PagingCallback {
    void initView();

    void onLoadOlder();
}
