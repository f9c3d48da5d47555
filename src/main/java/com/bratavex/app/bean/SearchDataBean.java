/*
 * A selectable list item built in code rather than by Gson. id and name are fixed by the
 * constructor, and only isSelectedYN can change, through its setter.
 */
package com.bratavex.app.bean;

public class SearchDataBean {

    private String id;
    private String name;
    private String isSelectedYN;

    public SearchDataBean(String id, String name, String isSelectedYN) {
        this.id = id;
        this.name = name;
        this.isSelectedYN = isSelectedYN;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsSelectedYN() {
        return isSelectedYN;
    }

    public void setIsSelectedYN(String isSelectedYN) {
        this.isSelectedYN = isSelectedYN;
    }
}
