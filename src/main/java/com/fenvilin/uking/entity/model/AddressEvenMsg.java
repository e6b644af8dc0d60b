/*
 * Carries one name string, fixed at construction because no setter exists.
 */
package com.fenvilin.uking.entity.model;

//保存msg的实体类
public class AddressEvenMsg {
    private String name;
    public AddressEvenMsg(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
