/*
 * Immutable, serializable description of a question set offered for download: an id, a source
 * address, a byte size, a type and a version on top of the name kept by Question.
 */
package com.garbenor.activity.test;

public class NetworkQuestion extends Question {

	private static final long serialVersionUID = 1L;

	private final String testId;
	private final String url;
	private final String type;
	private final String version;
	/**
	 * Size in bytes; OnLineTestAdapter divides it by 1024*1024 for display.
	 */
	private final long size;

	public NetworkQuestion(String testId, String name, String url, long size,
			String type, String version) {
		super(name);
		this.testId = testId;
		this.url = url;
		this.type = type;
		this.version = version;
		this.size = size;
	}

	public String getTestId() {
		return testId;
	}

	public String getUrl() {
		return url;
	}

	public String getType() {
		return type;
	}

	public String getVersion() {
		return version;
	}

	public long getSize() {
		return size;
	}

}
