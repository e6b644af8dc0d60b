/*
 * Plain data holder for one selectable row in a list.
 */
package com.fenvilin.common.view.address;

public class TypeSelect {
    public String key;
    public String name;
    public int cId;
    public int pId;
    public boolean isSelect = false;
    public boolean isDisable = false;
}
