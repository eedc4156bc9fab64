/*
 * Compares every public static field of ViewIds with the R.id field of the same name, and fails
 * with that name on the first mismatch. A field missing from R.id makes getField throw
 * NoSuchFieldException.
 */
package com.drarotix.app;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

import unnamed.ViewIds;

/** The code reads view ids through ViewIds; the resources must give each view that same number. */
public class ViewIdsTest {
    @Test
    public void everyViewIdIsTheResourceId() throws Exception {
        for (Field field : ViewIds.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                assertEquals(field.getName(), field.getInt(null), R.id.class.getField(field.getName()).getInt(null));
            }
        }
    }
}
