package com.fenvetix.core.swiper.Adapter;

import com.newland.mtype.module.common.emv.SecondIssuanceRequest;

/**
 * 公共IC刷卡器接口
 */
public abstract class SwiperEmvAdapter extends SwiperCollectionAdapter {

    /**
     * 开始二次发卡
     */
    public abstract void startSecondIssuance(final SecondIssuanceRequest value);

    /**
     * 设置是否允许刷卡
     */
    public abstract void setEmvEnabled(final boolean value);

    /**
     * 结束EMV流程
     */
    public abstract void stopEmv();

    /**
     * 手机端EMV数据
     */
    public abstract byte[] getEmvData();
}
