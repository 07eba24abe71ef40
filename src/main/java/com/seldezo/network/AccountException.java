package com.seldezo.network;

import com.seldezo.accounts.Account;
import com.seldezo.util.StringUtils;

/**
 * Ошибки, которые имеют отношение к конкретному аккаунту.
 */
public class AccountException extends CodedException {
	
	/**
	 * Создает исключение с кодом, сообщениями и аккаунтом.
	 * @param code Код ошибки.
	 * @param userText Сообщение об ошибке, которое можно показать пользователю.
	 * @param baseMessage Базовое сообщение об ошибке.
	 * @param account Аккаунт, с которым связана ошибка.
	 */
	public AccountException(int code, String userText, String baseMessage, Account account) {
		this(code, userText, baseMessage, account, null, null);
	}
	
	/**
	 * Создает исключение с кодом и сообщением, указывая сообщение для отображения пользователю.
	 * @param code Код ошибки.
	 * @param userText Сообщение об ошибке, которое можно показать пользователю.
	 * @param baseMessage Базовое сообщение об ошибке.
	 * @param account Аккаунт, с которым связана ошибка.
	 * @param detail Подробности ошибки.
	 * @param extra Дополнительные сведения об ошибке.
	 */
	public AccountException(int code, String userText, String baseMessage, Account account, String detail, String extra) {
		super(code, baseMessage);
		
		message = userText;
		this.account = account;
		this.detail = detail;
		this.extra = extra;
	}
	
	private final String message;
	private final Account account;
	private final String detail;
	private final String extra;
	
	/**
	 * Возвращает аккаунт, с которым связана ошибка.
	 */
	public Account getAccount() {
		return account;
	}
	
	/**
	 * Возвращает код ошибки.
	 */
	public int getErrorCode() {
		return getCode();
	}
	
	/**
	 * Возвращает подробности ошибки.
	 */
	public String getDetail() {
		return detail;
	}
	
	/**
	 * Возвращает базовый текст ошибки.
	 */
	public String getBaseMessage() {
		return super.getMessage();
	}
	
	/**
	 * Возвращает текст ошибки, предназначенный для отображения пользователю.
	 */
	public String getMessageText() {
		return message;
	}
	
	/**
	 * Возвращает дополнительные сведения об ошибке.
	 */
	public String getExtra() {
		return extra;
	}
	
	/**
	 * Возвращает текст ошибки для пользователя, а если он пуст - базовый текст ошибки.
	 */
	@Override
	public String getMessage() {
		return !StringUtils.isNullOrEmpty(message) ? message : super.getMessage();
	}

}
