/*
 * Makes an independent copy of a Serializable object graph by writing it to an in-memory byte
 * array and reading it back. Every object reachable from obj must be Serializable, or writing
 * throws an IOException.
 */
package com.mideno.deliprint.deliprint.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copy through Java serialization.
 */
public class CloneUtil {

    /**
     * The cast is unchecked because readObject returns Object; the object read back has the class
     * of the one written.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
