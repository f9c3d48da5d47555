package com.bratavex.app.util;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void storedNotificationsComeNewestFirstAndDeletedOnesAreGone() throws Exception {
        DBManager db = new DBManager(RuntimeEnvironment.getApplication()).open();
        db.insert("{\"type\":\"Like\"}");
        Thread.sleep(1100);
        db.insert("{\"type\":\"Chat\"}");
        Cursor c = db.fetch();
        assertEquals(2, c.getCount());
        assertEquals("{\"type\":\"Chat\"}", c.getString(1));
        int newest = c.getInt(0);
        c.moveToNext();
        assertEquals("{\"type\":\"Like\"}", c.getString(1));
        db.delete(newest);
        c = db.fetch();
        assertEquals(1, c.getCount());
        assertEquals("{\"type\":\"Like\"}", c.getString(1));
        db.close();
    }
}
