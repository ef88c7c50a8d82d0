package com.fenvetix.cswiper6;

/**
	 * <p>
	 * 该接口用于通知CSwiper多种状态的改变 同时用于接收交易数据。
	 * </p>
	 */
	public interface CSwiperController$CSwiperStateChangedListener {
		/**
		 * 该方法表明APP所使用的CSwiper遇到错误。
		 * @param errCode 错误码
		 * @param errMsg 错误信息
		 */
		void onError(int errCode, String errMsg);

		/**
		 * 解码结果回调。
		 * 
		 * @param decodeResult
		 *            解码结果
		 */
		void onDecodeResult(CSwiperController$DecodeResult decodeResult);
		
		/**
		 * Reported by the device; batteryLevel is passed through as received.
		 */
		void onDeviceInfo(String vendorName,String productName,int batteryLevel);

		/**
		 * All card fields arrive in this single call. An implementation must keep what it needs,
		 * because this interface gives no way to ask for them again.
		 */
		void onCardData(String cardNum, String userTk, String reserved,
				int swiperMode, int trackLength, int encrypted,
				String sequence, String validDate, String maskCardNo,
				String pan);

		/**
		 * CSwiper启动的时候回调
		 */
		void onWaiting();

		/**
		 * 连接CSwiper事件
		 */
		void onConnected();

		/**
		 * 断开CSwiper事件
		 */
		void onDisconnected();

		/**
		 * 开始PIN输入
		 */
		void onPinStart();

		/**
		 * PIN输入结束
		 */
		void onPinEntered();
		/**
		 * 插入IC卡
		 */
		void onCardInserted();
		/**
		 * 移除IC卡
		 */
		void onCardRemoved();
		/**
		 * 开始刷卡
		 */
		void onSwipeStart();
		/**
		 * 刷卡结束
		 */
		void onSwipeEnd();
		/**
		 * 无任何操作超时
		 */
		void onTimeout();
		/**
		 * CSwiper重启
		 */
		void onReset();

	}
