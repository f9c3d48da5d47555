package com.bratavex.app.bean;

/** A chosen search filter; type is CUISINE, CATEGORY or OCCASION. */
public class SearchFilterBean {

    private String id;
    private String name;
    private String type;

    public SearchFilterBean(String id, String name, String type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
