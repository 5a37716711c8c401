/*
 * Holds three text values behind getters and setters with no checks or defaults. Each field starts
 * as null, and any value, null included, is stored exactly as given.
 */
package com.valsavia.model.ballwill.friends.result;

/**
 * The JSON body of a pushed chat message: {content, type, contentType}.
 */
public class ChatMessageBody {

	private String content;
	private String type;
	private String contentType;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
