// Stand-in for MultiSelectDialog (com.abdeveloper.library): one choosable item, an id and its name.
package com.abdeveloper.library;

public class MultiSelectModel {
    final int id;
    final String name;

    public MultiSelectModel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
