/*
 * Pairs a trouble code with its explanation and an ordered list of integer statuses that callers
 * append to. Equality and hashing use only code, so beans with the same code match even when
 * explanations or statuses differ.
 */
package com.syriria.nl100.bean;

import java.util.ArrayList;
import java.util.List;

public class TroubleCodeBean {

    private String code;
    private String explain;
    private List<Integer> status;

    public TroubleCodeBean(String code, String explain) {
        this.code = code;
        this.explain = explain;
        // Created here so both addStatus overloads can append without a null check; duplicates are
        // kept.
        status = new ArrayList<>();
    }

    public void addStatus(int s){
        status.add(s);
    }

    public void addStatus(List<Integer> s){
        status.addAll(s);
    }

    /**
     * Returns the live list, so changes a caller makes show up in this bean.
     */
    public List<Integer> getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    @Override
    public boolean equals(Object o) {
        if (this.getClass() != o.getClass()) {
            return false;
        } else {
            TroubleCodeBean bean = (TroubleCodeBean) o;
            return this.code.equals(bean.code);
        }
    }

    @Override
    public int hashCode() {
        return this.code.hashCode();
    }
}
