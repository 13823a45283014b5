package io.selrivan.libs;

/**
 * Mutable holder of two nullable Integers; defines no equals or hashCode, so instances compare by
 * identity.
 */
public class Pair {

    private Integer mFirst;
    private Integer mSecond;

    public Pair(Integer mFirst, Integer mSecond) {
        this.mFirst = mFirst;
        this.mSecond = mSecond;
    }

    public Integer getFirst() {
        return mFirst;
    }

    public void setFirst(Integer mFirst) {
        this.mFirst = mFirst;
    }

    public Integer getSecond() {
        return mSecond;
    }

    public void setSecond(Integer mSecond) {
        this.mSecond = mSecond;
    }

    @Override
    public String toString() {
        return "(" + mFirst + ", " + mSecond + ")";
    }
}
