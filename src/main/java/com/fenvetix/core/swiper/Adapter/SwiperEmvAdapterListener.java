package com.fenvetix.core.swiper.Adapter;

import com.newland.mtype.module.common.emv.EmvTransInfo;

/**
 * 公共EMV刷卡器接口回调
 */
public interface SwiperEmvAdapterListener extends SwiperCollectionAdapterListener {
    /**
     * 交易信息回调
     */
    void onTransInfo(final EmvTransInfo transInfo);

    /**
     * 交易错误
     */
    void onEmvError(final String errorCode);

    /**
     * 刷卡确认
     * @param isIcCard 是否是ic卡
     */
    void onCardConfirm(final boolean isIcCard, final EmvTransInfo transInfo);

    /**
     * 交易完成回调
     */
    void onTransComplete(final EmvTransInfo transInfo);
}
