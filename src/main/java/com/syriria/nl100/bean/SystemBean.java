/*
 * Groups trouble codes under a named system. Equality and hashing use only the name, so beans with
 * the same name count as one in sets and maps, whatever their code lists.
 */
package com.syriria.nl100.bean;

import java.util.List;

public class SystemBean {

    private int size;
    private String name;
    private List<TroubleCodeBean> data;

    /**
     * Counts data, returning 0 when no list is set; the value given to setSize is stored but never
     * read here.
     */
    public int getSize() {
        if(data==null){
            return 0;
        }
        return data.size();
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<TroubleCodeBean> getData() {
        return data;
    }

    public void setData(List<TroubleCodeBean> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this.getClass() != o.getClass()) {
            return false;
        } else {
            SystemBean bean = (SystemBean) o;
            return this.name.equals(bean.name);
        }
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

}
