package com.taltarix.engine.utils;

public class CatjongUtils {

    /**
     * Equal types match. The bonus types 90 to 97 also match the other type of their pair: 90/91,
     * 92/93, 94/95 and 96/97.
     */
    public static boolean compareTypes(int pType1, int pType2) {
        if (pType1 >= 90 && pType2 >= 90) {
            return pType1 / 2 == pType2 / 2;
        }
        return pType1 == pType2;
    }
}
