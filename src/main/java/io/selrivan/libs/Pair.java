/*
 * Holds two mutable Integer values, either of which may be null, and prints them as "(first,
 * second)", so a pair of 3 and null prints "(3, null)".
 */
package io.selrivan.libs;

public class Pair {

    private Integer mFirst;
    private Integer mSecond;

    public Pair(Integer first, Integer second) {
        this.mFirst = first;
        this.mSecond = second;
    }

    public Integer getFirst() {
        return mFirst;
    }

    public void setFirst(Integer first) {
        this.mFirst = first;
    }

    public Integer getSecond() {
        return mSecond;
    }

    public void setSecond(Integer second) {
        this.mSecond = second;
    }

    @Override
    public String toString() {
        return "(" + mFirst + ", " + mSecond + ")";
    }
}
