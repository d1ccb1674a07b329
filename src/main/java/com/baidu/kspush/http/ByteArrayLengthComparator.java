package com.baidu.kspush.http;

import java.util.Comparator;

// Orders byte arrays by length, shortest first.
final class ByteArrayLengthComparator implements Comparator<Object> {
    @Override
    public int compare(Object object1, Object object2) {
        // Non-byte-array arguments throw ClassCastException.
        byte[] bytes1 = (byte[])object1;
        byte[] bytes2 = (byte[])object2;
        // Lengths are never negative, so this subtraction cannot overflow.
        return bytes1.length - bytes2.length;
    }
}
