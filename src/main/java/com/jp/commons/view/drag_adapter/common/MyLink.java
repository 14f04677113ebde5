package com.jp.commons.view.drag_adapter.common;

import java.util.Date;

/**
 * Represents a link item with an ID, position, title, URL, and creation date.
 */
public interface MyLink {

    /**
     * Returns the identifier of the link.
     *
     * @return the link ID.
     */
    public long getId();

    /**
     * Sets the identifier of the link.
     *
     * @param id the link ID.
     */
    public void setId(long id);

    /**
     * Returns the position of the link in a list or collection.
     *
     * @return the position of the link.
     */
    public int getPosition();

    /**
     * Sets the position of the link in a list or collection.
     *
     * @param position the position of the link.
     */
    public void setPosition(int position);

    /**
     * Returns the title of the link.
     *
     * @return the link title.
     */
    public String getTitle();

    /**
     * Sets the title of the link.
     *
     * @param title the link title.
     */
    public void setTitle(String title);

    /**
     * Returns the URL of the link.
     *
     * @return the link URL.
     */
    public String getUrl();

    /**
     * Sets the URL of the link.
     *
     * @param url the link URL.
     */
    public void setUrl(String url);

    /**
     * Returns the creation date of the link.
     *
     * @return the date the link was created.
     */
    public Date getCreated();

    /**
     * Sets the creation date of the link.
     *
     * @param created the date the link was created.
     */
    public void setCreated(Date created);
}
