/*
 * Holds one quick link as an ObjectBox entity: a numeric id and a URL, with the id set by the
 * cursor after storing.
 */
package com.oh.bro.db.QuickLinks;

import io.objectbox.annotation.Entity;

@Entity
public class DefaultQuickLink {

	private long id;
	private String url;

	public DefaultQuickLink() {
	}

	public DefaultQuickLink(long id, String url) {
		this.id = id;
		this.url = url;
	}

	public DefaultQuickLink(String url) {
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

}
