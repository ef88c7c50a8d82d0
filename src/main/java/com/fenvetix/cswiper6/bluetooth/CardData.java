/*
 * Mutable holder for one card read: three tracks, card number, expiry date, holder name, KSN, and
 * int codes for card type, swipe mode, encryption mode and PIN length. Each setter stores its
 * value and each getter returns it, with no validation or conversion.
 */
package com.fenvetix.cswiper6.bluetooth;

public class CardData {
	/**
	 * String fields stay null until their setters run.
	 */
	private String track1;
	private String track2;
	private String track3;
	/**
	 * Int fields stay 0 until set, so 0 cannot be told apart from "never set".
	 */
	private int cardType;
	private String cardNumber;
	private int swipeMode;
	private String expiryDate;
	private int encryptMode;
	private String cardHolderName;
	private int pinLength;
	/**
	 * Stored next to the card fields so a single object carries them together.
	 */
	private String ksn;
	public String getTrack1() {
		return track1;
	}
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	public void setTrack1(String track1) {
		this.track1 = track1;
	}
	public String getTrack2() {
		return track2;
	}
	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}
	public void setTrack2(String track2) {
		this.track2 = track2;
	}
	public String getTrack3() {
		return track3;
	}
	public void setEncryptMode(int encryptMode) {
		this.encryptMode = encryptMode;
	}
	public void setTrack3(String track3) {
		this.track3 = track3;
	}
	public int getCardType() {
		return cardType;
	}
	public void setPinLength(int pinLength) {
		this.pinLength = pinLength;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public int getSwipeMode() {
		return swipeMode;
	}
	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}
	public int getEncryptMode() {
		return encryptMode;
	}
	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
	public String getExpiryDate() {
		return expiryDate;
	}
	public String getCardHolderName() {
		return cardHolderName;
	}
	public String getKsn() {
		return ksn;
	}
	public int getPinLength() {
		return pinLength;
	}
	
}
