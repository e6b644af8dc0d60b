/*
 * Declares an empty class with no fields or methods; its instances carry no data.
 */
package com.fenvilin.uking.entity.model;

public class OrderPayDetail {
}
