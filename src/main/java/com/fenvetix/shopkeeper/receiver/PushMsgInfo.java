/*
 * Parcelable carrier for one push message, passed inside the notification's PendingIntent to
 * PushClickReceiver; writeToParcel and readFromParcel handle the same six fields in the same
 * order.
 */
package com.fenvetix.shopkeeper.receiver;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMsgInfo implements Parcelable {

	String pushId;//消息id

	String title;//标题

	String content;//内容

	/**
	 * No setters exist here for extraCode and extra, so they travel as 0 and null unless set
	 * within the package.
	 */
	int extraCode;
	String extra;
	
	int notifyMode;//消息接受通知方式

	public String getPushId() {
		return pushId;
	}
	public void setPushId(String pushId) {
		this.pushId = pushId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setNotifyMode(int notifyMode) {
		this.notifyMode = notifyMode;
	}

	public int getNotifyMode() {
		return notifyMode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match readFromParcel exactly; a new field has to be added at the
		// same place in both.
		dest.writeString(pushId);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeInt(extraCode);
		dest.writeString(extra);
		dest.writeInt(notifyMode);
	}

	/**
	 * createFromParcel and newArray delegate to the typed helpers below.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public Object[] newArray(int size) {
			return newPushMsgInfoArray(size);
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return readFromParcel(source);
		}

		public PushMsgInfo readFromParcel(Parcel source) {
			PushMsgInfo info = new PushMsgInfo();
			info.pushId = source.readString();
			info.title = source.readString();
			info.content = source.readString();
			info.extraCode = source.readInt();
			info.extra = source.readString();
			info.notifyMode = source.readInt();
			return info;
		}

		public PushMsgInfo[] newPushMsgInfoArray(int size) {
			return new PushMsgInfo[size];
		}

	};

}
