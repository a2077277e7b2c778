/*
 * Routes each OperaBar action to ViewOpareIn and closes its popup. Collect runs loadReplies,
 * praise runs submitReply and report runs loadQuestions, each before the popup is dismissed. Reply
 * closes the popup first, then calls listener.onLoadOlder. Set-best calls listener.initView. Both
 * listener calls are skipped when no listener is set.
 */
package com.altania.jieti.view;

class OperaActionListener implements ReplyListenerHolder {
    final ViewOpareIn opera;

    OperaActionListener(ViewOpareIn viewOpareIn) {
        opera = viewOpareIn;
    }

    @Override
    public void onCollect() {
        this.opera.loadReplies();
        this.opera.dismissPopup();
    }

    @Override
    public void onMore() {
        // More only closes the popup.
        this.opera.dismissPopup();
    }

    @Override
    public void onPraise() {
        this.opera.submitReply();
        this.opera.dismissPopup();
    }

    @Override
    public void onReply() {
        this.opera.dismissPopup();
        if (this.opera.listener != null) {
            this.opera.listener.onLoadOlder();
        }
    }

    @Override
    public void onReport() {
        this.opera.loadQuestions();
        this.opera.dismissPopup();
    }

    @Override
    public void onSetBest() {
        if (this.opera.listener != null) {
            this.opera.listener.initView();
        }
        this.opera.dismissPopup();
    }
}
