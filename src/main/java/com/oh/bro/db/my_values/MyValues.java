/*
 * Plain entity holding an int valueId and a string value, keyed by a long id that MyValuesCursor
 * sets after each put.
 */
package com.oh.bro.db.my_values;

public class MyValues {

    private long id;

    private int valueId;

    private String myValue;

    public MyValues() {
    }

    public MyValues(int valueId, String myValue) {
        this.valueId = valueId;
        this.myValue = myValue;
    }

    /**
     * Sets the id too, so the object refers to an existing stored record instead of asking for a
     * new one.
     */
    public MyValues(long id, int valueId, String myValue) {
        this.id = id;
        this.valueId = valueId;
        this.myValue = myValue;
    }

    public long getId() {
        return id;
    }

    public String getMyValue() {
        return myValue;
    }

    public int getValueId() {
        return valueId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMyValue(String myValue) {
        this.myValue = myValue;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return nothing.
     */
    public MyValues setValueId(int valueId) {
        this.valueId = valueId;
        return this;
    }

}
