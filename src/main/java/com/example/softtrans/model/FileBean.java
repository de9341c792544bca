/*
 * Serializable holder for four image files: three are named in the note below, plus
 * card_photo_hand. Each field starts null and is read or replaced only through its getter and
 * setter. Serializing this bean stores each File as its path, not the file contents.
 */
package com.example.softtrans.model;

import java.io.File;
import java.io.Serializable;

public class FileBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * head_photo = 头像 card_photo = 身份证正面照 card_photo_reverse = 身份证反面照
	 */
	private File head_photo;
	private File card_photo;
	private File card_photo_reverse;
	private File card_photo_hand;

	public File getCard_photo_hand() {
		return card_photo_hand;
	}

	public void setCard_photo_hand(File card_photo_hand) {
		this.card_photo_hand = card_photo_hand;
	}

	public File getHead_photo() {
		return head_photo;
	}

	public void setHead_photo(File head_photo) {
		this.head_photo = head_photo;
	}

	public File getCard_photo() {
		return card_photo;
	}

	public void setCard_photo(File card_photo) {
		this.card_photo = card_photo;
	}

	public File getCard_photo_reverse() {
		return card_photo_reverse;
	}

	public void setCard_photo_reverse(File card_photo_reverse) {
		this.card_photo_reverse = card_photo_reverse;
	}

}
