package com.tellenor.binamuliastarjalshaandjalshamoviezguide.jaldata;

/**
 * One entry of the bundled database: a title for the menu and the content of its page.
 */
public class Jaldel {

	private final String title;
	private final String content;

	public Jaldel(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
