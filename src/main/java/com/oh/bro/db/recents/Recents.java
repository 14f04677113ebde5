/*
 * Holds one recents entry as an ObjectBox entity: a URL, a title and a creation time, with the id
 * assigned when stored.
 */
package com.oh.bro.db.recents;

import io.objectbox.annotation.Entity;

import java.util.Date;

@Entity
public class Recents {

	private long id;
	private String url;
	private String title;
	private Date created;

	public Recents() {
	}

	public Recents(String url, String title) {
		this.url = url;
		this.title = title;
		// Stamps the current time here; the no-argument constructor leaves it null.
		created = new Date();
	}


	public Date getCreated() {
		return created;
	}

	public void setId(long id) {
		this.id = id;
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
