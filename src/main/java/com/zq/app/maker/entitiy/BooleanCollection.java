package com.zq.app.maker.entitiy;

/**
 * Whether an item is collected: count 1 means collected, with the collection's id.
 */
public class BooleanCollection {

    private int collection_id;
    private int count;

    public int getCollection_id() {
        return collection_id;
    }

    public int getCount() {
        return count;
    }

}
