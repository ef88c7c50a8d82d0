package com.fenvetix.core.swiper.Adapter;

/**
 * 公共刷卡器接口
 */
public abstract class SwiperCollectionAdapter extends SwiperAdapter {

    /**
     * 配置参数
     */
    public abstract void setStartParameter(final int key, final Object value);

    /**
     * 开始仅密码输入
     */
    public abstract void startInputPin();

    /**
     * 重置刷卡器界面
     */
    public abstract void resetScreen();
}
