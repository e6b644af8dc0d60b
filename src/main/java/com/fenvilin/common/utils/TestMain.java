/*
 * Prints 731: 7313106.61 divided by 10000, with the int cast dropping the fraction.
 */
package com.fenvilin.common.utils;

public class TestMain {

    public static void main(String[] args) {
        int s = (int) (Double.valueOf("7313106.61") / 10000);
        System.out.println("" + s);
    }
}
