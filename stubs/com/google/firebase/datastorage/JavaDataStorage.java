// Stand-in for a Firebase data-storage class (an outside SDK no registry serves): no storage is
// behind it, so a read finds nothing.
package com.google.firebase.datastorage;

public class JavaDataStorage {
    public static Object b(Object storage, Object request) {
        return null;
    }
}
