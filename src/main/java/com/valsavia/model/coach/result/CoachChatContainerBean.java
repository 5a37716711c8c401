package com.valsavia.model.coach.result;

/**
 * One message as the chat list shows it: time, sender id, text or image URL, and the image flag.
 */
public class CoachChatContainerBean {

	private final String time;
	private final String id;
	private final String content;
	private final String isImage;

	public CoachChatContainerBean(String time, String id, String content, String isImage) {
		this.time = time;
		this.id = id;
		this.content = content;
		this.isImage = isImage;
	}

	public String getTime() {
		return time;
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getIsImage() {
		return isImage;
	}
}
