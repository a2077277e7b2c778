package com.altania.jieti.view;

/**
 * Taps on the buttons of an OperaBar.
 */
public interface ReplyListenerHolder {
    void onCollect();

    void onMore();

    void onPraise();

    void onReply();

    void onReport();

    void onSetBest();
}
