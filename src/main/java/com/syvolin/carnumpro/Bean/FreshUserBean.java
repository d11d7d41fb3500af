/*
 * EventBus event telling list screens to reload their data.
 */
package com.syvolin.carnumpro.Bean;

/**
 * EventBus 事件：名单或历史有变动，列表页收到后重新刷新数据
 */
public class FreshUserBean {
    private boolean fresh;

    public FreshUserBean(boolean fresh) {
        this.fresh = fresh;
    }
}
