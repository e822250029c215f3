/*
 * Wraps one outcome message: a catalogued MessageCodeEnum constant plus optional free text, with
 * the severity copied from that constant. The constructors take either a code string, resolved
 * case-insensitively through MessageCodeEnum.fromMessageCode, or the constant itself. They throw
 * ResultException when nothing resolves, so every built instance holds a non-null constant and
 * type. The code and title getters read through to the constant.
 */
package br.com.welsano.catalogo.service.resultservice;

public class Message {
	private MessageCodeEnum messageCodeEnum;
	private MessageTypeEnum messageTypeEnum;
	private String message;

	/**
	 * A code shared by several constants resolves to the first one declared, so "OK" always yields
	 * MSGOK and its title; the text is stored exactly as given.
	 */
	protected Message(String messageCode, String message) throws ResultException {
		this.messageCodeEnum = MessageCodeEnum.fromMessageCode(messageCode);
		if (this.messageCodeEnum == null) {
			throw (new ResultException(String.format("A mensagem com o código %s não foi encontrada",  messageCode)));
		}
		this.message = message;
		this.messageTypeEnum = this.messageCodeEnum.getMessageTypeEnum();
	}

	protected Message(MessageCodeEnum messageCodeEnum, String message) throws ResultException {
		this.messageCodeEnum = messageCodeEnum;
		if (this.messageCodeEnum == null) {
			throw (new ResultException("A mensagem não pode ser nula"));
		}
		this.message = message;
		this.messageTypeEnum = this.messageCodeEnum.getMessageTypeEnum();
	}

	protected Message(String messageCode) throws ResultException {
		this.messageCodeEnum = MessageCodeEnum.fromMessageCode(messageCode);
		if (this.messageCodeEnum == null) {
			throw (new ResultException(String.format("A mensagem com o código %s não foi encontrada",  messageCode)));
		}
		this.message = "";
		this.messageTypeEnum = this.messageCodeEnum.getMessageTypeEnum();
	}
	protected Message(MessageCodeEnum messageCodeEnum) throws ResultException {
		this.messageCodeEnum = messageCodeEnum;
		if (this.messageCodeEnum == null) {
			throw (new ResultException("A mensagem não pode ser nula"));
		}
		this.message = "";
		this.messageTypeEnum = this.messageCodeEnum.getMessageTypeEnum();
	}

	public MessageTypeEnum getMessageTypeEnum() {
		return messageTypeEnum;
	}

	public MessageCodeEnum getMessageCodeEnum() {
		return messageCodeEnum;
	}

	public String getMessageCode() {
		return messageCodeEnum.getMessageCode();
	}

	public String getTitle() {
		return messageCodeEnum.getTitle();
	}

	public String getMessage() {
		return message;
	}
}
