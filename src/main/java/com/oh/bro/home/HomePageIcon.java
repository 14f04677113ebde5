/*
 * Holds one home-page tile as an ObjectBox entity: a title, a URL, an icon kept as a Base64 string
 * and a creation time, with the id set after storing.
 */
package com.oh.bro.home;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class HomePageIcon {

	private long id;
	private String title;
	private String url;
	private String base64IconString;
	private Date created;

	public HomePageIcon() {
	}

	/**
	 * Takes every field as given, the id and creation date included.
	 */
	public HomePageIcon(long id, String title, String url, String base64IconString, Date created) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.base64IconString = base64IconString;
		this.created = created;
	}

	/**
	 * Leaves the id at 0 and stamps the current time as the creation date.
	 */
	public HomePageIcon(String title, String url, String base64IconString) {
		this.title = title;
		this.url = url;
		this.base64IconString = base64IconString;
		this.created = new Date();
	}

	public String getBase64IconString() {
		return base64IconString;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getCreated() {
		return created;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

}
